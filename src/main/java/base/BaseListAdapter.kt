package base

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.home.preview.FunctionAdapter
import com.bumptech.glide.Glide
import com.calteren.watchface.data.model.ScrollBannerModel
import ui.RootViewHolder

/**
 * The list of the home banner pager (FunctionAdapter): one page per ScrollBannerModel, showing the
 * media resource its url names. A tap hands the banner to the FunctionAdapter's callback.
 */
open class BaseListAdapter : RecyclerView.Adapter<RootViewHolder>() {

    private val items = ArrayList<ScrollBannerModel>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ScrollBannerModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootViewHolder {
        // ViewPager2 pages must fill the pager.
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return RootViewHolder(image)
    }

    override fun onBindViewHolder(holder: RootViewHolder, position: Int) {
        val banner = items[position]
        Glide.with(holder.rootView).load(banner.url).into(holder.rootView as ImageView)
        holder.rootView.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            ((this as? FunctionAdapter)?.callback as? (ScrollBannerModel) -> Unit)?.invoke(banner)
        }
    }
}
