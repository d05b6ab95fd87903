package com.calteren.watchface.data

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.storage.ModelType
import app.storage.ShapeType
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.HomePreviewModel
import com.dalnerel.shareddata.model.TimePosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the favourite and custom-face jobs rest on, in the app's own Room database (a custom face is read back by the marker in its saved path). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseRulesTest {
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun favouriteInsertThenDelete() = runBlocking(Dispatchers.IO) {
        val favourites = db.getWidgetCategoryDao()
        val face = HomePreviewModel(_id = "f1", folder = "Neon", image = "01", shape = ShapeType.CIRCLE, typeModel = ModelType.FAVOURITE)
        favourites.db.runInTransaction { favourites.insertAdapter.insert(face) }
        val stored = favourites.loadFavourites(ShapeType.CIRCLE, ModelType.FAVOURITE).first()
        assertEquals(listOf("f1"), stored.map { it._id })
        assertTrue(favourites.loadFavourites(ShapeType.RECTANGLE, ModelType.FAVOURITE).first().isEmpty())

        val statement = favourites.deleteStatement.acquire()
        statement.bindString(1, "f1")
        statement.bindString(2, "FAVOURITE")
        statement.bindString(3, "CIRCLE")
        favourites.db.runInTransaction { statement.executeUpdateDelete() }
        favourites.deleteStatement.release(statement)
        assertTrue(favourites.loadFavourites(ShapeType.CIRCLE, ModelType.FAVOURITE).first().isEmpty())
    }

    @Test
    fun customWallpaperSavedAndReloaded() = runBlocking(Dispatchers.IO) {
        val dao = db.getWallpaperDao()
        val entity = CustomWallpaperEntity(7, CreateWallpaperModel("/files/Custom/create_7.jpg", timePos = TimePosition.TOP, complicationId = 2), 100, ShapeType.SQUARE)
        dao.insert(entity)
        assertTrue(dao.entityExists(7))
        entity.model = CreateWallpaperModel("/files/Custom/create_7b.jpg", timePos = TimePosition.BOTTOM, complicationId = 3)
        dao.update(entity)

        val reloaded = dao.loadCustomWallpapers(ShapeType.SQUARE).first().single()
        assertEquals(CreateWallpaperModel("/files/Custom/create_7b.jpg", timePos = TimePosition.BOTTOM, complicationId = 3), reloaded.model)
        dao.delete(reloaded)
        assertTrue(dao.loadCustomWallpapers(ShapeType.SQUARE).first().isEmpty())
    }
}
