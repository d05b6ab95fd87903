/*
 * Holds a category row, its root cast to ConstraintLayout, with two values that are built only
 * when first read.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.db.CategoryBinding
import app.remote.ViewSetupFactory

class ExtraHolder(
    val adapter: HomeAdapter,
    val item: CategoryBinding,
) : RecyclerView.ViewHolder(item.root as ConstraintLayout) {
    val lazyFirst = lazy(
        LazyFactory(
            adapter, 7
        )
    )
    /**
     * The ViewSetupFactory runs for item only on the first read of lazySecond.value, and that
     * result is cached.
     */
    val lazySecond = lazy { ViewSetupFactory(item, 4).invoke() }
}
