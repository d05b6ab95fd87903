/*
 * Requests the see-all list sorted by the given sort type, without a page, and collects the
 * results through a ResultCollector tagged 2 for the owning view model.
 */
package app.home2

import app.flow.FlowBuilder
import app.remote.LoadSeeAllList
import app.storage.ShapeType
import com.calteren.watchface.data.model.SeeAllWithSortParam

class SeeAllSortFetch(
    private val owner: CategoryViewModel,
    private val sortType: Int,
    private val collector: ShapeType
) {

    suspend fun run() {
        val params = SeeAllWithSortParam(sort = sortType)
        FlowBuilder(LoadSeeAllList(owner.repository.watchRepository, params))
            .collect(ResultCollector(owner, collector, 2))
    }
}
