/*
 * Builds Room's INSERT statement for WidgetCategoryModel and binds one entity's fields to it in
 * the statement's column order.
 */
package app.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.calteren.watchface.data.model.WidgetCategoryModel

/** Inserts WidgetCategoryModel rows; kind 0 is the only one constructed. */
class CategoryAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<WidgetCategoryModel>(database) {
    /**
     * OR REPLACE overwrites a row whose key clashes, and nullif stores an id of 0 as NULL rather
     * than 0.
     */
    override fun createQuery() =
        "INSERT OR REPLACE INTO `WidgetCategoryModel` (`name`,`folder`,`from`,`to`,`pos`,`idWidget`,`sizeWidget`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

    override fun bind(statement: SupportSQLiteStatement, entity: WidgetCategoryModel) {
        statement.bindString(1, entity.name)
        statement.bindString(2, entity.folder)
        statement.bindLong(3, entity.from.toLong())
        statement.bindLong(4, entity.to.toLong())
        statement.bindLong(5, entity.pos.toLong())
        statement.bindLong(6, entity.idWidget.toLong())
        val sizeWidget = entity.sizeWidget
        // A null size is bound as SQL NULL, while the other fields are bound as they are.
        if (sizeWidget == null) statement.bindNull(7) else statement.bindLong(7, sizeWidget.toLong())
        statement.bindLong(8, entity.id.toLong())
    }
}
