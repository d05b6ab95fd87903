/*
 * One class takes three shapes, told apart by which constructor built it. The DAO constructor sets
 * kind 0 and keeps the database and its insert and update adapters. The view constructor keeps a
 * root and two child views, and the context constructor keeps just a context. Every accessor casts
 * one of the three untyped slots, so it works only on the shape that filled that slot, and on any
 * other shape the cast fails.
 */
package app.db

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.viewpager2.widget.ViewPager2
import app.storage.ModelType
import app.storage.ShapeType
import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.HomePreviewModel
import kotlinx.coroutines.flow.Flow

/**
 * Two roles: the DAO of downloaded HomePreviewModel rows (built by AppDatabase_Impl), and the view
 * binding of a home row (kind 1: category row, kind 2: circle preview row with its ViewPager2);
 * kind 5 opens the Play Store from a context.
 */
class CategoryBinding {
    @JvmField
    val kind: Int

    private var first: Any? = null
    private var second: Any? = null
    private var third: Any? = null

    constructor(database: AppDatabase_Impl) {
        kind = 0
        first = database
        second = EntityInsertAdapter(this, database)
        third = EntityUpdateAdapter(this, database)
    }

    constructor(root: ConstraintLayout, firstView: View, secondView: View, kind: Int) {
        this.kind = kind
        first = root
        second = firstView
        third = secondView
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        first = context
    }

    // Kind 0: the DAO.
    val database: AppDatabase_Impl get() = first as AppDatabase_Impl
    val db: AppDatabase_Impl get() = database
    val insertAdapter: EntityInsertAdapter get() = second as EntityInsertAdapter
    val updateAdapter: EntityUpdateAdapter get() = third as EntityUpdateAdapter
    /**
     * The delete adapter is built on first use, so only DAOs that delete ever create it.
     */
    private val deleteAdapter by lazy { EntityDeleteUpdateAdapter(database, 2) }

    fun loadDownload(shapeType: ShapeType, typeModel: ModelType): Flow<List<HomePreviewModel>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM HomePreviewModel WHERE shape = ? AND typeModel = ? ORDER BY idRoom DESC", 2)
        // Shape and type are stored as strings, and a null mapping throws here.
        query.bindString(1, MultiHolder.shapeToString(shapeType)!!)
        query.bindString(2, MultiHolder.typeToString(typeModel)!!)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(database, false, arrayOf("HomePreviewModel"), CursorQueryCallable(2, this, query)) as Flow<List<HomePreviewModel>>
    }

    fun delete(model: HomePreviewModel) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // If handle throws, the transaction is never marked successful and endTransaction rolls it
        // back.
        try {
            deleteAdapter.handle(model)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    // Kinds 1 and 2: the binding.
    val root: ConstraintLayout get() = first as ConstraintLayout
    /**
     * Reads the third slot, which holds the view constructor's secondView.
     */
    val viewPager: ViewPager2 get() = third as ViewPager2

    // Kind 5: the app's page in the Play Store.
    fun openPlayStore(packageName: String) {
        val context = first as Context
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // activity.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
