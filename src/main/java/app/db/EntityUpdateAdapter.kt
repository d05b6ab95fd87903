/*
 * Supplies Room's update statement and parameter binding for custom wallpaper and home-preview
 * rows, with the entity kind fixed by the constructor. Room's update adapter compiles
 * createQuery() and calls bind() for each item, then runs the statement. bind() writes every
 * column from the item in the SET order. It then writes the item's own key once more as the last
 * parameter, for the WHERE clause, so a row is matched by the key the item already carries. Field
 * conversion matches the insert adapter: JSON for the wallpaper model, and MultiHolder converters
 * for shape, type and time position.
 */
package app.db

import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.CustomWallpaperModel
import com.calteren.watchface.data.model.HomePreviewModel

/**
 * Kind 0 updates CustomWallpaperEntity rows keyed by id. Kinds 1 and 2 update HomePreviewModel
 * rows keyed by idRoom and produce identical SQL.
 */
class EntityUpdateAdapter : androidx.room.EntityDeletionOrUpdateAdapter<Any?> {
  // 0: custom wallpapers, 1 and 2: home previews of the two preview DAOs
  val kind: Int
  /**
   * Each constructor sets `kind` and `dao` together, which keeps the casts of `dao` in bind() in step
   * with the branch taken.
   */
  val dao: Any

  /**
   * An instance built here only accepts CustomWallpaperEntity items in bind(); any other type
   * throws at the cast.
   */
  constructor(dao: CustomWallpaperDao, database: AppDatabase_Impl) : super(database) {
    this.kind = 0
    this.dao = dao
  }

  constructor(dao: CategoryBinding, database: AppDatabase_Impl) : super(database) {
    this.kind = 1
    this.dao = dao
  }

  constructor(dao: MultiHolder, database: AppDatabase_Impl) : super(database) {
    this.kind = 2
    this.dao = dao
  }

  /**
   * UPDATE OR ABORT stops the statement when the new values break a constraint. An item whose key
   * matches no row changes nothing, because the WHERE clause selects by that key. Unlike the
   * insert SQL, idRoom has no nullif here, so an idRoom of 0 is written and matched as 0.
   */
  override fun createQuery(): String = when (kind) {
    0 -> "UPDATE OR ABORT `CustomWallpaperEntity` SET `id` = ?,`model` = ?,`timestamp` = ?,`shape` = ? WHERE `id` = ?"
    1 -> "UPDATE OR ABORT `HomePreviewModel` SET `idRoom` = ?,`_id` = ?,`data` = ?,`type` = ?,`style` = ?,`textColor` = ?,`like_count` = ?,`downloads` = ?,`coin` = ?,`url` = ?,`folder` = ?,`image` = ?,`__v` = ?,`imageL` = ?,`isLive` = ?,`shape` = ?,`typeModel` = ?,`timePosition` = ?,`colorText` = ? WHERE `idRoom` = ?"
    else -> "UPDATE OR ABORT `HomePreviewModel` SET `idRoom` = ?,`_id` = ?,`data` = ?,`type` = ?,`style` = ?,`textColor` = ?,`like_count` = ?,`downloads` = ?,`coin` = ?,`url` = ?,`folder` = ?,`image` = ?,`__v` = ?,`imageL` = ?,`isLive` = ?,`shape` = ?,`typeModel` = ?,`timePosition` = ?,`colorText` = ? WHERE `idRoom` = ?"
  }

