/*
 * Posts DownParam to the download endpoint and collects the reply flow into a ContinuationMapper
 * around the caller's collector, with tag 5.
 */
package app.remote

import com.calteren.watchface.data.model.DownParam
import kotlinx.coroutines.flow.FlowCollector

class DownloadWatch(private val repository: WatchRepository, private val params: DownParam) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(cont: FlowCollector<Any?>) {
        repository.apiService.downloadWatch(params).collect(ContinuationMapper(cont,5))

    }
}
