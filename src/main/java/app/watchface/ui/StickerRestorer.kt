/*
 * Parses the saved sticker list from JSON and re-creates each entry on the preview: image stickers
 * go to ImageLoader with a callback carrying the sticker info, while text stickers are built and
 * added at once.
 */
package app.watchface.ui

import android.graphics.Color
import android.graphics.Matrix
import android.util.Log
import app.preview.MultiCallback
import com.calteren.watchface.customview.WatchPreviewView
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.StickerInfor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import sticker.DrawableStickerItem
import util.ImageLoader

/**
 * Restores saved stickers/text items onto [WatchPreviewView]
 * from a serialized JSON list ([CreateWallpaperModel.listSticker]).
 */
internal class StickerRestorer(
    private val model: CreateWallpaperModel,
    private val view: WatchPreviewView
) {
    fun restore() {
        // Gson returns null for null input, in which case nothing is restored; malformed JSON
        // throws JsonSyntaxException.
        val sticker: List<StickerInfor>? =
            Gson().fromJson(model.listSticker, object : TypeToken<List<StickerInfor>>() {}.type)

        // Entries are handled in list order; an isDrawableSticker of null or false sends an entry
        // down the text path, and image entries without a uri are skipped.
        sticker?.forEach { s ->
            if ((s.isDrawableSticker == true)) {
                Log.d("TAG888", "drawable: ")
                if (s.uri != null) {
                    view.context?.let { ctx ->
                        ImageLoader.load(ctx, s.uri, 128, MultiCallback(10, view, s))
                    }
                }
            } else {
                if (!s.content.isNullOrEmpty()) {
                    view.context?.let { ctx ->
                        Log.d("TAG888", "text sticker ")
                        val drawableStickerItem = DrawableStickerItem(ctx)
                        // A missing textColor falls back to white.
                        drawableStickerItem.textPaint.color = s.textColor ?: Color.WHITE
                        drawableStickerItem.text = s.content
                        drawableStickerItem.refresh()
                        // An identity Matrix places the text sticker with no saved transform
                        // applied.
                        view.addSticker(drawableStickerItem, Matrix())
                    }
                }
            }
        }
    }
}
