package app.watchface.ui

/**
 * The modes of BottomMenuCreateLayout, in setMode's ordinal order (2 shows no section).
 */
enum class StickerBackgroundType { TIME, BG, NONE, STICKER, FILTER }
