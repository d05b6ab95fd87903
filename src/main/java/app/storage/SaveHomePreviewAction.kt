/*
 * Saves a home preview as a downloaded entry for one watch shape, updating the stored row when one
 * exists and inserting otherwise. invoke looks up a row by the preview's _id, the DOWNLOAD model
 * type and the shape, and reads the first match into a HomePreviewModel. It then writes preview
 * through the DAO's update or insert adapter and emits that same preview to the collector. The
 * preview passed in is changed in place (idRoom, shape, typeModel), so callers see those values
 * afterwards.
 */
package app.storage

import H5.l0_2
import app.db.HomePreviewDaoImpl
import com.calteren.watchface.data.model.HomePreviewModel
import kotlinx.coroutines.flow.FlowCollector
import u0.q_2
import util.DbCursors

class SaveHomePreviewAction(
    val daos: DatabaseDaos,
    val preview: HomePreviewModel,
    val shape: ShapeType
) {
    suspend operator fun invoke(receiver: FlowCollector<HomePreviewModel>) {
        val dao = daos.homePreviewDao
        // Look up a row already downloaded for this preview and shape
        val query = q_2.h(3, "SELECT * FROM HomePreviewModel WHERE _id=? and typeModel =? and shape =?")
        // Slot 1 is _id, slot 2 the DOWNLOAD type and slot 3 the shape, in the order of the ?
        // marks; a null _id takes a separate call instead of a value.
        val id = preview._id
        if (id == null) {
            query.r(1)
        } else {
            query.k(1, id)
        }
        query.k(2, HomePreviewDaoImpl.fromModelType(ModelType.DOWNLOAD))
        query.k(3, HomePreviewDaoImpl.fromShape(shape))
        dao.db.b()
        // Column indices are looked up by name below, so the table's column order does not matter.
        val cursor = DbCursors.query(dao.db, query)
        val existing = try {
            val idRoomIndex = l0_2.s(cursor, "idRoom")
            val idIndex = l0_2.s(cursor, "_id")
            val dataIndex = l0_2.s(cursor, "data")
            val typeIndex = l0_2.s(cursor, "type")
            val styleIndex = l0_2.s(cursor, "style")
            val textColorIndex = l0_2.s(cursor, "textColor")
            val likeCountIndex = l0_2.s(cursor, "like_count")
            val downloadsIndex = l0_2.s(cursor, "downloads")
            val coinIndex = l0_2.s(cursor, "coin")
            val urlIndex = l0_2.s(cursor, "url")
            val folderIndex = l0_2.s(cursor, "folder")
            val imageIndex = l0_2.s(cursor, "image")
            val versionIndex = l0_2.s(cursor, "__v")
            val imageLIndex = l0_2.s(cursor, "imageL")
            val isLiveIndex = l0_2.s(cursor, "isLive")
            val shapeIndex = l0_2.s(cursor, "shape")
            val typeModelIndex = l0_2.s(cursor, "typeModel")
            val timePositionIndex = l0_2.s(cursor, "timePosition")
            val colorTextIndex = l0_2.s(cursor, "colorText")
            // Only the first matching row is read; further rows with the same _id, type and shape
            // are ignored.
            if (cursor.moveToFirst()) {
                // Integer columns are read directly, while text columns check isNull first so a
                // SQL NULL becomes a Kotlin null.
                val idRoom = cursor.getInt(idRoomIndex)
                val storedId = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                val data = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                val type = cursor.getInt(typeIndex)
                val style = cursor.getInt(styleIndex)
                val textColor = if (cursor.isNull(textColorIndex)) null else cursor.getString(textColorIndex)
                val likeCount = cursor.getInt(likeCountIndex)
                val downloads = cursor.getInt(downloadsIndex)
                val coin = cursor.getInt(coinIndex)
                val url = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
                val folder = if (cursor.isNull(folderIndex)) null else cursor.getString(folderIndex)
                val image = if (cursor.isNull(imageIndex)) null else cursor.getString(imageIndex)
                val version = cursor.getInt(versionIndex)
                val imageL = if (cursor.isNull(imageLIndex)) null else cursor.getString(imageLIndex)
                // Stored as an integer: 1 reads as true, 0 as false.
                val isLive = cursor.getInt(isLiveIndex) != 0
                val shapeValue = cursor.getString(shapeIndex)
                // Shape text maps back by exact name, e.g. "CIRCLE" to ShapeType.CIRCLE; any other
                // text throws, and the finally block still closes the cursor before the exception
                // leaves invoke.
                val storedShape = when (shapeValue) {
                    null -> null
                    "SQUARE" -> ShapeType.SQUARE
                    "RECTANGLE" -> ShapeType.RECTANGLE
                    "CIRCLE" -> ShapeType.CIRCLE
                    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $shapeValue")
                }
                val typeValue = cursor.getString(typeModelIndex)
                val storedType = when (typeValue) {
                    null -> null
                    "DOWNLOAD" -> ModelType.DOWNLOAD
                    "FAVOURITE" -> ModelType.FAVOURITE
                    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $typeValue")
                }
                val timePosition = HomePreviewDaoImpl.toTimePosition(cursor.getString(timePositionIndex))
                val colorText = if (cursor.isNull(colorTextIndex)) null else cursor.getInt(colorTextIndex)
                HomePreviewModel(
                    idRoom, storedId, data, type, style, textColor, likeCount, downloads, coin, url, folder,
                    image, version, imageL, isLive, storedShape, storedType, timePosition, colorText
                )
            } else {
                null
            }
        } finally {
            // Cursor and query are released before any write, on both the found and not-found
            // paths.
            cursor.close()
            query.release()
        }
        val database = dao.db
        if (existing != null) {
            // Reusing the stored idRoom makes the update hit the existing row. Shape is set to the
            // one the query matched so the row keeps it.
            preview.idRoom = existing.idRoom
            preview.shape = shape
            // Only idRoom and typeModel are taken from the stored row; every other field of
            // preview overwrites what was stored.
            preview.typeModel = existing.typeModel
            database.b()
            database.c()
            try {
                dao.updateAdapter.r(preview)
                database.n()
            } finally {
                database.j()
            }
        } else {
            // A new row starts with idRoom 0 and is marked DOWNLOAD, the type the lookup searched
            // for.
            preview.idRoom = 0
            preview.shape = shape
            preview.typeModel = ModelType.DOWNLOAD
            database.b()
            database.c()
            try {
                dao.insertAdapter.t(preview)
                database.n()
            } finally {
                database.j()
            }
        }
        // The emitted object is the caller's preview, now carrying the idRoom, shape and typeModel
        // set above.
        receiver.emit(preview)
    }
}
