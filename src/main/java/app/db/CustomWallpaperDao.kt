/*
 * Reads and writes the user's faces through Room. Each write runs in its own blocking transaction
 * through write, and the existence check is a one-shot query. The list is an observed Flow that
 * refreshes whenever the table changes, with the newest timestamp first.
 */
package app.db

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.storage.ShapeType
import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.CustomWallpaperEntity
import kotlinx.coroutines.flow.Flow

/** The DAO of the user's own faces (CustomWallpaperEntity rows). */
class CustomWallpaperDao(@JvmField val database: AppDatabase_Impl) {
    private val insertAdapter = EntityInsertAdapter(this, database)
    private val updateAdapter = EntityUpdateAdapter(this, database)
    private val deleteAdapter = EntityDeleteUpdateAdapter(database, 0)

    fun entityExists(id: Long): Boolean {
        // EXISTS yields 1 or 0, so an empty table or a missing id gives 0 and therefore false.
        val query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM CustomWallpaperEntity WHERE id = ?)", 1)
        query.bindLong(1, id)
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query)
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            // The cursor is closed and the query is returned to Room's pool even when reading
            // throws.
            cursor.close()
            query.release()
        }
    }

    /**
     * Returns the id of the inserted row.
     */
    fun insert(entity: CustomWallpaperEntity): Long = write { insertAdapter.insertAndReturnId(entity) }

    fun update(entity: CustomWallpaperEntity) = write { updateAdapter.handle(entity) }

    fun delete(entity: CustomWallpaperEntity) = write { deleteAdapter.handle(entity) }

    fun loadCustomWallpapers(shapeType: ShapeType): Flow<List<CustomWallpaperEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM CustomWallpaperEntity WHERE shape = ? ORDER BY timestamp DESC", 1)
        query.bindString(1, MultiHolder.shapeToString(shapeType)!!)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(database, false, arrayOf("CustomWallpaperEntity"), CursorQueryCallable(0, this, query)) as Flow<List<CustomWallpaperEntity>>
    }

    private fun <T> write(block: () -> T): T {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // An exception here skips setTransactionSuccessful, so the whole write rolls back and
            // the exception reaches the caller.
            val result = block()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }
}