  /**
   * Binds 5 parameters for kind 0 and 20 for the preview kinds. Positions 1..4 or 1..19 follow the
   * SET list, and the final position feeds WHERE. A null or wrongly typed item fails at the first
   * cast, before any binding.
   */
  override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, item: Any?) {
    when (kind) {
      0 -> {
        val entity = item as CustomWallpaperEntity
        statement.bindLong(1, entity.id.toLong())
        val model: CustomWallpaperModel? = entity.model
        // Gson is only called for a non-null model, so a missing model stays NULL instead of
        // becoming the JSON text null.
        val json: String? = if (model == null) null else com.google.gson.Gson().toJson(model)
        if (json == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, json)
        }
        statement.bindLong(3, entity.timestamp.toLong())
        val shape = entity.shape
        if (shape == null) {
          statement.bindNull(4)
        } else {
          // The !! turns a null result from the converter into an exception that aborts this
          // update.
          statement.bindString(4, MultiHolder.shapeToString(shape)!!)
        }
        // Binding id to both SET and WHERE rewrites the row in place; for id 12 the statement sets
        // id = 12 where id = 12.
        statement.bindLong(5, entity.id.toLong())
      }
      1 -> {
        val model = item as HomePreviewModel
        statement.bindLong(1, model.idRoom.toLong())
        val id = model._id
        if (id == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, id)
        }
        val data = model.data
        if (data == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, data)
        }
        statement.bindLong(4, model.type.toLong())
        statement.bindLong(5, model.style.toLong())
        val textColor = model.textColor
        if (textColor == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, textColor)
        }
        statement.bindLong(7, model.like_count.toLong())
        statement.bindLong(8, model.downloads.toLong())
        statement.bindLong(9, model.coin.toLong())
        val url = model.url
        if (url == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, url)
        }
        val folder = model.folder
        if (folder == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, folder)
        }
        val image = model.image
        if (image == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, image)
        }
        statement.bindLong(13, model.__v.toLong())
        val imageL = model.imageL
        if (imageL == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, imageL)
        }
        // Stored as 1 for true and 0 for false.
        statement.bindLong(15, if (model.isLive) 1L else 0L)
        // The cast result is only used as the owner argument to timePositionToString. Kind 1 is
        // always set together with a CategoryBinding dao, so the cast holds.
        val owner = dao as CategoryBinding
        val shape = model.shape
        if (shape == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, MultiHolder.shapeToString(shape)!!)
        }
        val typeModel = model.typeModel
        if (typeModel == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, MultiHolder.typeToString(typeModel)!!)
        }
        val timePosition = model.timePosition
        if (timePosition == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, MultiHolder.timePositionToString(owner, timePosition)!!)
        }
        val colorText = model.colorText
        if (colorText == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, colorText.toLong())
        }
        // Parameter 20 is the WHERE key. It repeats the idRoom bound at position 1, so this update
        // never moves a row to a different idRoom.
        statement.bindLong(20, model.idRoom.toLong())
      }
      else -> {
        // Same 20 bindings as kind 1, except for the owner cast.
        val model = item as HomePreviewModel
        statement.bindLong(1, model.idRoom.toLong())
        val id = model._id
        if (id == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, id)
        }
        val data = model.data
        if (data == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, data)
        }
        statement.bindLong(4, model.type.toLong())
        statement.bindLong(5, model.style.toLong())
        val textColor = model.textColor
        if (textColor == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, textColor)
        }
        statement.bindLong(7, model.like_count.toLong())
        statement.bindLong(8, model.downloads.toLong())
        statement.bindLong(9, model.coin.toLong())
        val url = model.url
        if (url == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, url)
        }
        val folder = model.folder
        if (folder == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, folder)
        }
        val image = model.image
        if (image == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, image)
        }
        statement.bindLong(13, model.__v.toLong())
        val imageL = model.imageL
        if (imageL == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, imageL)
        }
        statement.bindLong(15, if (model.isLive) 1L else 0L)
        // Matches the MultiHolder constructor, the only one that sets kind 2.
        val owner = dao as MultiHolder
        val shape = model.shape
        if (shape == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, MultiHolder.shapeToString(shape)!!)
        }
        val typeModel = model.typeModel
        if (typeModel == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, MultiHolder.typeToString(typeModel)!!)
        }
        val timePosition = model.timePosition
        if (timePosition == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, MultiHolder.timePositionToString(owner, timePosition)!!)
        }
        val colorText = model.colorText
        if (colorText == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, colorText.toLong())
        }
        // Key for the WHERE clause, repeating position 1 as in kind 1.
        statement.bindLong(20, model.idRoom.toLong())
      }
    }
  }
}
