/*
 * Stores and checks to-do favourite ids: insertAdapter writes rows and isFavourite runs a blocking
 * EXISTS query on the calling thread.
 */
package db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.EntityDeleteUpdateAdapter
import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.TodoFavoriteModel

/** The to-do favourites: one row per favourite id. */
class TodoFavoriteDao(@JvmField val database: AppDatabase_Impl) {
    @JvmField
    val insertAdapter: EntityInsertionAdapter<TodoFavoriteModel> = object : EntityInsertionAdapter<TodoFavoriteModel>(database) {
        // OR REPLACE turns adding an id that is already stored into an overwrite, not a key error.
        override fun createQuery() = "INSERT OR REPLACE INTO `TodoFavoriteModel` (`id`) VALUES (?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TodoFavoriteModel) {
            statement.bindString(1, entity.id)
        }
    }

    @JvmField
    val deleteAdapter: EntityDeletionOrUpdateAdapter<Any?> = EntityDeleteUpdateAdapter(database, 4)

    fun isFavourite(id: String): Boolean {
        val statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM TodoFavoriteModel WHERE id = ?)", 1)
        statement.bindString(1, id)
        // A blocking query must not run inside a suspending transaction on this thread.
        database.assertNotSuspendingTransaction()
        val cursor = database.query(statement)
        try {
            // EXISTS yields one row holding 0 or 1; moveToFirst makes an empty cursor read as
            // false too.
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            // Returns the query object to Room's pool, so it must not be used after this.
            statement.release()
        }
    }
}
