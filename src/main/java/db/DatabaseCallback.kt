/*
 * Creates, drops and opens the app's Room schema: createAllTables makes the five data tables and
 * the identity-hash row, dropAllTables removes the data tables, and onOpen hands the open
 * connection to the database object.
 */
package db

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calteren.watchface.data.db.AppDatabase_Impl

/**
 * The open-helper delegate of AppDatabase_Impl: creates the five tables of its invalidation
 * tracker, with the columns that the DAOs' SQL binds and reads, and records the identity hash.
 */
class DatabaseCallback(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    /**
     * Each table statement uses IF NOT EXISTS, so running creation on a database that already has
     * these tables leaves them as they are.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `TodoFavoriteModel` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomWallpaperEntity` (`id` INTEGER NOT NULL, `model` TEXT, `timestamp` INTEGER NOT NULL, `shape` TEXT, PRIMARY KEY(`id`))")
        // from and to are SQL keywords, so they work as column names only when quoted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WidgetCategoryModel` (`name` TEXT, `folder` TEXT, `from` INTEGER NOT NULL, `to` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `idWidget` INTEGER NOT NULL, `sizeWidget` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `WallpaperModel` (`_id` TEXT NOT NULL, `isFree` INTEGER NOT NULL, `views` INTEGER NOT NULL, `url` TEXT NOT NULL, `folder` TEXT NOT NULL, `downloads` INTEGER NOT NULL, `like_count` INTEGER NOT NULL, `image` TEXT NOT NULL, `isLive` INTEGER NOT NULL, `shape` TEXT, `typeModel` TEXT, PRIMARY KEY(`_id`))")
        // idRoom is the key and is filled in on insert; _id may repeat or be null here, unlike the
        // _id key of WallpaperModel.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HomePreviewModel` (`idRoom` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `data` TEXT, `type` INTEGER NOT NULL, `style` INTEGER NOT NULL, `textColor` TEXT, `like_count` INTEGER NOT NULL, `downloads` INTEGER NOT NULL, `coin` INTEGER NOT NULL, `url` TEXT, `folder` TEXT, `image` TEXT, `__v` INTEGER NOT NULL, `imageL` TEXT, `isLive` INTEGER NOT NULL, `shape` TEXT, `typeModel` TEXT, `timePosition` TEXT, `colorText` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE keeps a single row under id 42 however often creation runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '571c30d85894b0d9f906445b3825caeb')")
    }

    /**
     * room_master_table is not in the list, so its hash row survives; the table names come from a
     * fixed list.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in arrayOf("TodoFavoriteModel", "CustomWallpaperEntity", "WidgetCategoryModel", "WallpaperModel", "HomePreviewModel")) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    /**
     * Nothing is seeded after the tables are created.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)
}
