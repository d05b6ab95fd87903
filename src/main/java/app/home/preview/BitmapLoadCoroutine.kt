/*
 * Renders one filter preset's thumbnail on the IO dispatcher, then, back on the caller's
 * dispatcher, shows it in the row and records it in the adapter's thumbnail list at that position.
 */
package app.home.preview

import app.databinding.FilterItemBinding
import app.storage.FilterPresets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBitmap(
    state: FilterAdapter,
    binding: FilterItemBinding,
    position: Int
) {
    val ctx = binding.root.context

    val filter = FilterPresets.filterList[position]

    // The thumbnail is only rendered when a preview bitmap is available
    val previewBitmap = state.preview?.let {
        withContext(Dispatchers.IO) {
            renderThumbnail(ctx, filter, state)
        }
    }

    if (previewBitmap != null) {
        binding.image.setImageBitmap(previewBitmap)
        try {
            // An insert failure is only printed; the image already set above stays shown.
            state.thumbnails.add(position, previewBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
