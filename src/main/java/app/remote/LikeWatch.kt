/*
 * Posts the interaction params to the like endpoint and collects the reply flow into a
 * ContinuationMapper around the caller's collector, with tag 6.
 */
package app.remote

import com.calteren.watchface.data.model.ApiParamInteractive
import kotlinx.coroutines.flow.FlowCollector

class LikeWatch(private val repository: WatchRepository, private val params: ApiParamInteractive) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(cont: FlowCollector<Any?>) {
        repository.apiService.likeWatch(params).collect(ContinuationMapper(cont,6))

    }
}
