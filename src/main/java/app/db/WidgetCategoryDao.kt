package app.db

import H5.l0_2

import V8.v_2

import android.database.Cursor

import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.WidgetCategoryModel

import u0.p_2
import u0.q_2

class WidgetCategoryDao(@JvmField val database: AppDatabase_Impl) {
    @JvmField
    val insertAdapter: CategoryAdapter = CategoryAdapter(database, 0)

    /**
     * The adapter built here is discarded, so no field can reach it.
     */
    init {
        // constructed but not kept
        EntityAdapter(database, 3)
    }

    @JvmField
    val firstStatement: CategoryStatement = CategoryStatement(database, 1)

    @JvmField
    val secondStatement: CategoryStatement = CategoryStatement(database, 2)

    /**
     * Returns only the first matching row, or null when none match; columns are looked up by name,
     * so their order in the table does not matter.
     */
    fun getCategoryByWidgetId(widgetId: Int): WidgetCategoryModel? {
        val statement = q_2.h(1, "SELECT * FROM WidgetCategoryModel WHERE idWidget=?")
        statement.o(1, widgetId.toLong())
        val db: p_2 = database
        db.b()
        val cursor: Cursor = M9.d_2.D(db, statement)
        var model: WidgetCategoryModel? = null
        try {
            val nameIndex = l0_2.s(cursor, "name")
            val folderIndex = l0_2.s(cursor, "folder")
            val fromIndex = l0_2.s(cursor, "from")
            val toIndex = l0_2.s(cursor, "to")
            val posIndex = l0_2.s(cursor, "pos")
            val idWidgetIndex = l0_2.s(cursor, "idWidget")
            val sizeWidgetIndex = l0_2.s(cursor, "sizeWidget")
            val idIndex = l0_2.s(cursor, "id")
            if (cursor.moveToFirst()) {
                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val folder = if (cursor.isNull(folderIndex)) null else cursor.getString(folderIndex)
                val from = cursor.getInt(fromIndex)
                val to = cursor.getInt(toIndex)
                val pos = cursor.getInt(posIndex)
                val idWidget = cursor.getInt(idWidgetIndex)
                // sizeWidget is the only integer column read as nullable; a null there stays null
                // instead of becoming a number.
                val sizeWidget: Int? = if (!cursor.isNull(sizeWidgetIndex)) cursor.getInt(sizeWidgetIndex) else null
                val id = cursor.getInt(idIndex)
                model = WidgetCategoryModel(name, folder, from, to, pos, idWidget, sizeWidget, id)
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return model
    }

    fun updateCategory(widgetId: Int, categoryId: Int) {
        val db: p_2 = database
        db.b()
        val sharedStatement: v_2 = firstStatement
        val sqliteStatement: z0.j = sharedStatement.a()
        // categoryId is bound to the first placeholder and widgetId to the second; swapping them
        // would write the wrong row.
        sqliteStatement.o(1, categoryId.toLong())
        sqliteStatement.o(2, widgetId.toLong())
        db.c()
        try {
            sqliteStatement.d()
            // n is reached only when d returns, so a failed execute skips it before j closes the
            // transaction.
            db.n()
        } finally {
            db.j()
            // The shared statement is handed back in every case so later calls can reuse it.
            sharedStatement.n(sqliteStatement)
        }
    }
}
