/*
 * Sits between a flow and its collector, unwrapping each API response by kind and forwarding only
 * its payload to the delegate. The kind is fixed at construction, so one instance handles one
 * response shape.
 */
package app.remote

import com.calteren.watchface.data.model.ApiHomePage
import com.calteren.watchface.data.model.ApiRepoList
import com.calteren.watchface.data.model.ApiRepoListWidget
import com.calteren.watchface.data.model.ApiRepoObject
import com.calteren.watchface.data.model.HomepageModelNew
import com.calteren.watchface.data.model.ItemTabHomepageModel
import kotlinx.coroutines.flow.FlowCollector

class ContinuationMapper(val delegate: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> delegate.emit((value as ApiRepoList<*>).data)
            1 -> delegate.emit((value as ApiHomePage).data)
            2 -> {
                // The payload is changed in place: a Categories tab with id -1 goes in front of
                // the existing items before emitting, so the response object itself keeps the
                // extra tab.
                val apiObject = value as ApiRepoObject<*>
                (apiObject.data as HomepageModelNew).items.add(
                    0,
                    ItemTabHomepageModel(
                        -1,
                        "Categories"
                    )
                )
                delegate.emit(apiObject.data)
            }
            3 -> delegate.emit((value as ApiRepoList<*>).data)
            4 -> delegate.emit((value as ApiRepoList<*>).data)
            5 -> delegate.emit((value as ApiRepoObject<*>).data)
            6 -> delegate.emit((value as ApiRepoObject<*>).data)
            7 -> delegate.emit((value as ApiRepoList<*>).data)
            8 -> delegate.emit((value as ApiRepoListWidget<*>).datas)
            // This cast needs a non-null list; null fails the cast rather than being skipped.
            9 -> delegate.emit(value as List<*>)
            // 10: a null list emits nothing.
            else -> (value as List<*>?)?.let { values ->
                delegate.emit(values)
            }
        }
    }
}
