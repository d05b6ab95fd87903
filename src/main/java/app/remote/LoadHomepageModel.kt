/*
 * Fetches the homepage model using a default-constructed ApiParamAppID and collects the reply flow
 * into a ContinuationMapper around the caller's collector, with tag 2.
 */
package app.remote

import com.calteren.watchface.data.model.ApiParamAppID
import kotlinx.coroutines.flow.FlowCollector

class LoadHomepageModel(private val repository: WatchRepository) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(cont: FlowCollector<Any?>) {
        repository.apiService.fetchHomepageModel(ApiParamAppID())
            .collect(ContinuationMapper(cont,2))
    }
}
