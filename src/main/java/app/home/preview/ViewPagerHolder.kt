/*
 * Holds a view pager row whose root, item.first, must be a ConstraintLayout, with two values that
 * are built on first read.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.db.MultiHolder

class ViewPagerHolder(
    val adapter: HomeAdapter,
    val item: MultiHolder
) : RecyclerView.ViewHolder(item.first as ConstraintLayout) {
    val lazyFirst = lazy(
        LazyFactory(
            adapter,8
        )
    )
    /**
     * The padding setup and transformer build run once, on the first read of lazySecond.value.
     */
    val lazySecond = lazy(
        LazyInitAction(0,this,item)
    )
}
