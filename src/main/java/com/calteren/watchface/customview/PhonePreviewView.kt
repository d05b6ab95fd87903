package com.calteren.watchface.customview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calteren.watchface.R
import com.calteren.watchface.data.model.ChecklistModel
import com.calteren.watchface.data.model.ImagePreviewModel
import com.calteren.watchface.data.model.LivePreviewModel
import com.calteren.watchface.data.model.NoteModel
import com.calteren.watchface.data.model.PreviewModel
import com.calteren.watchface.data.model.TodoPreviewModel
import databinding.PhonePreviewBinding
import image.ImageLoader
import util.AppUtils

class PhonePreviewView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private var live: Boolean
    private var overlayVisible: Boolean
    /**
     * The layout is inflated without attaching and then added by hand as a child; because this
     * initializer comes before the init block, binding is ready when init uses it.
     */
    private val binding: PhonePreviewBinding = PhonePreviewBinding.bind(LayoutInflater.from(context).inflate(R.layout.phone_preview, this, false).also { addView(it) })

    init {
        live = false
        overlayVisible = false
        // Styleable values are read by index, so index 0 sets live and index 1 sets
        // overlayVisible; each defaults to false when the attribute is absent, and the array is
        // recycled after reading.
        context.obtainStyledAttributes(attrs, R.styleable.PhonePreviewView).apply {
            live = getBoolean(0, false)
            overlayVisible = getBoolean(1, false)
        }.recycle()
        AppUtils.setRoundedOutline(20, binding.videoPhonePreview)
        AppUtils.setRoundedOutline(20, binding.imvPhonePreview)
        setProgressVisible(true)
        setType(live)
        setOverlayVisible(overlayVisible)
    }

    // Shows either the video player (live wallpaper) or the static image.
    private fun setType(isLive: Boolean) {
        live = isLive
        if (live) {
            AppUtils.setVisible(binding.videoPhonePreview)
            AppUtils.setGone(binding.imvPhonePreview)
        } else {
            AppUtils.setGone(binding.videoPhonePreview)
            // Hiding the video also detaches its player, so a static preview holds no player.
            binding.videoPhonePreview.player = null
            AppUtils.setVisible(binding.imvPhonePreview)
        }
    }

    /**
     * Saves the layout params before rendering and puts the same params back only when a bitmap is
     * produced; on a null result the params are left untouched.
     */
    fun getBitmapPreview(): Bitmap? {
        val params = binding.phonePreviewLayout.layoutParams
        return AppUtils.viewToBitmap(binding.phonePreviewLayout)?.also {
            binding.phonePreviewLayout.layoutParams = params
        }
    }

    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            AppUtils.setVisible(binding.progress)
        } else {
            AppUtils.setGone(binding.progress)
        }
    }

    fun setOverlayVisible(visible: Boolean) {
        overlayVisible = visible
        if (visible) {
            AppUtils.setVisible(binding.overlay.root)
        } else {
            AppUtils.setGone(binding.overlay.root)
        }
    }

    fun setModel(model: PreviewModel) {
        if (model is LivePreviewModel) {
            setType(model.wallpaperModel.isLive)
            binding.videoPhonePreview.player = model.exoPlayer
            setOverlayVisible(false)
        } else if (model is ImagePreviewModel) {
            // The player is cleared before setType runs, so an image model never keeps a player
            // from an earlier live model.
            binding.videoPhonePreview.player = null
            this.setType(model.wallpaperModel.isLive)
            binding.imvPhonePreview.setImageBitmap(
                model.bitmap
            )
            this.setOverlayVisible(false)
        } else if (model is TodoPreviewModel) {
            setProgressVisible(true)
            setType(false)
            setOverlayVisible(true)
            context?.let {
                ImageLoader.load(
                    it,
                    model.todoModel.getPathImageBg()
                ) { bitmap ->
                    binding.imvPhonePreview.setImageBitmap(bitmap)
                }
            }
            val overlay = binding.overlay
            val todoModel = model.todoModel

            when (todoModel) {
                is NoteModel -> {
                    AppUtils.setGone(overlay.checklistLayout)
                    AppUtils.setVisible(overlay.noteLayout)
                    overlay.noteTitle.setText(todoModel.title)
                    // The title gets exactly one start icon and one end icon, each wrapped in a
                    // single-element list.
                    overlay.noteTitle.setStartIcons(
                        listOf(todoModel.urLeftIconTitle)
                    )
                    overlay.noteTitle.setEndIcons(
                        listOf(todoModel.uriRightIconTitle)
                    )
                    overlay.noteContent.setText(todoModel.content)
                }

                is ChecklistModel -> {
                    AppUtils.setVisible(overlay.checklistLayout)
                    AppUtils.setGone(overlay.noteLayout)
                    // The first three items get the three rows; rows no item reaches are hidden.
                    listOf(overlay.checklistItem1, overlay.checklistItem2, overlay.checklistItem3).forEach { AppUtils.setGone(it) }
                    // take(3) caps the rows at three: with five items only the first three show,
                    // and index 2 falls to the else branch. With two items, rows one and two show
                    // and row three stays gone.
                    for ((index, itemChecklistModel) in todoModel.items.take(3).withIndex()) {
                        when (index) {
                            0 -> overlay.checklistItem1
                            1 -> overlay.checklistItem2
                            else -> overlay.checklistItem3
                        }.let { itemPreview ->
                            AppUtils.setVisible(itemPreview)
                            itemPreview.setText(itemChecklistModel.content)
                            // Both icon paths are chosen by the item using the checklist's
                            // category.
                            itemPreview.setStartIcons(
                                itemChecklistModel.getPathStartIcon(todoModel.category)
                            )
                            itemPreview.setEndIcons(
                                itemChecklistModel.getPathEndIcon(
                                    todoModel.category
                                )
                            )
                        }
                    }
                }
            }
        }
        // Runs after every branch, including for a model matching none of the three types, where
        // hiding the progress is the only change.
        setProgressVisible(false)
    }
}
