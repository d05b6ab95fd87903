/*
 * Posts CategoryParam to the category previews endpoint and collects the reply flow into a
 * ContinuationMapper around the caller's collector, with tag 3.
 */
package app.remote

import com.calteren.watchface.data.model.CategoryParam
import kotlinx.coroutines.flow.FlowCollector

class LoadCategoryPreviews(private val repository: WatchRepository, private val params: CategoryParam) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(cont: FlowCollector<Any?>) {
        repository.apiService.fetchCategoryPreviews(params).collect(ContinuationMapper(cont,3))

    }
}
