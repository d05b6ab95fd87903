/*
 * A single class that plays one of two roles, and kind records which one a given instance plays.
 * The database constructor sets kind 0 and turns the object into a Room data-access object for
 * HomePreviewModel rows. The other constructor makes it a view binding that holds a root
 * ConstraintLayout and three child views. Typed getters cast the four untyped slots back to what
 * that role stored. loadFavourites binds enum values that the companion converters turn into
 * stored strings, then wraps the query in a Room Flow that emits again whenever the
 * HomePreviewModel table changes.
 */
package app.db

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.HomePreviewModel
import com.dalnerel.shareddata.model.TimePosition

import kotlinx.coroutines.flow.Flow

import app.storage.ModelType
import app.storage.ShapeType

// One class serving several roles; [kind] tells which role an instance plays
// and the four slots hold that role's state.
class MultiHolder : androidx.viewbinding.ViewBinding {
    /**
     * Kind 0 is the favourites DAO; kinds 3 and 4 are view bindings (root and three views).
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    /**
     * Binding constructor, where the caller chooses kind. The root always goes into first so that
     * getRoot can cast it back, and the three views follow in argument order.
     */
    constructor(rootLayout: ConstraintLayout, firstView: View, secondView: View, thirdView: View, kind: Int) {
        this.kind = kind
        first = rootLayout
        second = firstView
        third = secondView
        fourth = thirdView
    }

    /**
     * Constructor for the DAO role. The two adapters receive this holder along with the database.
     */
    constructor(database: AppDatabase_Impl) {
        kind = 0
        first = database
        second = EntityInsertAdapter(this, database)
        third = EntityDeleteUpdateAdapter(database, 1)
        fourth = EntityUpdateAdapter(this, database)
    }

    // Kind 0, the favourites DAO: the database, its insert adapter and delete statement.
    val db: AppDatabase_Impl get() = first as AppDatabase_Impl

    /**
     * On a binding instance second holds a View, so reading this there throws ClassCastException.
     */
    val insertAdapter: EntityInsertAdapter get() = second as EntityInsertAdapter

    /**
     * lazy builds the statement on first access and keeps that one for later calls. It reads db,
     * so it only works on kind 0 instances.
     */
    val deleteStatement: WorkSpecQueries by lazy { WorkSpecQueries(db, 0) }

    /**
     * Example: a shapeType with ordinal 2 and a typeModel with ordinal 0 bind "CIRCLE" and
     * "FAVOURITE", and rows come newest idRoom first. The arguments are non-null, so each
     * converter returns a string or throws, and the !! cannot fire.
     */
    fun loadFavourites(shapeType: ShapeType, typeModel: ModelType): Flow<List<HomePreviewModel>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM HomePreviewModel WHERE shape = ? AND typeModel = ? ORDER BY idRoom DESC", 2)
        query.bindString(1, shapeToString(shapeType)!!)
        query.bindString(2, typeToString(typeModel)!!)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(db, false, arrayOf("HomePreviewModel"), CursorQueryCallable(1, this, query)) as Flow<List<HomePreviewModel>>
    }

    // Kind 4: the row's ViewPager2.
    val pending: Any? get() = fourth

    companion object {
        @JvmStatic
        fun timePositionToString(holder: Any, position: TimePosition?): String? {
            return when (position) {
                TimePosition.TOP_LEFT -> "TOP_LEFT"
                TimePosition.TOP_RIGHT -> "TOP_RIGHT"
                TimePosition.TOP -> "TOP"
                TimePosition.BOTTOM -> "BOTTOM"
                TimePosition.CENTER -> "CENTER"
                null -> null
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $position")
            }
        }

        @JvmStatic
        fun stringToTimePosition(value: String?): TimePosition? {
            // Exact inverse of timePositionToString. Matching is case-sensitive, so "top" throws.
            return when (value) {
                "TOP_LEFT" -> TimePosition.TOP_LEFT
                "TOP_RIGHT" -> TimePosition.TOP_RIGHT
                "TOP" -> TimePosition.TOP
                "BOTTOM" -> TimePosition.BOTTOM
                "CENTER" -> TimePosition.CENTER
                null -> null
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
            }
        }

        @JvmStatic
        fun typeToString(t: ModelType?): String? {
            // Matches on ordinal, so reordering ModelType's constants changes which string gets
            // stored.
            return when (t?.ordinal) {
                null -> null
                0 -> "FAVOURITE"
                1 -> "DOWNLOAD"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $t")
            }
        }

        @JvmStatic
        fun shapeToString(y: ShapeType?): String? {
            // Example: ordinal 1 gives "SQUARE". Any ordinal past 2 throws.
            return when (y?.ordinal) {
                null -> null
                0 -> "RECTANGLE"
                1 -> "SQUARE"
                2 -> "CIRCLE"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $y")
            }
        }

    }

    /**
     * Both branches cast first, so on a kind 0 instance, where first is the database, this throws
     * ClassCastException.
     */
    override fun getRoot(): View {
        when (kind) {
            3 -> return first as ConstraintLayout
            else -> return first as ConstraintLayout
        }
    }
}
