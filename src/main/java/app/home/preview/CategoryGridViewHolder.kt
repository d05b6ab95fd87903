/*
 * Row holder that keeps its owning QrCodeEditFragment and a BannerBinding, and uses the binding's
 * root as its item view.
 */
package app.home.preview

import androidx.recyclerview.widget.RecyclerView
import app.home.QrCodeEditFragment
import com.calteren.watchface.databinding.BannerBinding

class CategoryGridViewHolder(
    val owner: QrCodeEditFragment,
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root)
