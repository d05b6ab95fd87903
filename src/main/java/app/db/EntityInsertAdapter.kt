package app.db

import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.CustomWallpaperModel
import com.calteren.watchface.data.model.HomePreviewModel

/**
 * One class serves three entity kinds. `kind` selects both the SQL in k() and the binding branch
 * in q(), so the two must change together.
 */
class EntityInsertAdapter : u0.h_2 {
  // 0: custom wallpapers, 1 and 2: home previews of the two preview DAOs
  val kind: Int
  /**
   * Each constructor sets `kind` and `dao` as a pair. This is what lets the casts of `dao` in q()
   * succeed for kinds 1 and 2.
   */
  val dao: Any

  constructor(dao: CustomWallpaperDao_Impl, database: AppDatabase_Impl) : super(database, 0) {
    this.kind = 0
    this.dao = dao
  }

  constructor(dao: HomePreviewDao_Impl, database: AppDatabase_Impl) : super(database, 0) {
    this.kind = 1
    this.dao = dao
  }

  constructor(dao: HomePreviewModelDao_Impl, database: AppDatabase_Impl) : super(database, 0) {
    this.kind = 2
    this.dao = dao
  }

  /**
   * With INSERT OR REPLACE, a row that clashes with an existing key is deleted and written anew
   * rather than failing the insert.
   */
  override fun k(): String = when (kind) {
    0 -> "INSERT OR REPLACE INTO `CustomWallpaperEntity` (`id`,`model`,`timestamp`,`shape`) VALUES (?,?,?,?)"
    // nullif sends NULL for idRoom when the model holds 0, so a model with idRoom 0 is not stored
    // under the literal value 0. Kind 2 uses this identical statement.
    1 -> "INSERT OR REPLACE INTO `HomePreviewModel` (`idRoom`,`_id`,`data`,`type`,`style`,`textColor`,`like_count`,`downloads`,`coin`,`url`,`folder`,`image`,`__v`,`imageL`,`isLive`,`shape`,`typeModel`,`timePosition`,`colorText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    else -> "INSERT OR REPLACE INTO `HomePreviewModel` (`idRoom`,`_id`,`data`,`type`,`style`,`textColor`,`like_count`,`downloads`,`coin`,`url`,`folder`,`image`,`__v`,`imageL`,`isLive`,`shape`,`typeModel`,`timePosition`,`colorText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Positions 1..19 follow the column order of the SQL from k(). Reordering either side alone
   * shifts values into the wrong columns. Every nullable field has its own null branch, so each
   * placeholder gets a value.
   */
  override fun q(statement: z0.j, item: Any?) {
    when (kind) {
      0 -> {
        // An item of the wrong type for this kind throws ClassCastException here, before any
        // position is touched.
        val entity = item as CustomWallpaperEntity
        statement.o(1, entity.id.toLong())
        val model: CustomWallpaperModel? = entity.model
        // The conversion runs only for a non-null model, so a missing model reaches position 2
        // through the null branch.
        val json: String? = if (model == null) null else s6.d_2().f(model)
        if (json == null) {
          statement.r(2)
        } else {
          statement.k(2, json)
        }
        statement.o(3, entity.timestamp.toLong())
        val shape = entity.shape
        if (shape == null) {
          statement.r(4)
        } else {
          statement.k(4, CustomWallpaperDao_Impl.shapeToString(shape))
        }
      }
      1 -> {
        val model = item as HomePreviewModel
        // idRoom is passed as it is. The nullif in the SQL, not this line, turns 0 into NULL.
        statement.o(1, model.idRoom.toLong())
        val id = model._id
        if (id == null) {
          statement.r(2)
        } else {
          statement.k(2, id)
        }
        val data = model.data
        if (data == null) {
          statement.r(3)
        } else {
          statement.k(3, data)
        }
        statement.o(4, model.type.toLong())
        statement.o(5, model.style.toLong())
        val textColor = model.textColor
        if (textColor == null) {
          statement.r(6)
        } else {
          statement.k(6, textColor)
        }
        statement.o(7, model.like_count.toLong())
        statement.o(8, model.downloads.toLong())
        statement.o(9, model.coin.toLong())
        val url = model.url
        if (url == null) {
          statement.r(10)
        } else {
          statement.k(10, url)
        }
        val folder = model.folder
        if (folder == null) {
          statement.r(11)
        } else {
          statement.k(11, folder)
        }
        val image = model.image
        if (image == null) {
          statement.r(12)
        } else {
          statement.k(12, image)
        }
        statement.o(13, model.__v.toLong())
        val imageL = model.imageL
        if (imageL == null) {
          statement.r(14)
        } else {
          statement.k(14, imageL)
        }
        // The Boolean is stored as a number; true becomes 1L and false 0L.
        statement.o(15, if (model.isLive) 1L else 0L)
        // Only the timePosition conversion needs the DAO instance. shape and typeModel go through
        // helpers called on the class.
        val owner = dao as HomePreviewDao_Impl
        val shape = model.shape
        if (shape == null) {
          statement.r(16)
        } else {
          statement.k(16, HomePreviewDao_Impl.shapeToString(shape))
        }
        val typeModel = model.typeModel
        if (typeModel == null) {
          statement.r(17)
        } else {
          statement.k(17, HomePreviewDao_Impl.typeModelToString(typeModel))
        }
        val timePosition = model.timePosition
        if (timePosition == null) {
          statement.r(18)
        } else {
          statement.k(18, HomePreviewDao_Impl.timePositionToString(owner, timePosition))
        }
        val colorText = model.colorText
        if (colorText == null) {
          statement.r(19)
        } else {
          // colorText goes through toLong() with the same call as the numeric columns, not the
          // call used for the other nullable fields.
          statement.o(19, colorText.toLong())
        }
      }
      else -> {
        // The bindings match kind 1. Only the DAO whose converters handle shape, typeModel and
        // timePosition differs.
        val model = item as HomePreviewModel
        statement.o(1, model.idRoom.toLong())
        val id = model._id
        if (id == null) {
          statement.r(2)
        } else {
          statement.k(2, id)
        }
        val data = model.data
        if (data == null) {
          statement.r(3)
        } else {
          statement.k(3, data)
        }
        statement.o(4, model.type.toLong())
        statement.o(5, model.style.toLong())
        val textColor = model.textColor
        if (textColor == null) {
          statement.r(6)
        } else {
          statement.k(6, textColor)
        }
        statement.o(7, model.like_count.toLong())
        statement.o(8, model.downloads.toLong())
        statement.o(9, model.coin.toLong())
        val url = model.url
        if (url == null) {
          statement.r(10)
        } else {
          statement.k(10, url)
        }
        val folder = model.folder
        if (folder == null) {
          statement.r(11)
        } else {
          statement.k(11, folder)
        }
        val image = model.image
        if (image == null) {
          statement.r(12)
        } else {
          statement.k(12, image)
        }
        statement.o(13, model.__v.toLong())
        val imageL = model.imageL
        if (imageL == null) {
          statement.r(14)
        } else {
          statement.k(14, imageL)
        }
        statement.o(15, if (model.isLive) 1L else 0L)
        val owner = dao as HomePreviewModelDao_Impl
        val shape = model.shape
        if (shape == null) {
          statement.r(16)
        } else {
          statement.k(16, HomePreviewModelDao_Impl.shapeToString(shape))
        }
        val typeModel = model.typeModel
        if (typeModel == null) {
          statement.r(17)
        } else {
          statement.k(17, HomePreviewModelDao_Impl.typeModelToString(typeModel))
        }
        val timePosition = model.timePosition
        if (timePosition == null) {
          statement.r(18)
        } else {
          statement.k(18, HomePreviewModelDao_Impl.timePositionToString(owner, timePosition))
        }
        val colorText = model.colorText
        if (colorText == null) {
          statement.r(19)
        } else {
          statement.o(19, colorText.toLong())
        }
      }
    }
  }
}
