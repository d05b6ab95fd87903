/*
 * Applies one of four actions chosen by an integer code when a view in the owning TextEditFragment
 * is clicked. Code 0 closes the fragment. Code 1 reads the trimmed input, colour and typeface from
 * the fragment, then adds, updates or removes a text sticker before closing it. The target is
 * whatever preview sits in the shared static TextEditFragment.sTextPreviewHolder, and that
 * holder's `type` decides which class its `value` is cast to. Code 2 and every other code switch
 * the panel between the font list and the colour list by swapping tab highlights and visibility.
 */
package app.home

import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import databinding.CreateWallpaperBinding
import com.calteren.watchface.customview.sticker.DrawableStickerItem
import com.calteren.watchface.R
import com.calteren.watchface.customview.WatchPreviewView
import com.calteren.watchface.customview.WatchScrollPreviewView
import com.calteren.watchface.customview.sticker.StickerView
import app.analytics.AnalyticsLogger
import util.setGone
import util.setVisible

/**
 * `action` picks the branch in onClick: 0, 1 and 2 have their own branches, and any other value,
 * negative ones included, runs the colour-tab branch.
 */
class ActionClickListener(val owner: TextEditFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = owner


                fragment.dismiss()
            }

            1 -> {
                val fragment = owner

                // The text is trimmed first, so input of only spaces becomes "" and is handled as
                // cleared text.
                val input =
                    fragment.binding.editText.text.toString().trim()
                val color =
                    fragment.defaultColor
                val font =
                    fragment.typeface
                // Both branches hang on the two blank checks: blank defaultText with blank input
                // changes nothing, and non-blank defaultText with blank input removes the current
                // sticker; in every case the fragment is dismissed afterwards.
                if (fragment.defaultText.isBlank()) {
                    // no text yet: add a new text sticker
                    if (!input.isBlank()) {
                        // If the holder is null, no sticker is touched, but the dismiss below
                        // still runs.
                        TextEditFragment.sTextPreviewHolder?.run {
                            when (type) {
                                0 -> {
                                    // For holder type 0, `value` must be a CreateWallpaperBinding,
                                    // otherwise this cast throws ClassCastException.
                                    val watchPreview = (value as CreateWallpaperBinding).ctlMain
                                    val sticker = DrawableStickerItem(watchPreview.context)
                                    sticker.paint.color = color
                                    sticker.text = input
                                    // A null typeface leaves the paint's current typeface in place
                                    // instead of resetting it.
                                    if (font != null) {
                                        sticker.paint.typeface = font
                                    }
                                    // refresh() is called only after colour, text and typeface are
                                    // all set, so it sees the final values.
                                    sticker.refresh()
                                    val stickerView = watchPreview.binding.stickerView
                                    // Before the first layout, adding is posted to the view's
                                    // queue, so it runs after the work already waiting there, such
                                    // as that layout.
                                    if (ViewCompat.isLaidOut(stickerView)) {
                                        stickerView.addSticker(sticker)
                                    } else {
                                        stickerView.post { stickerView.addSticker(sticker) }
                                    }
                                }

                                1 -> Unit
                                else -> {
                                }
                            }
                        }
                    }
                } else if (!input.isBlank()) {
                    // existing text: update the selected sticker
                    TextEditFragment.sTextPreviewHolder?.run {
                        when (type) {
                            0 -> {
                            }

                            1 -> {
                                Log.d("TAG111", "onUpdate: $input")
                                val watchPreview =
                                    (value as WatchPreviewView).binding
                                (watchPreview.stickerView.currentSticker as? DrawableStickerItem)?.run {
                                    paint.color =
                                        color
                                    text = input
                                    if (font != null) {
                                        paint.typeface =
                                            font
                                    }
                                    refresh()
                                    watchPreview.stickerView.invalidate()
                                }
                            }

                            else -> {
                                (value as WatchScrollPreviewView).bindings.apply {
                                    ((this.stickerView as StickerView).currentSticker as? DrawableStickerItem)?.run {
                                        paint.color =
                                            color
                                        text =
                                            input
                                        if (font != null) {
                                            paint.typeface =
                                                font
                                        }
                                        refresh()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // text cleared: remove the selected sticker
                    TextEditFragment.sTextPreviewHolder?.run {
                        when (type) {
                            0 -> {
                            }

                            1 -> {
                                AnalyticsLogger.log(arrayOf())
                                (value as WatchPreviewView).binding.apply {
                                    stickerView.removeSticker(stickerView.currentSticker)
                                }
                            }

                            else -> {
                                AnalyticsLogger.log(arrayOf())
                                (value as WatchScrollPreviewView).bindings.apply {
                                    val stickerView = this.stickerView as StickerView
                                    stickerView.removeSticker(stickerView.currentSticker)
                                }
                            }
                        }
                    }
                }
                // This runs after all three text cases, so the editor closes even when nothing was
                // added, changed or removed.
                fragment.dismiss()
            }

            2 -> {
                val fragment = owner
                // The font tab gets the purple highlight and the colour tab goes back to white, so
                // only one tab looks selected.
                fragment.binding.tabFont.setBackgroundColor(
                    v.context.getColor(
                        R.color.purple_ddd
                    )
                )
                fragment.binding.tabColor.setBackgroundColor(
                    (v.context.getColor(R.color.white))
                )
                fragment.binding.rvChooseFont.setVisible()
                fragment.binding.rvChooseColor.setGone()
            }

            else -> {
                // This mirrors the font branch: the colour tab is highlighted, the colour list
                // shown and the font list hidden.
                val fragment = owner
                fragment.binding.tabColor.setBackgroundColor(
                    v.context.getColor(
                        R.color.purple_ddd
                    )
                )
                fragment.binding.tabFont.setBackgroundColor(
                    v.context.getColor(R.color.white)

                )
                fragment.binding.rvChooseColor.setVisible()
                fragment.binding.rvChooseFont.setGone()
            }
        }
    }
}
