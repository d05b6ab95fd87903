package util

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import app.db.MultiHolder
import app.storage.ShapeType

/** Cursor queries on the app's Room database. */
object DbCursors {
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = db.query(query)

    /** Whether the face with this _id is a favourite for this shape. */
    @JvmStatic
    fun isFavourite(dao: MultiHolder, id: String?, shape: ShapeType): Boolean {
        val query = androidx.room.RoomSQLiteQuery.acquire(
            "SELECT EXISTS(SELECT 1 FROM HomePreviewModel WHERE _id = ? AND typeModel = 'FAVOURITE' AND shape = ?)", 2)
        if (id == null) query.bindNull(1) else query.bindString(1, id)
        query.bindString(2, MultiHolder.shapeToString(shape)!!)
        val cursor = query(dao.db, query)
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            query.release()
        }
    }
}
