/*
 * Streams current-shape custom wallpapers into customWallpapers, on the caller's coroutine.
 */
package app.home2

import util.collectInto

suspend fun HomeViewModel.loadCustomWallpapersJob() {
    val shapeType = repository.currentShape()
    collectInto(repository.daos.noteDao.loadCustomWallpapers(shapeType), customWallpapers)
}
