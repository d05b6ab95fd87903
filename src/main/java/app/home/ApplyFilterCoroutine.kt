package app.home

import com.calteren.watchface.data.model.ItemFilterModel

// Applies the selected filter's image filter to the background view.
suspend fun applyFilter(fragment : TodoBackgroundFragment, filter : ItemFilterModel) {
    // The filter only changes the background view; nothing is stored here.
    fragment.binding.previewView.updateBitmapAsync(filter.imageFilter)
}

/** The same, under the name ViewModelCallback 0 calls. */
suspend fun TodoBackgroundFragment.applyFilterCoroutine(filter: ItemFilterModel) = applyFilter(this, filter)
