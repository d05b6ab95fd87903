/*
 * Fetches four DAO objects from one AppDatabase at construction and keeps them as properties.
 */
package app.storage

import com.calteren.watchface.data.db.AppDatabase

class DatabaseDaos(db: AppDatabase) {
    val checklistDao = db.getTodoFavoriteDao()
    val noteDao = db.getWallpaperDao()
    val favouriteDao = db.getWidgetCategoryDao()
    val homePreviewDao = db.getHomePreviewDao()
}
