package app.home

import app.state.ItemsState
import kotlinx.coroutines.CoroutineScope
import util.gone
import util.visible

// Fills the list from each emitted state and rebinds the adapter
internal suspend fun CoroutineScope.collectState(fragment: HomeFragment) {
    fragment.viewModel.shapeFlow.collect { state: ItemsState ->
        with(fragment.binding) {
            // Show empty state if needed
            if (state.items.isEmpty()) imgNone.visible() else imgNone.gone()

            // Each emission replaces the whole list, so an empty state leaves the recycler with no
            // rows.
            fragment.items.clear()
            fragment.items.addAll(state.items)

            // Detaching and reattaching the adapter makes the recycler rebind every row.
            recycler.adapter = null
            recycler.adapter = fragment.adapter
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
