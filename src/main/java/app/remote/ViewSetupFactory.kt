/*
 * Runs one setup step per call of invoke, chosen by kind and applied to the target, which must be
 * of the type that kind casts to. Results include an API client, adapters, a widget id, a filtered
 * list or a page transformer; action-only branches return Unit.
 */
package app.remote

import app.home.preview.CustomWallpaperAdapter
import app.home.preview.HomeMixedAdapter
import app.db.CategoryBinding
import app.home.CategoryGridFragment
import app.home.ComplicationAdapter
import app.home.ComplicationSettingsFragment
import app.home.SettingsFragment
import app.home.TabsFragment
import ui.AdapterCallback
import com.calteren.watchface.widget.WidgetSelectedActivity
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

class ViewSetupFactory(val target: Any?, val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // Reading the repository's lazy retrofit builds it on first use, then Retrofit creates
            // the WatchApi proxy from it.
            0 -> return (target as WatchRepository).retrofit.value.create(WatchApi::class.java)
            3 -> {
                (target as AlertDialog?)?.dismiss()
                return Unit
            }
            5 -> return HomeMixedAdapter(AdapterCallback(target as CategoryGridFragment, 6))
            6 -> return ComplicationAdapter(target as ComplicationSettingsFragment)
            7 -> {
                (target as TabsFragment).activity?.let { it ->
                    app.analytics.AnalyticsLogger.logEvent(
                        it,
                        "Click_My_Watch_InApp"
                    )
                }
                return Unit
            }
            10 -> {
                (target as SettingsFragment).activity?.let { it ->
                    app.analytics.AnalyticsLogger.logEvent(
                        it,
                        "Click_Setting_InApp"
                    )
                }
                return Unit
            }
            // Gives -1 when the launching intent carries no widget id.
            11 -> return (target as WidgetSelectedActivity).intent.getIntExtra(
                "widget_id_key",
                -1
            )
            // Returns a new mutable list without the adapter's null items.
            14 -> return (target as CustomWallpaperAdapter).items.filterNotNull().toMutableList()
            // 4: the circle preview row's pager
            else -> return CompositePageTransformer().apply {
                val binding = target as CategoryBinding
                // Padding on each side is a quarter of the screen width minus 5 px: a 1080 px wide
                // screen gives 265 px, so neighbouring pages show at the edges.
                val containerWidth =
                    binding.root.resources.displayMetrics.widthPixels / 4 - 5

                val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
                if (binding.viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    recyclerView.setPadding(containerWidth, 0, containerWidth, 0)
                } else {
                    recyclerView.setPadding(0, containerWidth, 0, containerWidth)
                }
                // With clipToPadding off, the RecyclerView draws neighbouring pages inside that
                // padding instead of cutting them off.
                recyclerView.clipToPadding = false
                // The 30 dp page gap is converted to pixels, e.g. 30 × 2.75 density = 82.5,
                // truncated to 82.
                addTransformer(MarginPageTransformer((30 * binding.root.resources.displayMetrics.density).toInt()))
            }
        }
    }
}
