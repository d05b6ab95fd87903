/*
 * Logs the given custom wallpaper at debug level, then deletes its noteDao row.
 */
package app.home2

import com.calteren.watchface.data.model.CustomWallpaperEntity
import timber.log.Timber

suspend fun HomeViewModel.deleteCustomWallpaperJob(model: CustomWallpaperEntity) {
    Timber.tag("TAG000").d("%s", model)

    repository.daos.noteDao.delete(model)
}
