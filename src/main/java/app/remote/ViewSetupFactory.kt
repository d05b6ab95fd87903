package app.remote

import app.db.CategoryBinding
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

/**
 * Each kind expects one specific target type, and a mismatched target throws ClassCastException at
 * the cast.
 */
class ViewSetupFactory(val target: Any?, val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (target as WatchRepository).retrofit.value.create(WatchApi::class.java)
            3 -> {
                (target as AlertDialog?)?.dismiss()
                return Unit
            }
            // 4: the circle preview row's pager
            else -> return CompositePageTransformer().apply {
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
                addTransformer(MarginPageTransformer((30 * binding.root.resources.displayMetrics.density).toInt()))
            }
        }
    }
}
