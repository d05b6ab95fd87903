/*
 * Requests one page of the category home list, sending a HomepageParam with only the page set, and
 * collects the reply into a ContinuationMapper with tag 0.
 */
package app.remote

import com.calteren.watchface.data.model.HomepageParam
import kotlinx.coroutines.flow.FlowCollector

class LoadCategoryHomeList(private val repository: WatchRepository, private val page: Int) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(cont: FlowCollector<Any?>) {
        repository.apiService.fetchCategoryHomeList(
            HomepageParam(page = page)
        ).collect(ContinuationMapper(cont, 0))
    }
}
