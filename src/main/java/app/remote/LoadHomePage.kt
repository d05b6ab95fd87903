/*
 * Fetches one homepage page, sending page and isLive (0 unless the caller passes another value) in
 * a HomepageParam, and collects the reply into a ContinuationMapper with tag 1.
 */
package app.remote

import com.calteren.watchface.data.model.HomepageParam
import kotlinx.coroutines.flow.FlowCollector

class LoadHomePage(private val repository: WatchRepository, private val page: Int, private val isLive: Int = 0) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(cont: FlowCollector<Any?>) {
        repository.apiService.fetchHomePage(
            HomepageParam(isLive = isLive, page = page)
        ).collect(ContinuationMapper(cont, 1))
    }
}
