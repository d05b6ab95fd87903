package com.calteren.watchface.create

import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.storage.FilterPresets
import app.wallpaper3.WallpaperHelper
import app.watchface.ui.BottomMenuCallback
import com.calteren.watchface.AssetListShadow
import com.calteren.watchface.MyApplication
import com.calteren.watchface.R
import com.calteren.watchface.customview.sticker.DrawableStickerItem
import com.calteren.watchface.customview.sticker.StickerItem
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ui.UiUpdateTask

/**
 * P6: a face made from a background, two stickers from the sticker list, a text and a filter is saved:
 * it is in the Custom list's data, and reopened for editing its stickers and text stand where they were.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, shadows = [AssetListShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateFaceTest {
    private fun values(matrix: Matrix) = FloatArray(9).also { matrix.getValues(it) }

    @Test
    fun savedFaceComesBackWithItsStickersAndText() {
        val controller = Robolectric.buildActivity(CreateNewWallpaperActivity::class.java).setup()
        val activity = controller.get()
        val binding = activity.binding
        binding.bottomNavigation.selectedItemId = R.id.menuBackground
        BottomMenuCallback(binding.menuContainer, 1).invoke(Color.rgb(20, 40, 200))

        binding.bottomNavigation.selectedItemId = R.id.menuSticker
        val picker: RecyclerView = binding.menuContainer.binding.stickerPickerRecyclerView
        binding.menuContainer.binding.stickerRecyclerView.let { folders ->
            waitUntil { ShadowLooper.idleMainLooper(); (folders.adapter?.itemCount ?: 0) > 0 }
            folders.measure(0, 0); folders.layout(0, 0, 400, 100)
            folders.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        waitUntil { ShadowLooper.idleMainLooper(); (picker.adapter?.itemCount ?: 0) >= 2 }
        picker.measure(0, 0); picker.layout(0, 0, 400, 100)
        picker.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val text = DrawableStickerItem(activity).apply { text = "Hi"; refresh() }
        binding.ctlMain.addSticker(text, Matrix().apply { setTranslate(30f, 60f) })
        waitUntil { ShadowLooper.idleMainLooper(); binding.ctlMain.getAllSticker().size == 3 }
        UiUpdateTask(6, binding.menuContainer, FilterPresets.getFilterEffects()[1]).run()
        val placed = binding.ctlMain.getAllSticker().map { values(it.matrix) }

        binding.btnDone.performClick()
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        waitUntil { dao.openHelper.readableDatabase.query("SELECT COUNT(*) FROM CustomWallpaperEntity")
            .use { it.moveToFirst(); it.getInt(0) } == 1 }
        val saved: CustomWallpaperEntity = activity.wmodel!!

        WallpaperHelper.startCreateNewWallpaper(activity, saved)
        val reopened = Robolectric.buildActivity(CreateNewWallpaperActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil { ShadowLooper.idleMainLooper(); reopened.binding.ctlMain.getAllSticker().size == 3 }
        val stickers = reopened.binding.ctlMain.getAllSticker()
        assertEquals(2, stickers.count { it is StickerItem })
        assertEquals("Hi", stickers.filterIsInstance<DrawableStickerItem>().single().text)
        stickers.forEachIndexed { i, sticker -> assertArrayEquals(placed[i], values(sticker.matrix), 0.01f) }
        assertEquals(View.VISIBLE, reopened.binding.ctlMain.visibility)
    }
}
