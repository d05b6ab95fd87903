/*
 * Deletes a home preview's row via homePreviewDao, suspending in the caller's coroutine.
 */
package app.home2

import com.calteren.watchface.data.model.HomePreviewModel

suspend fun HomeViewModel.deleteHomePreviewJob(model: HomePreviewModel) {
    repository.daos.homePreviewDao.delete(model)
}
