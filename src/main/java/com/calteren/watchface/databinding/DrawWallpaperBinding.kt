/*
 * Keeps the views of a drawing screen, all found by the caller, with getRoot returning rootView
 * rather than flWallpaperContainer. The constructor takes twenty-three views in a fixed order.
 * Many share a type, such as the three ImageButtons and the eleven plain ImageViews, so a swapped
 * pair compiles and binds the wrong view.
 */
package com.calteren.watchface.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.customview.CustomImageView

/** Binding of the draw screen (DrawWallpaperActivity, layout activity_draw_wallpaper). */
class DrawWallpaperBinding(
    private val rootView: ConstraintLayout,
    val ivBack: ImageButton,
    val extraButton: ImageButton,
    val ivSet: ImageButton,
    val layoutContent: View,
    val layoutFrame: View,
    val flWallpaperContainer: ConstraintLayout,
    val ivFavorite: ImageView,
    val imgBorder: ImageView,
    val imgBorderCircle: ImageView,
    val imgBorderSquare: ImageView,
    val ivReset: ImageView,
    val imgChooseEraser: ImageView,
    val imgChoosePencil: ImageView,
    val ivFree: ImageView,
    val ivSquare: ImageView,
    val imgPreview: CustomImageView,
    val imgRedo: ImageView,
    val imgUndo: ImageView,
    val rvColorList: RecyclerView,
    val tvDate: TextView,
    val extraText: TextView,
    val tvTitleComponent: TextView
) : ViewBinding {
    /** The drawing canvas, under the names the draw tools and the frame callbacks use. */
    val drawView get() = imgPreview
    /**
     * A second getter for the same canvas; both read imgPreview on each access.
     */
    val previewView get() = imgPreview

    override fun getRoot(): ConstraintLayout = rootView
}
