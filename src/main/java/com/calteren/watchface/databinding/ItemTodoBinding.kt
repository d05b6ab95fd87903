package com.calteren.watchface.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of a row of the to-do faces list (item_todo): the face's thumbnail. */
class ItemTodoBinding(private val rootView: ConstraintLayout, val imgWallpaperThumb: ImageView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
