/*
 * Shows each url in urls as a square image loaded by Glide, and passes the tapped image's url to
 * onThumbnailSelected. The list starts empty, callers fill urls, and the item count follows its
 * size.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** The background thumbnails of the to-do background sheet; a tap hands the image's url on. */
class TodoThumbnailAdapter(val onThumbnailSelected: (String) -> Unit) :
    RecyclerView.Adapter<TodoThumbnailAdapter.Holder>() {
    val urls = ArrayList<String>()

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The side is 56 dp in pixels, so density 3 gives 168 px.
        val size = (56 * parent.resources.displayMetrics.density).toInt()
        return Holder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val url = urls[position]
        // Because Glide is bound to this view, loading into a recycled holder drops its earlier
        // request before the new url loads.
        Glide.with(holder.image).load(url).into(holder.image)
        holder.image.setOnClickListener { onThumbnailSelected(url) }
    }

    override fun getItemCount(): Int = urls.size
}
