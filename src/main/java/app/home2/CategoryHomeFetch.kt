/*
 * Loads preview items for one category, identified by the model's title, and collects the
 * resulting flow through a ResultCollector tagged 0 on behalf of the owning view model.
 */
package app.home2

import app.flow.FlowBuilder
import app.remote.LoadCategoryPreviews
import app.storage.ShapeType
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CategoryParam

class CategoryHomeFetch(
    private val owner: CategoryViewModel,
    private val model: CategoryHomeModel,
    private val collector: ShapeType
) {

    suspend fun run() {
        // No page is passed, so this request takes whatever page CategoryParam defaults to.
        val params = CategoryParam(category = model.title)
        FlowBuilder(LoadCategoryPreviews(owner.repository.watchRepository, params))
            .collect(ResultCollector(owner, collector, 0))
    }
}
