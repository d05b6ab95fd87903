package initializers

import app.home.preview.HomePreviewAdapter
import com.calteren.watchface.R

/**
 * Lazy initializers, told apart by id: 3 gives the rectangle preview's pager adapter, 4 gives
 * MainActivity's tabs as (title, icon) pairs.
 */
class ValueProvider<T>(private val id: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (id) {
        3 -> HomePreviewAdapter(null) as T
        4 -> arrayListOf(
            R.string.text_tab_home to R.drawable.ic_home,
            R.string.text_tab_featured to R.drawable.ic_featured,
            R.string.text_tab_favorite to R.drawable.ic_favorite,
            R.string.text_tab_help_support to R.drawable.ic_help_support
        ) as T
        else -> throw IllegalArgumentException("ValueProvider $id")
    }
}
