/*
 * Room data access for WidgetCategoryModel rows, with three blocking operations: look up one row
 * by widget id, update a row through a shared prepared statement, and insert a row while returning
 * its new id. Every method first asserts that it is not running inside a suspending transaction.
 * The two writes run between beginTransaction and endTransaction and mark success only after the
 * statement returns, so an exception rolls the work back. The insert adapter and the two
 * statements are built once per DAO and reused by every call. The lookup acquires its query on
 * each call and releases it afterwards.
 */
package app.db

import android.database.Cursor

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow

import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.WidgetCategoryModel

import kotlinx.coroutines.flow.Flow

class WidgetCategoryDao(@JvmField val database: AppDatabase_Impl) {
    @JvmField
    val insertAdapter: CategoryAdapter = CategoryAdapter(database, 0)

    init {
        // constructed but not kept
        EntityDeleteUpdateAdapter(database, 3)
    }

    @JvmField
    val firstStatement: WorkSpecQueries = WorkSpecQueries(database, 1)

    @JvmField
    val deleteStatement: WorkSpecQueries = WorkSpecQueries(database, 2)

    /**
     * Reads only the first matching row and returns null when no row has that idWidget. Column
     * indexes are resolved by name, and a missing column throws.
     */
    fun getCategoryByWidgetId(widgetId: Int): WidgetCategoryModel? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM WidgetCategoryModel WHERE idWidget=?", 1)
        statement.bindLong(1, widgetId.toLong())
        val db = database
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(statement)
        var model: WidgetCategoryModel? = null
        try {
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val folderIndex = getColumnIndexOrThrow(cursor, "folder")
            val fromIndex = getColumnIndexOrThrow(cursor, "from")
            val toIndex = getColumnIndexOrThrow(cursor, "to")
            val posIndex = getColumnIndexOrThrow(cursor, "pos")
            val idWidgetIndex = getColumnIndexOrThrow(cursor, "idWidget")
            val sizeWidgetIndex = getColumnIndexOrThrow(cursor, "sizeWidget")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            if (cursor.moveToFirst()) {
                val name = cursor.getString(nameIndex)
                val folder = cursor.getString(folderIndex)
                val from = cursor.getInt(fromIndex)
                val to = cursor.getInt(toIndex)
                val pos = cursor.getInt(posIndex)
                val idWidget = cursor.getInt(idWidgetIndex)
                // sizeWidget is the only nullable column, so it is checked with isNull before it
                // is read.
                val sizeWidget: Int? = if (!cursor.isNull(sizeWidgetIndex)) cursor.getInt(sizeWidgetIndex) else null
                val id = cursor.getInt(idIndex)
                model = WidgetCategoryModel(name, folder, from, to, pos, idWidget, sizeWidget, id)
            }
        } finally {
            // Runs in finally, so the cursor is closed and the query returned to its pool even
            // when a column lookup throws.
            cursor.close()
            statement.release()
        }
        return model
    }

    /**
     * Placeholder 1 takes categoryId and placeholder 2 takes widgetId, so the shared statement's
     * SQL must list them in that order.
     */
    fun updateCategory(widgetId: Int, categoryId: Int) {
        val db = database
        db.assertNotSuspendingTransaction()
        val sharedStatement: SharedSQLiteStatement = firstStatement
        val sqliteStatement = sharedStatement.acquire()
        sqliteStatement.bindLong(1, categoryId.toLong())
        sqliteStatement.bindLong(2, widgetId.toLong())
        db.beginTransaction()
        try {
            sqliteStatement.executeUpdateDelete()
            // setTransactionSuccessful is reached only when the execute returns, so a failed
            // execute skips it before endTransaction closes the transaction.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            // Hands the statement back only after the transaction ends, which lets later calls
            // reuse it.
            sharedStatement.release(sqliteStatement)
        }
    }

    /**
     * Returns the id that insertAndReturnId reports. If it throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back.
     */
    fun insert(model: WidgetCategoryModel): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = insertAdapter.insertAndReturnId(model)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }
}
