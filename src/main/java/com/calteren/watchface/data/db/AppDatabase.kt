package com.calteren.watchface.data.db

import app.db.CategoryBinding
import app.db.CustomWallpaperDao
import app.db.MultiHolder
import db.TodoFavoriteDao
import app.db.WidgetCategoryDao
import u0.p_2

/**
 * Each getter returns one DAO; AppDatabase_Impl creates each on first call and returns that same
 * instance afterwards.
 */
abstract class AppDatabase : p_2() {

    abstract fun getCustomWallpaperDao(): CustomWallpaperDao
    abstract fun getHomePreviewDao(): CategoryBinding
    abstract fun getWallpaperDao(): WidgetCategoryDao
    abstract fun getTodoFavoriteDao(): TodoFavoriteDao
    abstract fun getWidgetCategoryDao(): MultiHolder


    companion object {
        @JvmField
        var instance: AppDatabase? = null
    }
}
