/*
 * Loads a wallpaper list, choosing the endpoint by whether a category is set, and collects the
 * chosen flow into a ContinuationMapper with tag 7.
 */
package app.remote

import com.calteren.watchface.data.model.ApiParamGetList
import kotlinx.coroutines.flow.FlowCollector

class LoadWallpapers(private val params: ApiParamGetList, private val repository: WatchRepository) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(cont: FlowCollector<Any?>) {

            // A null category goes to the general list endpoint; any non-null category goes to the
            // category endpoint with the same params.
            val flow = if (params.category == null) {
                repository.apiService.fetchWallpapers(params)
            } else {
                repository.apiService.fetchCategoryWallpapers(params)
            }

            flow.collect(ContinuationMapper(cont,7))

    }
}
