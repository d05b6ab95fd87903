package app.remote

import app.home.preview.CustomWallpaperAdapter
import app.home.preview.HomeMixedAdapter
import app.home.preview.TimePositionAdapter
import app.home.preview.TimePositionSelectAdapter
import analytics.AnalyticsLogger
import app.db.CategoryBinding
import app.home.CategoryGridFragment
import app.home.ComplicationAdapter
import app.home.ComplicationSettingsFragment
import fragments.HomePreviewCallback
import app.home.HomePreviewFragment
import app.home.SettingsFragment
import app.home.TabsFragment
import fragments.WatchPreviewCallback
import app.home.WatchPreviewFragment
import handlers.RtspRequestHandler
import helpers.ContextHelper
import tasks.TaskSupport
import ui.AdapterCallback
import app.preview.ScalePageTransformer
import util.AppUtils
import android.app.AlertDialog
import android.content.Context
import android.view.GestureDetector
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.calteren.watchface.customview.GradientColorPickerBar
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import com.calteren.watchface.widget.WidgetSelectedActivity
import com.dalnerel.shareddata.model.TimePosition

/**
 * Each kind expects one specific target type, and a mismatched target throws ClassCastException at
 * the cast.
 */
class ViewSetupFactory(val target: Any?, val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (target as WatchRepository).retrofit.value.create(WatchApi::class.java)
            1 -> return CompositePageTransformer().apply {
                val binding = (target as ItemWatchPreviewActivity).binding
                // A fifth of the screen width is padded on both ends so neighbouring pages stay
                // partly visible. For example, a 1080 px wide screen gives 216 px.
                val itemOffset =
                    binding.root.resources.displayMetrics.widthPixels / 5

                // Child 0 of a ViewPager2 is its internal RecyclerView. Padding goes only along
                // the paging axis.
                val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
                if (binding.viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    recyclerView.setPadding(itemOffset, 0, itemOffset, 0)
                } else {
                    recyclerView.setPadding(0, itemOffset, 0, itemOffset)
                }
                // Without this, pages are clipped at the padding and the neighbouring pages would
                // not show.
                recyclerView.clipToPadding = false
                // Transformers run in the order added, so the 30 dp margin applies before the
                // scaling.
                addTransformer(
                    MarginPageTransformer(
                        AppUtils.dpToPx(
                            30
                        )
                    )
                )
                addTransformer(ScalePageTransformer(0))
            }
            2 -> return CompositePageTransformer().apply {
                // This is the same setup as kind 1 except for the ScalePageTransformer argument.
                val binding = (target as ItemWatchRectanglePreviewActivity).binding
                val itemOffset =
                    binding.root.resources.displayMetrics.widthPixels / 5

                val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
                if (binding.viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    recyclerView.setPadding(itemOffset, 0, itemOffset, 0)
                } else {
                    recyclerView.setPadding(0, itemOffset, 0, itemOffset)
                }
                recyclerView.clipToPadding = false
                addTransformer(
                    MarginPageTransformer(
                        AppUtils.dpToPx(
                            30
                        )
                    )
                )
                addTransformer(ScalePageTransformer(1))
            }
            3 -> {
                (target as AlertDialog?)?.dismiss()
                return Unit
            }
            4 -> return CompositePageTransformer().apply {
                val binding = target as CategoryBinding
                // The padding is a quarter of the width minus 5 px. For example, 1080 px gives 265
                // px. No scale transformer is added for this kind.
                val containerWidth =
                    binding.root.resources.displayMetrics.widthPixels / 4 - 5

                val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
                if (binding.viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    recyclerView.setPadding(containerWidth, 0, containerWidth, 0)
                } else {
                    recyclerView.setPadding(0, containerWidth, 0, containerWidth)
                }
                recyclerView.clipToPadding = false
                addTransformer(MarginPageTransformer(AppUtils.dpToPx(30)))
            }
            5 -> return HomeMixedAdapter(AdapterCallback(target as CategoryGridFragment, 6))
            6 -> return ComplicationAdapter(target as ComplicationSettingsFragment)
            7 -> {
                (target as TabsFragment).activity?.let { it ->
                    AnalyticsLogger.logEvent(
                        it,
                        "Click_My_Watch_InApp"
                    )
                }
                return Unit
            }
            8 -> return TimePositionAdapter(
                TimePosition.TOP_RIGHT,
                WatchPreviewCallback(target as WatchPreviewFragment, 0)
            )
            9 -> return TimePositionSelectAdapter(
                TimePosition.TOP_RIGHT,
                HomePreviewCallback(target as HomePreviewFragment, 0)
            )
            10 -> {
                (target as SettingsFragment).activity?.let { it ->
                    AnalyticsLogger.logEvent(
                        it,
                        "Click_Setting_InApp"
                    )
                }
                return Unit
            }
            // Returns -1 when the intent carries no widget id.
            11 -> return (target as WidgetSelectedActivity).intent.getIntExtra(
                "widget_id_key",
                -1
            )
            12 -> {
                (target as TaskSupport).cancel(null)
                return Unit
            }
            13 -> return ContextHelper(
                (target as RtspRequestHandler).context as Context
            )
            // The result is a new list without nulls, so later edits to it leave the adapter's
            // items untouched.
            14 -> return (target as CustomWallpaperAdapter).items.filterNotNull().toMutableList()
            else -> return GestureDetector(
                (target as GradientColorPickerBar).context,
                (target as GradientColorPickerBar).gestureListener,
                null,
                true
            )
        }
    }
}
