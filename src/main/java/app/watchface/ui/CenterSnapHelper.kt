/*
 * Finds the attached child whose center is nearest a center point, gives any view's offset from
 * that point, and turns a fling velocity into a target position. d finds the child through
 * findCenterView, b measures offsets with distanceToCenter, and e starts from d's child and adds
 * an item count from estimateFlingDistance. Four A_2 helpers are cached and rebuilt whenever the
 * layout manager they hold changes.
 */
package app.watchface.ui

import android.graphics.PointF
import android.view.View
import androidx.emoji2.text.f_2
import androidx.recyclerview.widget.A_2
import androidx.recyclerview.widget.O_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.Z_2
import androidx.recyclerview.widget.h0_2
import androidx.recyclerview.widget.l_2
import app.home.TextEditFragment
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CenterSnapHelper : h0_2() {
    var recyclerView: RecyclerView? = null
    var verticalHelper: A_2? = null
    var verticalHelperForFling: A_2? = null
    var horizontalHelper: A_2? = null
    var horizontalHelperForFling: A_2? = null
    var scrolling = false

    val onScrollListener = l_2(this, 1)

    var scrollStateListener: TextEditFragment? = null

    override fun a(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.h(this.onScrollListener)
    }

    /**
     * The x entry is filled only when d() is true and the y entry only when e() is true; both can
     * be nonzero at once.
     */
    override fun b(layoutManager: O_2, targetView: View): IntArray {
        return IntArray(2).apply {
            this[0] = if (layoutManager.d()) {
                distanceToCenter(
                    layoutManager,
                    targetView,
                    getHorizontalHelper(layoutManager)
                )
            } else 0

            this[1] = if (layoutManager.e()) distanceToCenter(
                layoutManager,
                targetView,
                getVerticalHelper(layoutManager)
            ) else 0
        }
    }

    /**
     * When both e() and d() are true, the vertical helper wins because e() is tested first; with
     * neither, there is no center view.
     */
    override fun d(layoutManager: O_2?): View? {
        if (layoutManager == null) return null

        return when {
            layoutManager.e() -> findCenterView(layoutManager, getVerticalHelper(layoutManager))
            layoutManager.d() -> findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            else -> null
        }
    }

    /**
     * Returns -1 for a non-Z_2 manager, zero items, no center view, a center position of -1, a
     * null a(itemCount - 1) or a jump of 0; otherwise position 3 plus a jump of 5 with 6 items
     * gives 8, clamped to 5.
     */
    override fun e(layoutManager: O_2?, velocityX: Int, velocityY: Int): Int {
        if (layoutManager !is Z_2) return -1

        val itemCount = layoutManager.F()
        if (itemCount == 0) return -1

        val snapView = d(layoutManager) ?: return -1
        val position = O_2.L(snapView)
        val startPosition = -1
        if (position == -1) return startPosition

        val vectorForEnd = (layoutManager as Z_2).a(itemCount - 1) ?: return startPosition

        val deltaJump = estimateNextPositionDiffForFling(layoutManager, vectorForEnd, velocityX, velocityY)
        if (deltaJump == 0) return startPosition

        return (position + deltaJump).coerceIn(0, itemCount - 1)
    }

    /**
     * Each axis flips its item count when the matching vectorForEnd component is negative; if both
     * flags are true, only the vertical delta is returned.
     */
    private fun estimateNextPositionDiffForFling(
        layoutManager: O_2,
        vectorForEnd: PointF,
        velocityX: Int,
        velocityY: Int): Int {
        val horizontalDelta = if (layoutManager.d()) {
            val helper = getHorizontalHelperForFling(layoutManager)
            estimateFlingDistance(layoutManager, helper, velocityX, 0)
                .let { flingX -> if (vectorForEnd.x < 0) -flingX else flingX }
        } else 0

        val verticalDelta = if (layoutManager.e()) {
            val helper = getVerticalHelperForFling(layoutManager)
            estimateFlingDistance(layoutManager, helper, 0, velocityY)
                .let { flingY -> if (vectorForEnd.y < 0) -flingY else flingY }
        } else 0

        return when {
            layoutManager.e() -> verticalDelta
            layoutManager.d() -> horizontalDelta
            else -> 0
        }
    }

    // Converts the scroller's fling distance into a number of items, using the
    // average size of the attached children (1 pixel per item if it can't be measured).
    fun estimateFlingDistance(
        layoutManager: O_2,
        helper: f_2,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // Flinging from the origin with no bounds makes finalX and finalY the raw travel for this
        // velocity.
        b.fling(
            0, 0,
            velocityX, velocityY,
            Int.MIN_VALUE, Int.MAX_VALUE,
            Int.MIN_VALUE, Int.MAX_VALUE
        )

        val finalCoordinates = intArrayOf(b.finalX, b.finalY)
        val childCount = layoutManager.v()

        var itemSize = 1f
        if (childCount != 0) {
            var referenceView1: View? = null
            var referenceView2: View? = null
            var minPosition = Int.MAX_VALUE
            var maxPosition = Int.MIN_VALUE
            // Keeps the children with the lowest and highest positions, skipping NO_POSITION, so
            // their outer edges bound the laid-out span.
            for (index in 0 until childCount) {
                val view = layoutManager.u(index)
                val position = O_2.L(view)
                if (position == RecyclerView.NO_POSITION) continue
                if (position < minPosition) {
                    referenceView1 = view
                    minPosition = position
                }
                if (position > maxPosition) {
                    referenceView2 = view
                    maxPosition = position
                }
            }

            if (referenceView1 != null && referenceView2 != null) {
                val layoutStart = min(helper.e(referenceView1), helper.e(referenceView2))
                val layoutEnd = max(helper.b(referenceView1), helper.b(referenceView2))
                val measuredLayoutEnd = layoutEnd - layoutStart

                if (measuredLayoutEnd != 0) {
                    // Example: lowest child at position 4 starting at 0 and highest at position 7
                    // ending at 400 give 400 / 4 = 100 pixels per item.
                    itemSize = measuredLayoutEnd * 1f / (maxPosition - minPosition + 1)
                }
            }
        }

        if (itemSize <= 0) return 0

        // The axis with the larger travel wins, y on a tie; 1020 pixels over 100-pixel items is
        // 10.2, which rounds to 10.
        val distance = if (abs(finalCoordinates[0]) > abs(finalCoordinates[1]))
            finalCoordinates[0]
        else finalCoordinates[1]
        return (distance / itemSize).roundToInt()
    }

    private fun getHorizontalHelper(layoutManager: O_2): A_2 {
        // The cached helper is reused only while its b field is this exact layout manager object.
        if (horizontalHelper == null || horizontalHelper!!.b !== layoutManager) {
            horizontalHelper = A_2(layoutManager, 0)
        }
        return horizontalHelper!!
    }

    /**
     * Kept apart from horizontalHelper so fling estimates never replace the instance
     * distanceToCenter and findCenterView compare against.
     */
    private fun getHorizontalHelperForFling(layoutManager: O_2): A_2 {
        if (horizontalHelperForFling == null || horizontalHelperForFling!!.b !== layoutManager) {
            horizontalHelperForFling = A_2(layoutManager, 0)
        }
        return horizontalHelperForFling!!
    }

    private fun getVerticalHelper(layoutManager: O_2): A_2 {
        if (verticalHelper == null || verticalHelper!!.b !== layoutManager) {
            verticalHelper = A_2(layoutManager, 1)
        }
        return verticalHelper!!
    }

    private fun getVerticalHelperForFling(layoutManager: O_2): A_2 {
        if (verticalHelperForFling == null || verticalHelperForFling!!.b !== layoutManager) {
            verticalHelperForFling = A_2(layoutManager, 1)
        }
        return verticalHelperForFling!!
    }

    /**
     * Only helper == horizontalHelper measures along x; any other helper uses y. A view at x 50.5
     * with width 101 has center 100 after integer halving and truncation. The center point is
     * helper.k() + helper.l() / 2 when layoutManager.b?.i is true, else half of helper.f().
     */
    fun distanceToCenter(layoutManager: O_2, targetView: View, helper: f_2): Int {
        val childCenter = if (helper == horizontalHelper) {
            targetView.x + (targetView.width / 2)
        } else {
            targetView.y + (targetView.height / 2)
        }.toInt()

        return childCenter - if (layoutManager.b?.i == true) {
            helper.k() + helper.l() / 2
        } else {
            helper.f() / 2
        }
    }

    /**
     * Uses the same center point as distanceToCenter; the strict comparison keeps the earliest
     * child on ties, and no children gives null.
     */
    fun findCenterView(layoutManager: O_2, helper: f_2): View? {
        val childCount = layoutManager.v()
        if (childCount == 0) return null

        val center = if (layoutManager.b?.i == true) {
            helper.k() + helper.l() / 2
        } else {
            helper.f() / 2
        }

        var minDistance = Int.MAX_VALUE
        var closestChild: View? = null

        for (i in 0 until childCount) {
            val child = layoutManager.u(i)

            val childCenter = if (helper == horizontalHelper) {
                child.x + (child.width / 2)
            } else {
                child.y + (child.height / 2)
            }.toInt()

            val distance = abs(childCenter - center)
            if (distance < minDistance) {
                minDistance = distance
                closestChild = child
            }
        }

        return closestChild
    }
}
