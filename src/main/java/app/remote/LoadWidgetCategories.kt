/*
 * Fetches widget categories from the separate widget API and collects them into a
 * ContinuationMapper with tag 8.
 */
package app.remote

import kotlinx.coroutines.flow.FlowCollector

class LoadWidgetCategories(private val repository: WatchRepository) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(cont: FlowCollector<Any?>) {

            repository.widgetApi.value.fetchWidgetCategories()
                .collect(ContinuationMapper(cont,8))


    }
}
