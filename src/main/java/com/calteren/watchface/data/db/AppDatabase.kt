/*
 * Provides one process-wide Room database stored under the name "WATCH_FACE" and declares abstract
 * getters for five DAO types. getDatabase builds it lazily with the application context, so no
 * Activity is held, and caches it in the volatile instance field. Because of the destructive
 * fallback, a schema change with no migration drops the stored data instead of failing.
 */
package com.calteren.watchface.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.CategoryBinding
import app.db.CustomWallpaperDao
import app.db.MultiHolder
import db.TodoFavoriteDao
import app.db.WidgetCategoryDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun getCustomWallpaperDao(): WidgetCategoryDao
    abstract fun getHomePreviewDao(): CategoryBinding
    abstract fun getWallpaperDao(): CustomWallpaperDao
    abstract fun getTodoFavoriteDao(): TodoFavoriteDao
    abstract fun getWidgetCategoryDao(): MultiHolder


    companion object lock {
        @JvmField
        @Volatile
        var instance: AppDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): AppDatabase {
            // Reads the volatile field once, so an already built database returns without taking
            // the lock.
            var appDatabase = instance
            if (appDatabase == null) {
                synchronized(this) {
                    // Checks instance again under the lock, so threads that raced past the first
                    // null check build only one database.
                    appDatabase = instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "WATCH_FACE")
                        .fallbackToDestructiveMigration()
                        .build()
                    instance = appDatabase
                }
            }
            return appDatabase!!
        }
    }
}
