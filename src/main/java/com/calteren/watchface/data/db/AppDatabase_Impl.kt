/*
 * Implements the database for Room. It opens SQLite through the factory in the builder's
 * configuration and passes open events to a DatabaseCallback. An invalidation tracker watches the
 * five entity tables. It hands out one DAO per type, built on first request. onOpened sets the
 * connection and starts the tracker, so change notifications depend on that callback having run.
 * The DAO fields are read without a lock on the fast path and written only inside
 * synchronized(this).
 */
package com.calteren.watchface.data.db

import app.db.CategoryBinding
import app.db.CustomWallpaperDao
import db.DatabaseCallback
import app.db.MultiHolder
import db.TodoFavoriteDao
import app.db.WidgetCategoryDao
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
    /**
     * Volatile makes a DAO written under the lock visible to threads that read this field without
     * locking.
     */
    @Volatile
    @JvmField
    var _wallpaperDao: CustomWallpaperDao? = null

    @Volatile
    @JvmField
    var _homePreviewDao: CategoryBinding? = null

    @Volatile
    @JvmField
    var _widgetCategoryDao: MultiHolder? = null

    @Volatile
    @JvmField
    var _customWallpaperDao: WidgetCategoryDao? = null

    @Volatile
    @JvmField
    var _todoFavoriteDao: TodoFavoriteDao? = null

    /** Called by DatabaseCallback.onOpen: the open database feeds the invalidation tracker. */
    fun onOpened(db: SupportSQLiteDatabase) {
        // The connection is stored in the base class before the tracker is initialised against it.
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    override fun clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // All five deletes share one transaction, so a failure partway rolls back and no table
            // is left half cleared; endTransaction in finally commits only if
            // setTransactionSuccessful was reached.
            for (table in arrayOf("TodoFavoriteModel", "CustomWallpaperEntity", "WidgetCategoryModel", "WallpaperModel", "HomePreviewModel")) {
                _db.execSQL("DELETE FROM `$table`")
            }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty, so there are no shadow tables or views and the tracker watches only
        // the five tables named below.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(
            this, _shadowTablesMap,
            _viewTables, "TodoFavoriteModel", "CustomWallpaperEntity",
            "WidgetCategoryModel", "WallpaperModel",
            "HomePreviewModel"
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two hash strings go unchanged to RoomOpenHelper, which checks them against the
        // identity stored in the database file when it opens.
        val _openCallback = RoomOpenHelper(
            config, DatabaseCallback(this), "571c30d85894b0d9f906445b3825caeb",
            "29db331303de36cb7858cffbe636fdd8"
        )
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(_openCallback).build()
        // The builder's configured factory decides the SQLite backend; this method only supplies
        // the name and callback.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // No auto-migration specs or auto-migrations exist, so schema changes rely on the
        // destructive fallback set in getDatabase.
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Every DAO type maps to an empty list, meaning none of them needs a type converter.
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap[TodoFavoriteDao::class.java] = Collections.emptyList()
        _typeConvertersMap[CustomWallpaperDao::class.java] = Collections.emptyList()
        _typeConvertersMap[CategoryBinding::class.java] = Collections.emptyList()
        _typeConvertersMap[MultiHolder::class.java] = Collections.emptyList()
        _typeConvertersMap[WidgetCategoryDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList()
    }

    // Each DAO is created once, on first request (double-checked locking).
    override fun getCustomWallpaperDao(): WidgetCategoryDao {
        _customWallpaperDao?.let { return it }
        synchronized(this) {
            // Checked again inside the lock because another thread may have created the DAO
            // between the unlocked read and getting the monitor. All five getters lock the same
            // instance, so they run one at a time against each other.
            if (_customWallpaperDao == null) {
                _customWallpaperDao = WidgetCategoryDao(this)
            }
            return _customWallpaperDao!!
        }
    }

    override fun getHomePreviewDao(): CategoryBinding {
        _homePreviewDao?.let { return it }
        synchronized(this) {
            if (_homePreviewDao == null) {
                _homePreviewDao = CategoryBinding(this)
            }
            return _homePreviewDao!!
        }
    }
    override fun getWidgetCategoryDao(): MultiHolder {
        _widgetCategoryDao?.let { return it }
        synchronized(this) {
            if (_widgetCategoryDao == null) {
                _widgetCategoryDao = MultiHolder(this)
            }
            return _widgetCategoryDao!!
        }
    }

    override fun getWallpaperDao(): CustomWallpaperDao {
        _wallpaperDao?.let { return it }
        synchronized(this) {
            if (_wallpaperDao == null) {
                _wallpaperDao = CustomWallpaperDao(this)
            }
            return _wallpaperDao!!
        }
    }
    override fun getTodoFavoriteDao(): TodoFavoriteDao {
        _todoFavoriteDao?.let { return it }
        synchronized(this) {
            if (_todoFavoriteDao == null) {
                _todoFavoriteDao = TodoFavoriteDao(this)
            }
            return _todoFavoriteDao!!
        }
    }
}
