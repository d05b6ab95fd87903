package com.calteren.watchface.databinding

import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.customview.RippleLayout
import com.calteren.watchface.customview.WatchScrollPreviewView

/** Binding of the to-do preview screen (ItemTodoPreviewActivity, layout activity_item_todo_preview). */
class PreviewScreenBinding(
    private val rootView: ConstraintLayout,
    val btnEditN: ImageButton,
    val extraButton: ImageButton,
    val ivNext: ImageButton,
    val ivFavorite: RippleLayout,
    val btnShare: ImageButton,
    val rvTodoTasks: RecyclerView,
    val watchScrollPreview: WatchScrollPreviewView
) : ViewBinding {
    /** The apply button, under the names the apply task and its callbacks use. */
    val button get() = ivFavorite
    val confirmButton get() = ivFavorite

    /** The favourite button, tinted by the favourite state. */
    val imgFavorite get() = ivNext
    val watchPreview get() = watchScrollPreview

    override fun getRoot(): ConstraintLayout = rootView
}
