/*
 * Writes custom wallpaper and home-preview rows through Room. It supplies the insert SQL and the
 * per-item parameter binding that Room's insertion adapter runs for each entity. A constructor
 * fixes which entity kind an instance serves. createQuery() then yields the statement for that
 * kind, and bind() fills its placeholders from one item. Along the way it serializes the wallpaper
 * model to JSON and turns shape, type and time-position values into strings through MultiHolder
 * converters. Kinds 1 and 2 produce the same SQL and bind the same columns. They differ only in
 * which dao type is cast before the time-position conversion.
 */
package app.db

import com.calteren.watchface.data.db.AppDatabase_Impl
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.CustomWallpaperModel
import com.calteren.watchface.data.model.HomePreviewModel

/**
 * One class serves three entity kinds. `kind` selects both the SQL in createQuery() and the binding branch
 * in bind(), so the two must change together.
 */
class EntityInsertAdapter : androidx.room.EntityInsertionAdapter<Any?> {
  // 0: custom wallpapers, 1 and 2: home previews of the two preview DAOs
  val kind: Int
  /**
   * Each constructor sets `kind` and `dao` as a pair. This is what lets the casts of `dao` in bind()
   * succeed for kinds 1 and 2.
   */
  val dao: Any

  /**
   * An instance built here only accepts CustomWallpaperEntity items; handing bind() any other item
   * type fails with a ClassCastException at its first cast.
   */
  constructor(dao: CustomWallpaperDao, database: AppDatabase_Impl) : super(database) {
    this.kind = 0
    this.dao = dao
  }

  constructor(dao: CategoryBinding, database: AppDatabase_Impl) : super(database) {
    this.kind = 1
    this.dao = dao
  }

  /**
   * Kinds 1 and 2 both expect HomePreviewModel items. The choice of constructor only decides
   * whether bind() casts dao to CategoryBinding or to MultiHolder before converting the time
   * position.
   */
  constructor(dao: MultiHolder, database: AppDatabase_Impl) : super(database) {
    this.kind = 2
    this.dao = dao
  }

  /**
   * Both statements use INSERT OR REPLACE, so an item whose key collides with an existing row
   * replaces that row instead of failing. In the preview statement, nullif(?, 0) stores an idRoom
   * of 0 as NULL, while any other value, for example 7, is stored as given.
   */
  override fun createQuery(): String = when (kind) {
    0 -> "INSERT OR REPLACE INTO `CustomWallpaperEntity` (`id`,`model`,`timestamp`,`shape`) VALUES (?,?,?,?)"
    1 -> "INSERT OR REPLACE INTO `HomePreviewModel` (`idRoom`,`_id`,`data`,`type`,`style`,`textColor`,`like_count`,`downloads`,`coin`,`url`,`folder`,`image`,`__v`,`imageL`,`isLive`,`shape`,`typeModel`,`timePosition`,`colorText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    else -> "INSERT OR REPLACE INTO `HomePreviewModel` (`idRoom`,`_id`,`data`,`type`,`style`,`textColor`,`like_count`,`downloads`,`coin`,`url`,`folder`,`image`,`__v`,`imageL`,`isLive`,`shape`,`typeModel`,`timePosition`,`colorText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Positions 1..19 follow the column order of the SQL from createQuery(). Reordering either side alone
   * shifts values into the wrong columns. Every nullable field has its own null branch, so each
   * placeholder gets a value.
   */
  override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, item: Any?) {
    // Each branch casts item to its entity type before binding anything, so a null item or one of
    // the wrong type throws and leaves the statement unbound.
    when (kind) {
      0 -> {
        val entity = item as CustomWallpaperEntity
        statement.bindLong(1, entity.id.toLong())
        val model: CustomWallpaperModel? = entity.model
        // Gson is only called for a non-null model, so a missing model is stored as SQL NULL
        // rather than as the JSON text null.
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
          // The !! means that if the converter returns null for a non-null shape, an exception
          // aborts this insert rather than storing NULL.
          statement.bindString(4, MultiHolder.shapeToString(shape)!!)
        }
      }
      1 -> {
        val model = item as HomePreviewModel
        // idRoom is bound unchanged; the nullif in the SQL is what turns 0 into NULL.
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
        // The boolean is stored as an integer: 1 for true, 0 for false.
        statement.bindLong(15, if (model.isLive) 1L else 0L)
        // The cast runs before the converters, and its result is passed to timePositionToString as
        // the owner argument. The kind-1 constructor stores a CategoryBinding, so this cast holds
        // for every instance with kind 1.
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
          // colorText is bound as an integer, unlike the other optional fields, which are bound as
          // strings.
          statement.bindLong(19, colorText.toLong())
        }
      }
      else -> {
        // Binds the same 19 positions in the same order as kind 1; only the owner cast at the
        // time-position step differs.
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
        // Only the MultiHolder constructor sets kind 2, so this cast matches the dao stored with
        // it.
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
      }
    }
  }
}
