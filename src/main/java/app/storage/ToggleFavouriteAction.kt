/*
 * Toggles whether a home preview is a favourite for one watch shape. If DbCursors.isFavourite
 * reports it as one, the matching favourite row is deleted; otherwise the preview is inserted as a
 * new FAVOURITE row. Both paths emit the same preview object with typeModel set to FAVOURITE.
 */
package app.storage

import app.db.FavouriteDaoImpl
import com.calteren.watchface.data.model.HomePreviewModel
import kotlinx.coroutines.flow.FlowCollector
import util.DbCursors

class ToggleFavouriteAction (
    val daos: DatabaseDaos,
    val preview: HomePreviewModel,
    val shape: ShapeType
) {
    suspend operator fun invoke(receiver: FlowCollector<HomePreviewModel>) {
        val dao = daos.favouriteDao
        val fav = DbCursors.isFavourite(dao, preview._id, shape)
        if (fav) {
            // Already a favourite for this shape: delete the stored row
            preview.typeModel = ModelType.FAVOURITE
            val id = preview._id
            val typeModel = preview.typeModel
            val database = dao.db
            database.b()
            val deleteStatement = dao.deleteStatement
            val statement = deleteStatement.a()
            // A null _id takes a separate call for slot 1 instead of a converted value.
            if (id == null) {
                statement.r(1)
            } else {
                statement.k(1, id)
            }
            if (typeModel == null) {
                statement.r(2)
            } else {
                statement.k(2, FavouriteDaoImpl.fromModelType(typeModel))
            }
            statement.k(3, FavouriteDaoImpl.fromShape(shape))
            database.c()
            // Both calls in finally run even when the delete throws.
            try {
                statement.d()
                database.n()
            } finally {
                database.j()
                deleteStatement.n(statement)
            }
        } else {
            preview.shape = shape
            preview.typeModel = ModelType.FAVOURITE
            // idRoom is reset to 0 and shape set before the insert, as in SaveHomePreviewAction's
            // new-row path.
            preview.idRoom = 0
            val database = dao.db
            database.b()
            database.c()
            try {
                dao.insertAdapter.t(preview)
                database.n()
            } finally {
                database.j()
            }
        }
        receiver.emit(preview)
    }
}
