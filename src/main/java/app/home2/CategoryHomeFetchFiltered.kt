package app.home2

import app.flow.FlowBuilder
import app.remote.LoadCategoryPreviews
import app.storage.ShapeType
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CategoryParam

class CategoryHomeFetchFiltered(
    private val owner: CategoryViewModel,
    private val model: CategoryHomeModel,
    private val collector: ShapeType
) {

    /**
     * This is the same request as CategoryHomeFetch plus owner.page, and its ResultCollector
     * is built with 1 instead of 0.
     */
    suspend fun run() {
        val params = CategoryParam(owner.page, category = model.title)
        FlowBuilder(LoadCategoryPreviews(owner.repository.watchRepository, params))
            .collect(ResultCollector(owner, collector, 1))
    }
}
