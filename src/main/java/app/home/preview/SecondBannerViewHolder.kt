/*
 * Holds the banner binding for the second banner row, along with three ScrollBannerModel entries
 * with ids 0 to 2, each paired with a resource id.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.BannerBinding
import com.calteren.watchface.data.model.ScrollBannerModel

class SecondBannerViewHolder(owner: HomeAdapter, binding: BannerBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    val binding: BannerBinding
    val banners: MutableList<ScrollBannerModel> = ArrayList<ScrollBannerModel>()
    /**
     * Works like the first banner holder but is built from LazyFactory(owner, 2); the factory runs
     * on the first read of value.
     */
    val lazyAction = lazy(LazyFactory(owner, 2))

    init {
        this.binding = binding
        banners.add(ScrollBannerModel(0, 2131820549))
        banners.add(ScrollBannerModel(1, 2131820553))
        banners.add(ScrollBannerModel(2, 2131820551))

    }
}
