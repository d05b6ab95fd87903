package com.calteren.watchface.qrtodo

import com.calteren.watchface.R
import com.calteren.watchface.Screens
import com.calteren.watchface.data.model.ChecklistModel
import com.calteren.watchface.ui.activity.ItemTodoPreviewActivity
import com.calteren.watchface.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** P10: the to-do face of json/list_to_do.json (three items, one checked), saved and applied from the menu's to-do button. */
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

        Screens.save(activity, "todo-face")
        activity.binding.button.performClick()
        // The watch stores the model first, then writes its photo.
        waitUntil { appliedFace()?.bitmapPath?.let { File(it).exists() } == true }
    }
}
