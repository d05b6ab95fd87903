/*
 * Runs the create screen end to end. The first test builds a face through the menus, recording
 * each sticker's matrix and size, and presses Done. It then finds the face in MainActivity's
 * Custom list and reopens it, checking that the stickers return in the same order, positions and
 * sizes. The second test moves the clock on an untouched face, presses Done, and checks both the
 * saved model and the model sent to the watch. waitUntil with the main looper idled covers image,
 * asset and database work that finishes on other threads. AssetListShadow makes asset listing name
 * folders as a device does.
 */
package com.calteren.watchface.create

import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.view.View.MeasureSpec.EXACTLY
import androidx.recyclerview.widget.RecyclerView
import app.home.CustomWallpaperFragment
import app.home.TabsFragment
import com.dalnerel.shareddata.model.TimePosition
import app.image.ImageLoader
import com.canhub.cropper.CropImageView
import com.calteren.watchface.AssetListShadow
import com.calteren.watchface.MyApplication
import com.calteren.watchface.R
import com.calteren.watchface.Screens
import com.calteren.watchface.utils.PreferenceHelper
import com.calteren.watchface.customview.sticker.DrawableStickerItem
import com.calteren.watchface.customview.sticker.StickerItem
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.calteren.watchface.ui.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import com.calteren.watchface.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * A face made from a cropped photo, two stickers from the sticker list, a text and a filter is saved and sent to
 * the watch: it is in the Custom list's data, and reopened for editing its stickers and text stand where they were.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, shadows = [AssetListShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateFaceTest {
    /**
     * Copies a matrix's nine values so placements can be compared after the face is reopened.
     */
    private fun values(matrix: Matrix) = FloatArray(9).also { matrix.getValues(it) }

    // The database is one instance for the whole run, so earlier tests' faces may be in it.
    private fun isStored(face: CustomWallpaperEntity) = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper
        .readableDatabase.query("SELECT COUNT(*) FROM CustomWallpaperEntity WHERE id = ?", arrayOf(face.id))
        .use { it.moveToFirst(); it.getInt(0) } == 1

    @Test
    fun savedFaceComesBackWithItsStickersAndText() {
        val controller = Robolectric.buildActivity(CreateNewWallpaperActivity::class.java).setup()
        val activity = controller.get()
        val binding = activity.binding
        // A photo cropped with the cropper, kept in "Image Drafts" as the crop sheet keeps it: the "Clockfy" tab lists the drafts.
        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }
        // The cropper gets an exact 300 × 200 layout. Its crop rectangle keeps the middle 200
        // pixels of the 300-pixel-wide photo.
        val cropped = CropImageView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(300, 200); setImageBitmap(photo); measure(300 or EXACTLY, 200 or EXACTLY); layout(0, 0, 300, 200); cropRect = Rect(50, 0, 250, 200)
        }.getCroppedImage()!!
        // The crop is saved with the "Image Drafts" prefix, which the fourth background tab lists.
        ImageLoader.saveBitmapWithPrefix(activity, cropped, "Image Drafts", "photo")
        binding.bottomNavigation.selectedItemId = R.id.menuBackground
        // Opened again, the Background section keeps one tab listener, so a tab starts one load.
        binding.bottomNavigation.selectedItemId = R.id.menuTime
        binding.bottomNavigation.selectedItemId = R.id.menuBackground
        // selectedListeners is private to TabLayout, so it is read by reflection.
        assertEquals(1, (TabLayout::class.java.getDeclaredField("selectedListeners").apply { isAccessible = true }
            .get(binding.menuContainer.binding.bgTypeTabLayout) as List<*>).size)
        binding.menuContainer.binding.bgTypeTabLayout.getTabAt(3)!!.select()
        // The list fills asynchronously, and one item is the single saved draft.
        binding.menuContainer.binding.bgRecyclerView.let { backgrounds ->
            waitUntil { ShadowLooper.idleMainLooper(); backgrounds.adapter!!.itemCount == 1 }
            // RecyclerView creates row views only after a layout pass, so the list gets a size
            // before its row is clicked.
            backgrounds.measure(0, 0); backgrounds.layout(0, 0, 400, 100)
            backgrounds.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        // Clicking the draft loads it into the preview, and a non-null originBitmap shows the load
        // has finished.
        waitUntil { ShadowLooper.idleMainLooper(); binding.ctlMain.originBitmap != null }

        binding.bottomNavigation.selectedItemId = R.id.menuSticker
        val picker: RecyclerView = binding.menuContainer.binding.stickerPickerRecyclerView
        // Opens the first sticker folder, after which the picker lists that folder's stickers.
        binding.menuContainer.binding.stickerRecyclerView.let { folders ->
            waitUntil { ShadowLooper.idleMainLooper(); (folders.adapter?.itemCount ?: 0) > 0 }
            folders.measure(0, 0); folders.layout(0, 0, 400, 100)
            folders.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        // At least two stickers must be listed for the two clicks below.
        waitUntil { ShadowLooper.idleMainLooper(); (picker.adapter?.itemCount ?: 0) >= 2 }
        picker.measure(0, 0); picker.layout(0, 0, 400, 100)
        picker.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val text = DrawableStickerItem(activity).apply { text = "Hi"; refresh() }
        // Adds a text sticker at (30, 60) through its matrix. A count of three then means both
        // picked stickers and the text are on the preview.
        binding.ctlMain.addSticker(text, Matrix().apply { setTranslate(30f, 60f) })
        waitUntil { ShadowLooper.idleMainLooper(); binding.ctlMain.getAllSticker().size == 3 }
        binding.bottomNavigation.selectedItemId = R.id.menuFilter
        binding.menuContainer.binding.filterRecyclerView.let { filters ->
            filters.measure(0, 0); filters.layout(0, 0, 800, 100)
            // Picks the filter at position 1 of the filter list.
            filters.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        }
        // A filter yields a different bitmap object, so identity with originBitmap shows when the
        // filter has been applied.
        waitUntil { ShadowLooper.idleMainLooper(); binding.ctlMain.currentBitmap !== binding.ctlMain.originBitmap }
        binding.ctlMain.currentBitmap!!.getPixel(10, 10).let { assertEquals(Color.red(it), Color.blue(it)) } // grey
        Screens.save(activity, "create-face")
        // Records matrices and sizes in the preview's order, before saving, to compare with the
        // reopened face.
        val placed = binding.ctlMain.getAllSticker().map { values(it.matrix) }
        val sizes = binding.ctlMain.getAllSticker().map { it.getWidth() to it.getHeight() }

        // Done saves the face and applies it: it goes to the watch (a companion app is installed).
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.wearable.app" })
        // The stored watch model is cleared, so its return shows that Done sent the face.
        val watch = PreferenceHelper.getInstance(activity).apply { watchFaceModel = null }
        binding.btnDone.performClick()
        waitUntil { ShadowLooper.idleMainLooper(); watch.watchFaceModel != null }
        // wmodel is the entity Done saved. Its row is written asynchronously, hence the wait on
        // the query.
        val saved: CustomWallpaperEntity = activity.wmodel!!
        waitUntil { isStored(saved) }

        // The Featured page's "My_items" tab, the Custom list, shows it; its row opens it again for editing.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomTabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // row holds the saved face's position in the Custom list, or -1 until the fragment and its
        // items exist.
        var row = -1
        waitUntil { ShadowLooper.idleMainLooper()
            row = main.supportFragmentManager.fragments.filterIsInstance<TabsFragment>().single().childFragmentManager.fragments
                .filterIsInstance<CustomWallpaperFragment>().singleOrNull()
                ?.circleAdapter?.items?.indexOfFirst { (it as CustomWallpaperEntity).id == saved.id } ?: -1
            row >= 0 }
        // The preview image loads asynchronously, so the screenshot waits for a drawable.
        waitUntil { ShadowLooper.idleMainLooper(); main.findViewById<ImageView>(R.id.imvPreview).drawable != null }
        Screens.save(main, "create-custom-list")
        // Clicking the row starts CreateNewWallpaperActivity, which is built from the recorded
        // intent.
        main.findViewById<RecyclerView>(R.id.rvWallpapers).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val reopened = Robolectric.buildActivity(CreateNewWallpaperActivity::class.java,
            shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { ShadowLooper.idleMainLooper(); reopened.binding.ctlMain.getAllSticker().size == 3 }
        val stickers = reopened.binding.ctlMain.getAllSticker()
        assertEquals(2, stickers.count { it is StickerItem })
        assertEquals("Hi", stickers.filterIsInstance<DrawableStickerItem>().single().text)
        // Compares index by index, so sticker order as well as placement must survive. The 0.01
        // tolerance allows float rounding through storage.
        stickers.forEachIndexed { i, sticker -> assertArrayEquals(placed[i], values(sticker.matrix), 0.01f) }
        assertEquals(sizes, stickers.map { it.getWidth() to it.getHeight() })
        // The reopened preview must be visible.
        assertEquals(View.VISIBLE, reopened.binding.ctlMain.visibility)
    }

    @Test
    fun doneOnAnEmptyFaceSavesItWithoutStickersAndItsClockWhereItIsShown() {
        val activity = Robolectric.buildActivity(CreateNewWallpaperActivity::class.java).setup().get()
        val preview = activity.binding.ctlMain.binding
        Screens.save(activity, "create-new")
        assertTrue(preview.tvDate.left > preview.watchPreviewLayout.width / 2) // shown top right, as saved by default
        // The Time menu's first row puts the clock top left, on the screen and in what is saved and sent.
        activity.binding.bottomNavigation.selectedItemId = R.id.menuTime
        activity.binding.menuContainer.binding.timePositionRecyclerView.let { rows ->
            rows.measure(0, 0); rows.layout(0, 0, 800, 100)
            rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        Screens.save(activity, "create-new-top-left")
        // The date's right edge left of the middle shows that the clock moved left on screen.
        assertTrue(preview.tvDate.right < preview.watchPreviewLayout.width / 2)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.wearable.app" })
        val watch = PreferenceHelper.getInstance(activity).apply { watchFaceModel = null }
        activity.binding.btnDone.performClick()
        // Done stores the face asynchronously, so the test waits for the row before reading the
        // saved model.
        waitUntil { isStored(activity.wmodel!!) }
        // An empty face stores its sticker list as the JSON text [].
        assertEquals("[]", (activity.wmodel!!.model as CreateWallpaperModel).listSticker)
        assertEquals(TimePosition.TOP_LEFT, (activity.wmodel!!.model as CreateWallpaperModel).timePos)
        waitUntil { ShadowLooper.idleMainLooper(); watch.watchFaceModel != null }
        // The time position reaches the model sent to the watch as well.
        assertEquals(TimePosition.TOP_LEFT, watch.watchFaceModel!!.timePosition)
        // Done also closes the create screen.
        assertTrue(activity.isFinishing)
    }
}
