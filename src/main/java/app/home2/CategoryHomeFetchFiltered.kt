package app.home2

import app.flow.FlowBuilder
import app.remote.LoadCategoryPreviews
import app.storage.ShapeType
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.CategoryParam

class CategoryHomeFetchFiltered(
    private val owner: HaloweenBitmapCallback,
    private val model: CategoryHomeModel,
    private val collector: ShapeType
) {

    /**
     * This is the same request as CategoryHomeFetch plus owner.categoryId, and its ResultCollector
     * is built with 1 instead of 0.
     */
    suspend fun run() {
        val params = CategoryParam(owner.categoryId, title = model.title, width = owner.networkHelper.previewWidth())
        FlowBuilder(LoadCategoryPreviews(owner.repository.watchRepository, params, null))
            .collect(ResultCollector(owner, collector, 1))
    }
}
