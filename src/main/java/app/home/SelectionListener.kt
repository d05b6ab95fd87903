package app.home

import android.animation.ValueAnimator
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.storage.BlurBgMode
import app.watchface.ui.BgType
import com.calteren.watchface.R
import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.customview.TabLayoutIndicatorView
import com.google.android.material.tabs.TabLayout
import util.ImageLoader

class SelectionListener(val target: Any, val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(p0: TabLayout.Tab?) {
        when (kind) {
            0 -> {
                if (p0 != null) {
                    val index = p0.position
                    val fragment = target as TabsFragment
                    // Passing false jumps straight to the page with no scroll animation.
                    fragment.binding.viewPager.setCurrentItem(index, false)
                    fragment.updateTabColors(p0, isHighlighted = true)
                }
            }

            1 -> {
                val fragment = target as TodoBackgroundFragment
                val context = fragment.context
                context?.let { ImageLoader.load(it, p0, true) }

                if (p0 != null) {
                    val position = p0.position

                    val previewView = fragment.binding.previewView

                    // Tab 0 tints the background black; every other position tints it gray.
                    val colorResId = if (position == 0) {
                        R.color.black
                    } else {
                        R.color.gray
                    }

                    previewView.binding.todoItem.bgLayout
                        .backgroundTintList =
                        ContextCompat.getColorStateList(previewView.context, colorResId)

                    // Save user value
                    val blurMode = BlurBgMode.entries.getOrNull(position)
                    // The position is looked up in BlurBgMode.entries, so the stored int is the
                    // same as the position. A position past the last entry saves nothing.
                    if (blurMode != null) {
                        fragment.preferenceHelper.putValue(
                            blurMode.ordinal,
                            "BLUR_TODO_BG_MODE"
                        )
                    }
                }
            }

            2 -> {
                val guideFragment = target as InstallGuideFragment
                val context = guideFragment.context
                context?.let { ImageLoader.load(it, p0, true) }
                val index = p0?.position
                // A null tab or a position other than 0 to 2 loads no guide.
                when (index) {
                    0 -> guideFragment.loadGuide("how_to_custom_create")
                    1 -> guideFragment.loadGuide("how_to_custom_qrcode")
                    2 -> guideFragment.loadGuide("how_to_draw")
                }
            }

            // The !! throws NullPointerException if the callback passes a null tab.
            3 -> {
                (target as ViewPager).currentItem = p0!!.position
            }

            4 -> {
                (target as BottomMenuCreateLayout).apply {
                    updateTabStyle(p0, true)
                    // Positions above 3 leave bgType unchanged, but the tab style above is still
                    // updated.
                    when (p0?.position) {
                        0 -> bgType = BgType.SOLID
                        1 -> bgType = BgType.GRADIENT
                        2 -> bgType = BgType.GALLERY
                        3 -> bgType = BgType.CLOCKFY
                    }
                }
            }

            else -> {
                p0?.let {
                    val tabView = it.view
                    (target as TabLayoutIndicatorView).apply {
                        val location = IntArray(2)
                        tabView.getLocationOnScreen(location)
                        // The center comes from the screen coordinates. For example, a tab at
                        // screen x 100 that is 80 pixels wide gives 100 + 40 = 140.
                        val tabCenterX = location[0] + tabView.width / 2
                        // tabIndex receives the center pixel, not the tab's position.
                        tabIndex = tabCenterX
                        // The animation runs from the previous center to the new one over 200 ms.
                        // Because lastCenterX is updated as soon as the animation starts, a quick
                        // second selection starts from this target and not from where the
                        // indicator is drawn at that moment.
                        val animator = ValueAnimator
                            .ofFloat(lastCenterX.toFloat(), tabCenterX.toFloat())
                        animator.addUpdateListener { valueAnimator ->
                            indicatorX = valueAnimator.animatedValue as Float
                        }
                        animator.duration = 200
                        animator.start()
                        lastCenterX = tabCenterX
                    }
                }
            }
        }
    }

    /**
     * Kind 3 and the indicator kinds ignore unselection.
     */
    override fun onTabUnselected(p0: TabLayout.Tab?) {
        when (kind) {
            0 -> {
                (target as TabsFragment).updateTabColors(p0, isHighlighted = false)
            }

            1 -> {
                val context = (target as TodoBackgroundFragment).context
                context?.let { ImageLoader.load(it, p0, false) }
            }

            2 -> {
                val context = (target as InstallGuideFragment).context
                context?.let { ImageLoader.load(it, p0, false) }
            }

            4 -> {
                (target as BottomMenuCreateLayout).updateTabStyle(p0, false)
            }
        }
    }

    override fun onTabReselected(p0: TabLayout.Tab?) {
    }
}
