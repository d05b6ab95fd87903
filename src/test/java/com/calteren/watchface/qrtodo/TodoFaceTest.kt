package com.calteren.watchface.qrtodo

import android.Manifest
import app.home.ImageCropFragment
import app.home.TodoBackgroundFragment
import com.calteren.watchface.R
import com.calteren.watchface.Screens
import com.calteren.watchface.data.model.ChecklistModel
import com.calteren.watchface.data.model.TodoPreviewModel
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity
import com.calteren.watchface.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The to-do face of json/list_to_do.json (three items, one checked), saved and applied from the menu's to-do button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TodoFaceTest {
    @Test
    fun checklistFaceIsSavedAndApplied() {
        val activity = openFromMenu<ItemTodoPreviewActivity>(R.id.btnFourth)
        waitUntil { activity.adapter.items.isNotEmpty() && activity.adapter.selectedItem != null }
        val face = activity.adapter.selectedItem as ChecklistModel
        assertEquals(listOf("Buy milk", "Walk the dog", "Read a book"), face.items.map { it.content })
        assertEquals(listOf("Buy milk"), face.items.filter { it.startIcons == "1" }.map { it.content })

        // Another face tapped in the list is the one shown (and edited, and applied), not a new favourite.
        val list = activity.binding.rvTodoTasks
        val other = activity.adapter.items.first { it != face }
        list.findViewHolderForAdapterPosition(activity.adapter.items.indexOf(other))!!.itemView.performClick()
        waitUntil { (activity.binding.watchScrollPreview.previewModel as TodoPreviewModel).todoModel === other }
        assertEquals(false, activity.viewModel.favoriteState.value?.data)

        // Its background sheet changes the photo: the photos are asked for, the crop sheet opens on the face's photo,
        // and its Done gives the sheet the cropped one.
        activity.binding.btnEditN.performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is TodoBackgroundFragment } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<TodoBackgroundFragment>().single()
        assertSame(other, sheet.todoModel)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        sheet.binding.btnClearText.performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is ImageCropFragment } }
        val crop = activity.supportFragmentManager.fragments.filterIsInstance<ImageCropFragment>().single()
        waitUntil { crop.binding.dialogImageCrop.getCroppedImage() != null }
        crop.binding.dialogDone.performClick()
        val drafts = File(activity.filesDir, "Image Drafts")
        waitUntil { sheet.pathImageBg == drafts.listFiles()?.singleOrNull()?.path }
        sheet.binding.btnBack.performClick()

        Screens.save(activity, "todo-face")
        activity.binding.button.performClick()
        // The watch stores the model first, then writes its photo.
        waitUntil { appliedFace()?.bitmapPath?.let { File(it).exists() } == true }
    }
}
