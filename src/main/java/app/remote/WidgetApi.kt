/*
 * Declares the widget service's one GET endpoint, a categories JSON file read as a Flow.
 */
package app.remote

import com.calteren.watchface.data.model.ApiRepoListWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

interface WidgetApi {

    @GET("FaceWidget/categories.json")
    fun fetchWidgetCategories(
    ): Flow<ApiRepoListWidget<WidgetCategoryModel>>
}
