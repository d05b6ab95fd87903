package app.preview

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ui.BindingAdapter
import com.calteren.watchface.databinding.ItemTodoBinding
import com.bumptech.glide.Glide
import com.calteren.watchface.R
import com.calteren.watchface.data.model.ItemTodoModel
import util.AppUtils

class TodoItemAdapter(
    val onItemClicked: PreviewActionHandler
) : BindingAdapter() {
    var selectedItem: ItemTodoModel? = null

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view = inflater.inflate(R.layout.item_todo, parent, false)
        val imgWallpaperThumb = ViewBindings.findChildViewById<ImageView>(view, R.id.imgWallpaperThumb)
        if (imgWallpaperThumb == null) {
            val resourceName = view.resources.getResourceName(R.id.imgWallpaperThumb)
            // Fails the same way a generated view binding does when the layout lacks the thumbnail
            // view.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val bind = ItemTodoBinding(view as ConstraintLayout, imgWallpaperThumb)
        return bind
    }

    override fun bindItem(holder: ViewBinding, position: Int) {
        holder as ItemTodoBinding
        // A position outside items binds nothing.
        val item = items.getOrNull(position) as ItemTodoModel? ?: return
        with(holder) {
            AppUtils.setRoundedOutline(12, root)
            root.apply {
                Glide.with(this)
                    .load(Uri.parse(item.getPathImageBg()))
                    .into(imgWallpaperThumb)

                setOnClickListener(ItemClickListener(this@TodoItemAdapter, item, position, 0))

                // The selected row gets a thin 1.5 dp white ring and corner radius 12, and the
                // others a 5 dp transparent inset with radius 10. While nothing is selected
                // neither style is applied, so the row keeps what the layout or an earlier bind
                // set.
                selectedItem?.also {
                    if (it.getPrimaryKey() == item.getPrimaryKey()) {
                        val padding = AppUtils.dpFloatToPx(1.5f)
                        setPadding(padding, padding, padding, padding)
                        setBackgroundColor(Color.WHITE)
                        AppUtils.setRoundedOutline(12, imgWallpaperThumb)
                    } else {
                        val padding = AppUtils.dpToPx(5)
                        AppUtils.setRoundedOutline(10, imgWallpaperThumb)
                        setPadding(padding, padding, padding, padding)
                        setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
        }
    }
}
