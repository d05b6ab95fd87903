package sticker

/** The sticker view's sticker under the name the merged handlers import. */
typealias Sticker = com.calteren.watchface.customview.sticker.Sticker
