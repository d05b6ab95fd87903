/*
 * Routes callback results to a PermissionFragment by kind: 0 takes an image path and loads it, 1
 * takes a photo-list resource, and any other kind takes a Bitmap. Loading passes a kind-2
 * callback, so the decoded bitmap comes back through this class and is set on the preview.
 */
package app.home

import android.graphics.Bitmap
import app.home.preview.ImageLoader
import common.ResourceStatus
import common.Resource
import util.AppUtils

class FragmentCallback(private val fragment: PermissionFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val path = p1 as String
                // Nothing is loaded when the fragment has no context, for example after it has
                // been detached.
                fragment.context?.also { ctx ->
                    ImageLoader.load(ctx, path, FragmentCallback(fragment, 2))
                }
            }
            1 -> onPhotosLoaded(p1 as Resource<List<Any?>>, fragment)
            else -> invoke(
                fragment,
                p1 as Bitmap
            )
        }
    }

    companion object {
        private fun onPhotosLoaded(
            resource: Resource<List<Any?>>,
            fragment: PermissionFragment
        ) {
            // Only SUCCESS is handled. With null data the old list stays, but the empty-photo text
            // is still shown or hidden from the current item count.
            if (resource.status == ResourceStatus.SUCCESS) {
                val adapter = fragment.adapter
                val list = adapter.items as MutableList<Any?>
                val photos = resource.data
                if (photos != null) {
                    list.clear()
                    list.addAll(photos)
                    adapter.notifyDataSetChanged()
                }
                val v = fragment.binding.tvNotPhoto
                if (fragment.adapter.items.size == 0) {
                    AppUtils.setVisible(v)
                } else {
                    AppUtils.setGone(v)
                }
            }
        }

        private operator fun invoke(fragment: PermissionFragment, image: Bitmap) {
            fragment.binding.preview.setImageBitmap(image)
        }
    }
}
