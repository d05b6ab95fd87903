/*
 * Holds a row's BannerBinding along with the QrCodeEditFragment that owns it; the item view is
 * binding.root.
 */
package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import app.home.QrCodeEditFragment
import com.calteren.watchface.databinding.BannerBinding

class CategoryListViewHolder(
    val owner: QrCodeEditFragment,
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root)
