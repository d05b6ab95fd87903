package sticker

/** The sticker view's icon event under the name the merged handlers import. */
typealias StickerIconEvent = com.calteren.watchface.customview.sticker.StickerIconEvent
