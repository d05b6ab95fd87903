package app.home

import app.home2.HomeViewModel
import com.calteren.watchface.data.model.HomePreviewModel
import kotlinx.coroutines.flow.FlowCollector
import livedata.ListState

/**
 * Collects a list loaded by HomeViewModel; kind picks what it fills. Kind 1: the downloaded faces,
 * as the state the downloads page (HomeFragment) shows.
 */
class HomeDataCollector(private val viewModel: HomeViewModel, private val kind: Int) : FlowCollector<List<HomePreviewModel>> {
    override suspend fun emit(value: List<HomePreviewModel>) {
        when (kind) {
            1 -> viewModel.mutableListState.value = ListState(value)
        }
    }
}
