/*
 * Exercises favourites and saved custom faces through CategoryViewModel and HomeViewModel against
 * a fresh Room database. The chosen watch shape is written to shared preferences before each step,
 * because favourites are stored and listed for the shape chosen at that moment. Every result comes
 * from background work, so each check polls through awaitValue. awaitValue idles the main looper
 * between reads until the expected value shows up or its tries run out.
 */
package com.calteren.watchface.data

import android.app.Application
import android.os.Looper
import app.home2.CategoryViewModel
import app.home2.HomeViewModel
import app.remote.WatchRepository
import app.repository.AppRepository
import app.storage.ShapeType
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.HomePreviewModel
import com.dalnerel.shareddata.model.TimePosition
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The database rules the favourite and custom-face jobs rest on, through the app's view models and Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseRulesTest {
    /**
     * Clearing AppDatabase.instance before getDatabase makes this test instance open its own
     * database, not one cached by an earlier test.
     */
    private val app = RuntimeEnvironment.getApplication().also { AppDatabase.instance = null }
    private val repository = AppRepository(app, AppDatabase.getDatabase(app), WatchRepository())

    /**
     * Makes at most 100 tries, idling the main looper and sleeping 20 ms each, so roughly two
     * seconds. On timeout it returns the last read, so the following assertEquals reports the
     * value actually seen.
     */
    private fun <T> awaitValue(read: () -> T, expected: T): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (read() == expected) return expected
            Thread.sleep(20)
        }
        return read()
    }

    /**
     * Stores the shape's ordinal with commit, which writes synchronously, so the next repository
     * call already reads the new shape.
     */
    private fun chooseShape(shape: ShapeType) =
        app.getSharedPreferences("SHARED_PREFERENCE", 0).edit().putInt("WATCH_SHAPE", shape.ordinal).commit()

    @Test
    fun favouriteInsertThenDeleteForTheChosenShape() {
        chooseShape(ShapeType.SQUARE)
        val preview = CategoryViewModel(repository)
        preview.items.add(HomePreviewModel(_id = "f1", folder = "Neon", image = "01"))
        preview.selectPage(0)
        // A page not yet kept starts unfavourited; the first toggle inserts it for SQUARE and
        // flips the state to true.
        assertEquals(false, awaitValue({ preview.favouriteState.value }, false))
        preview.toggleFavourite()
        assertEquals(true, awaitValue({ preview.favouriteState.value }, true))

        val home = HomeViewModel(repository)
        home.loadFavourites()
        assertEquals(listOf("f1" to ShapeType.SQUARE), awaitValue({ home.favourites.value?.map { it._id to it.shape } }, listOf("f1" to ShapeType.SQUARE)))
        // With CIRCLE chosen, a new HomeViewModel lists round favourites only, and f1 was kept for
        // SQUARE, so the list is empty.
        chooseShape(ShapeType.CIRCLE)
        val round = HomeViewModel(repository).apply { loadFavourites() }
        assertEquals(emptyList<String>(), awaitValue({ round.favourites.value?.map { it._id } }, emptyList()))

        // SQUARE is chosen again before the second toggle, so the delete matches the row inserted
        // for that shape. The first home model's list then empties as well, showing it follows
        // later changes.
        chooseShape(ShapeType.SQUARE)
        preview.toggleFavourite()
        assertEquals(false, awaitValue({ preview.favouriteState.value }, false))
        assertEquals(emptyList<String>(), awaitValue({ home.favourites.value?.map { it._id } }, emptyList()))
    }

    @Test
    fun customWallpaperSavedUpdatedAndReloaded() {
        val home = HomeViewModel(repository)
        val entity = CustomWallpaperEntity(7, CreateWallpaperModel("/files/Custom/create_7.jpg", timePos = TimePosition.TOP, complicationId = 2), 100, null)
        home.saveCustomWallpaper(entity)
        // The fetch runs on the IO dispatcher in the view model's own scope; its result reaches
        // customWallpapers, which awaitValue polls.
        home.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { home.fetchCustomWallpapers() }
        assertEquals(listOf(7L), awaitValue({ home.customWallpapers.value?.map { it.id } }, listOf(7L)))

        // A saved face keeps its row: saving it again updates the model (read back by the marker in its path).
        val edited = CreateWallpaperModel("/files/Custom/create_7b.jpg", timePos = TimePosition.BOTTOM, complicationId = 3)
        // Same id 7 with a new model, so the list still holds one entry whose model is the edited
        // one.
        home.updateCurrent(entity.copy(model = edited))
        assertEquals(listOf(edited), awaitValue({ home.customWallpapers.value?.map { it.model } }, listOf(edited)))

        // A QR face's own text may hold any word, "create" too: it still comes back as a QR face.
        val qr = CreateQrCodeModel("https://example.com/create", pathBg = "/files/Custom/qrCode_8.jpg")
        home.saveCustomWallpaper(CustomWallpaperEntity(8, qr, 200, null))
        assertEquals(qr, awaitValue({ home.customWallpapers.value?.firstOrNull { it.id == 8L }?.model }, qr))
    }
}
