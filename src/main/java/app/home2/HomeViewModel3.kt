/*
 * Starts home-screen loading as soon as the view model is created. A startup task runs in one
 * coroutine. A second coroutine picks between cached offline data and a remote widget-category
 * load based on connectivity. Results reach observers through the cacheEvents and refreshEvents
 * live values.
 */
package app.home2

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.AppRepository
import app.flow.FlowBuilder
import app.flow.collectInto
import app.livedata.MutableLiveValue
import app.network.NetworkHelper
import app.remote.LoadWidgetCategories
import com.calteren.watchface.data.model.ApiParamGetList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.AppUtils

class HomeViewModel3(
    private val repository: AppRepository,
    private val networkHelper: NetworkHelper
) : BaseViewModel() {

    private val apiParams = ApiParamGetList()

    private var isLoading = false

    private val cacheEvents = MutableLiveValue<String>()
    private val loadEvents = MutableLiveValue<Any>()
    private val refreshEvents = MutableLiveValue<Any>()

    init {
        // Launched separately from the block below, so neither waits for the other to finish.
        viewModelScope.launch(Dispatchers.Main) {
            HomeStartupTask(this@HomeViewModel3).run()
        }
        viewModelScope.launch(Dispatchers.Main) {
            // Offline data is posted when there is no connection or the remote load fails
            val offlineData = AppUtils.loadOfflineData(repository.context)
            if (!networkHelper.isConnected()) {
                cacheEvents.fire(offlineData)
            } else {
                refreshEvents.reset()
                // If collecting throws partway through, values already pushed to refreshEvents
                // remain, and the cached data is fired as well.
                try {
                    collectInto(FlowBuilder(LoadWidgetCategories(repository.watchRepository, null)), refreshEvents)
                } catch (e: Exception) {
                    cacheEvents.fire(offlineData)
                }
            }
        }
    }
}
