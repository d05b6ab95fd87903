/*
 * Posts the sort-aware see-all params to the list endpoint and collects the reply flow into a
 * ContinuationMapper around the caller's collector, with tag 4.
 */
package app.remote

import com.calteren.watchface.data.model.SeeAllWithSortParam
import kotlinx.coroutines.flow.FlowCollector

class LoadSeeAllList(private val repository: WatchRepository, private val params: SeeAllWithSortParam) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(cont: FlowCollector<Any?>) {
        repository.apiService.fetchSeeAllList(params).collect(ContinuationMapper(cont,4))
    }

}
