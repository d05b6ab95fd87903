package app.home2

import app.flow.FlowBuilder
import app.remote.LoadSeeAllList
import app.storage.ShapeType
import com.calteren.watchface.data.model.SeeAllWithSortParam

class SeeAllSortFetchOffset(
    private val owner: CategoryViewModel,
    private val sortType: Int,
    private val collector: ShapeType
) {

    /**
     * This is the same request as SeeAllSortFetch plus owner.page, and its ResultCollector
     * is built with 3 instead of 2.
     */
    suspend fun run() {
        val params = SeeAllWithSortParam(owner.page, sort = sortType)
        FlowBuilder(LoadSeeAllList(owner.repository.watchRepository, params))
            .collect(ResultCollector(owner, collector, 3))
    }
}
