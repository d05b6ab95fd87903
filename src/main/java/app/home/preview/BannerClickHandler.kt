/*
 * Passes a clicked banner model to the owner's onBannerClick callback, if one is set.
 */
package app.home.preview

import com.calteren.watchface.data.model.ScrollBannerModel

class BannerClickHandler(
    private val owner: HomeAdapter,
    private val kind: Int
) : Function1<ScrollBannerModel, Unit> {

    override fun invoke(model: ScrollBannerModel) {
        // Both branches make the same call, so kind has no effect on the outcome.
        when (kind) {
            0 -> {
                owner.onBannerClick?.invoke(model)
            }

            else -> {
                owner.onBannerClick?.invoke(model)
            }
        }

    }
}
