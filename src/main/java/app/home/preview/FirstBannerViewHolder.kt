/*
 * Holds the banner binding for the first banner row, along with three ScrollBannerModel entries
 * with ids 0 to 2, each paired with a resource id.
 */
package app.home.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calteren.watchface.databinding.BannerBinding
import com.calteren.watchface.data.model.ScrollBannerModel

class FirstBannerViewHolder(owner: HomeAdapter, binding: BannerBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {

    val binding: BannerBinding

    val banners: MutableList<ScrollBannerModel> = ArrayList<ScrollBannerModel>()
    /**
     * Built from LazyFactory(owner, 1); the factory runs only on the first read of value.
     */
    val lazyAction = lazy(LazyFactory(owner, 1))

    init {
        this.binding = binding
        banners.add(ScrollBannerModel(0, 2131820548))
        banners.add(ScrollBannerModel(1, 2131820552))
        banners.add(ScrollBannerModel(2, 2131820550))
    }

}
