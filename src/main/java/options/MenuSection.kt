/*
 * MenuSection is another name for StickerBackgroundType; both denote one type.
 */
package options

typealias MenuSection = app.watchface.ui.StickerBackgroundType
