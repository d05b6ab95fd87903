/*
 * When invoked, it acts by id: 0 pads a ViewPager2 so pages peek in and returns a combined page
 * transformer, and any other id starts a home preview deletion and returns Unit.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.db.MultiHolder
import app.home.FavouriteFragment
import app.home2.deleteHomePreviewJob
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.preview.ScalePageTransformer
import com.calteren.watchface.data.model.HomePreviewModel
import util.AppUtils

/**
 * Dispatches on id. For 0, t1 is a ViewPagerHolder and t2 a MultiHolder. Any other id needs a
 * FavouriteFragment. Mismatched arguments make the casts throw.
 */
class LazyInitAction(
    val id:Int,
    val t1:Any,
    val t2:Any
) : Function0<Any> {
    override fun invoke(): Any {
        if(id == 0){
            val mPageTransformer = CompositePageTransformer()
            // Used for both edges, this is a fifth of the display width in pixels read from t1's
            // root resources, e.g. 1080 / 5 = 216.
            val paddingRight = ((t1 as ViewPagerHolder).item.first as ConstraintLayout).resources.displayMetrics.widthPixels / 5
            val pending  = (t2 as MultiHolder).pending as ViewPager2
            val recyclerView = pending.getChildAt(0) as RecyclerView
            // Pad the inner RecyclerView so neighbouring pages stay partly visible
            if (pending.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                recyclerView.setPadding(paddingRight, 0, paddingRight, 0)
            } else {
                recyclerView.setPadding(0, paddingRight, 0, paddingRight)
            }
            // Without this, the padded edges would clip the neighbouring pages instead of drawing
            // them.
            recyclerView.clipToPadding = false
            mPageTransformer.addTransformer(MarginPageTransformer(AppUtils.dpToPx(30)))
            mPageTransformer.addTransformer(ScalePageTransformer(2))
            // The transformer is only built here, so the caller must set it on the pager.
            return mPageTransformer
        }else{
            val f = (t1 as FavouriteFragment).viewModel
            val arg = (t2 as HomePreviewModel)
            // The deletion runs on the IO dispatcher and is cancelled if the view model is
            // cleared, and Unit is returned before it finishes.
            f.viewModelScope.launch(Dispatchers.IO) { f.deleteHomePreviewJob(arg) }
            return Unit
        }
    }
}
