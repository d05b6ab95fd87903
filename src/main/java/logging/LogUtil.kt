package logging

import app.watchface.ui.StickerLayoutListener

/**
 * Holds the screen that receives a pick: the create screen for its bottom menu, the Custom list for
 * its adapter.
 */
class LogUtil(val target: Any) : StickerLayoutListener
