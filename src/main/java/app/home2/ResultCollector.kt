package app.home2

import app.storage.ShapeType
import com.calteren.watchface.data.model.HomePreviewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives one page of faces for CategoryViewModel: stamps the shape on each, then ids 0 (category)
 * and 2 (sort) replace previewItems with the first page, ids 1 and 3 append a further page; a page
 * shorter than a full one is the last.
 */
class ResultCollector(private val owner: CategoryViewModel, private val shape: ShapeType, private val id: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val page = value as List<HomePreviewModel>
        page.forEach { it.shape = shape }
        owner.hasMorePages = page.size >= CategoryViewModel.PAGE_SIZE
        synchronized(owner.items) {
            if (id == 0 || id == 2) owner.items.clear()
            owner.items.addAll(page)
            owner.previewItems.postValue(ArrayList(owner.items))
        }
    }
}
