/*
 * Binds thumbnail tiles for string image paths or int colours, ticks the item equal to selected,
 * and hands each click to ItemClickListener with the item, its position and this adapter.
 */
package app.home.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.BindingAdapter
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.databinding.ItemThumbBinding
import util.AppUtils
import app.watchface.ui.BottomMenuCallback
import app.preview.ItemClickListener
import com.bumptech.glide.Glide

class TileAdapter(
    val onItemClicked: BottomMenuCallback,
) : BindingAdapter() {
    /**
     * It is compared with ==, which is equals, so any item equal to it shows the tick, and null
     * ticks none.
     */
    var selected:Any? = null
    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBinding {
        return ItemThumbBinding.inflate(inflater, parent)
    }

    override fun bindItem(holder: ViewBinding, position: Int) {
        val binding = holder as ItemThumbBinding
        // A position out of range gives null and leaves the recycled binding untouched.
        val item = items.getOrNull(position)
        if(item != null){

            if(selected == item){
                AppUtils.setVisible(binding.imvTickSelected)
            }else{
                AppUtils.setGone(binding.imvTickSelected)
            }

            if(item is String){
                // Asset paths are parsed to a Uri and other strings are loaded as given, and both
                // are sized to 124 by 124 pixels.
                if (item.startsWith("file:///android_asset/")) {
                        Glide.with(binding.root.context).load(Uri.parse(item))
                            .centerInside().override(124,124).into(binding.imvItem)
                }else {
                    Glide.with(binding.root.context).load(item)
                        .centerInside().override(124,124).into(binding.imvItem)
                }
            }else if(item is Int){
                // This clears an image left from an earlier bind of this recycled view so the
                // colour shows.
                binding.imvItem.setImageBitmap(null)
                binding.imvItem.setBackgroundColor(item)
            }

            binding.root.setOnClickListener(ItemClickListener(item, this, position, 2))
        }
    }
}
