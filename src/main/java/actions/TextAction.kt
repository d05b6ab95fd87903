package actions

/**
 * The preview that the text editor writes to: type picks how value is read (0: the create
 * screen's binding, 1: a WatchPreviewView, else a WatchScrollPreviewView).
 */
open class TextAction(@JvmField val value: Any?, @JvmField val type: Int)
