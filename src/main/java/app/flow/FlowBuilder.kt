package app.flow

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

/** The flow of one app.remote loader: collecting it runs the loader into the collector. */
@OptIn(ExperimentalCoroutinesApi::class)
class FlowBuilder(private val loader: suspend (FlowCollector<Any?>) -> Unit) : AbstractFlow<Any?>() {
    override suspend fun collectSafely(collector: FlowCollector<Any?>) {
        loader(collector)
    }
}
