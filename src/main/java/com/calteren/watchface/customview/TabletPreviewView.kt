/*
 * Wraps an inflated tablet layout that previews either a video player surface or a still image,
 * optionally covered by a note or checklist overlay, with a progress spinner on top. The
 * constructor inflates and binds the layout, reads two boolean attributes, then applies them
 * through setType and setOverlayVisible. Callers then push content through setModel, which picks
 * the surface, the overlay and the spinner state from the model's subtype. getBitmapPreview
 * captures the composed layout as a bitmap.
 */
package com.calteren.watchface.customview

import databinding.TabletPreviewBinding
import utils.gone
import utils.setRoundedOutline
import utils.viewToBitmap
import utils.visible
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.ResourceStyleables
import com.calteren.watchface.R
import com.calteren.watchface.data.model.ChecklistModel
import com.calteren.watchface.data.model.ImagePreviewModel
import com.calteren.watchface.data.model.LivePreviewModel
import com.calteren.watchface.data.model.NoteModel
import com.calteren.watchface.data.model.PreviewModel
import com.calteren.watchface.data.model.TodoPreviewModel
import imageloader.loadImage

class TabletPreviewView(context: Context, attrs: AttributeSet?) : ConstraintLayout(
    context, attrs, 0
) {
    /**
     * Changed only by setType, so it always matches which of the two surfaces is visible.
     */
    var isLive = false
        private set
    var overlayVisible = false
        private set
    private val binding: TabletPreviewBinding
    init {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.tablet_preview, this, false)
        addView(view)
        binding = TabletPreviewBinding.bind(view)
        // Styleable index 0 seeds isLive and index 1 seeds overlayVisible; the current field
        // values (false) are the defaults when an attribute is missing.
        val styledAttributes =
            context.obtainStyledAttributes(attrs, ResourceStyleables.dialogStyleable)
        isLive = styledAttributes.getBoolean(0, isLive)
        overlayVisible = styledAttributes.getBoolean(1, overlayVisible)
        styledAttributes.recycle()
        setRoundedOutline(12, binding.videoTabletPreview)
        setRoundedOutline(12, binding.imvTabletPreview)
        // The spinner starts visible and stays until setModel hides it.
        setProgressVisible(true)
        setType(isLive)
        setOverlayVisible(overlayVisible)
    }
    /**
     * Exactly one surface is visible at a time; leaving live mode also detaches any player from
     * the video view.
     */
    private fun setType(live: Boolean) {
        isLive = live
        if (live) {
            binding.videoTabletPreview.visible()
            binding.imvTabletPreview.gone()
        } else {
            binding.videoTabletPreview.gone()
            binding.videoTabletPreview.setPlayer(null)
            binding.imvTabletPreview.visible()
        }
    }
    /**
     * The layout params read before rendering are set back only when a bitmap comes out; a null
     * result returns without resetting them.
     */
    fun getBitmapPreview(): Bitmap? {
        val params = binding.tabletPreviewLayout.getLayoutParams()
        val bitmap: Bitmap? = binding.tabletPreviewLayout.viewToBitmap()
        if (bitmap != null) {
            binding.tabletPreviewLayout.setLayoutParams(params)
        }
        return bitmap
    }
    fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) binding.progress.visible() else binding.progress.gone()
    }
    fun setOverlayVisible(visible: Boolean) {
        overlayVisible = visible
        if (overlayVisible) binding.todoItem.root.visible() else binding.todoItem.root.gone()
    }
    /**
     * A null or unmatched model changes nothing except hiding the spinner at the end.
     */
    fun setModel(model: PreviewModel?) {
        when (model) {
            is LivePreviewModel -> {
                // setType runs before the player is attached, because setType(false) clears the
                // player; a model whose wallpaper is not live still gets the player set again
                // afterwards.
                setType(model.wallpaperModel.isLive)
                binding.videoTabletPreview.setPlayer(model.exoPlayer)
                setOverlayVisible(false)
            }
            is ImagePreviewModel -> {
                binding.videoTabletPreview.setPlayer(null)
                setType(model.wallpaperModel.isLive)
                binding.imvTabletPreview.setImageBitmap(model.bitmap)
                model.bitmap
                model.bitmap
                setOverlayVisible(false)
            }
            is TodoPreviewModel -> {
                setProgressVisible(true)
                setType(false)
                setOverlayVisible(true)
                context?.let {
                    it.loadImage(model.todoModel.getPathImageBg()) {
                        setProgressVisible(false)
                    }
                }
                val todoItem = binding.todoItem
                val todoModel = model.todoModel
                when (todoModel) {
                    is NoteModel -> {
                        todoItem.checklistLayout.gone()
                        todoItem.noteLayout.visible()
                        todoItem.noteTitle.setText(todoModel.title)
                        todoItem.noteTitle.setStartIcons(mutableListOf(todoModel.urLeftIconTitle))
                        todoItem.noteTitle.setEndIcons(mutableListOf(todoModel.uriRightIconTitle))
                        todoItem.noteContent.setText(todoModel.content)
                    }
                    is ChecklistModel -> {
                        todoItem.checklistLayout.visible()
                        todoItem.noteLayout.gone()
                        // Only three rows exist; they show the first three items
                        listOf(todoItem.checklistItem1, todoItem.checklistItem2, todoItem.checklistItem3)
                            .forEach { it.gone() }
                        // take(3) keeps the index at 0 to 2, so the else branch only ever maps
                        // index 2.
                        todoModel.items.take(3).forEachIndexed { index, item ->
                            val itemView = when (index) {
                                0 -> todoItem.checklistItem1
                                1 -> todoItem.checklistItem2
                                else -> todoItem.checklistItem3
                            }
                            itemView.visible()
                            itemView.setText(item.content)
                            itemView.setStartIcons(item.getPathStartIcon(todoModel.category))
                            itemView.setEndIcons(item.getPathEndIcon(todoModel.category))
                        }
                    }
                }
            }
        }
        // Live, image and null models hide the spinner here, right after their branch has been
        // applied.
        if (model !is TodoPreviewModel) setProgressVisible(false)
    }
}
