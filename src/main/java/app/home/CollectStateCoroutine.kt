package app.home

import livedata.ListState
import kotlinx.coroutines.CoroutineScope
import com.calteren.watchface.data.model.HomePreviewModel
import util.AppUtils

// Fills the list from each emitted state and rebinds the adapter
internal suspend fun CoroutineScope.collectState(fragment: HomeFragment) {
    fragment.viewModel.listState.collect { state: ListState ->
        with(fragment.binding) {
            // Show empty state if needed
            if (state.items.isEmpty()) AppUtils.setVisible(imgNone) else AppUtils.setGone(imgNone)

            // Each emission replaces the whole list, so an empty state leaves the recycler with no
            // rows.
            fragment.items.clear()
            fragment.items.addAll(state.items.filterIsInstance<HomePreviewModel>())

            // Detaching and reattaching the adapter makes the recycler rebind every row.
            recycler.adapter = null
            recycler.adapter = fragment.adapter
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
