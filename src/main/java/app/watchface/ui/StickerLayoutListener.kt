package app.watchface.ui

/**
 * The owner of BottomMenuCreateLayout's picks (a LogUtil holding the create screen).
 */
interface StickerLayoutListener
