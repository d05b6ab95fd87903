package app.watchface.ui

/**
 * The background source of BottomMenuCreateLayout's background mode, in LoadBackgroundsCoroutine's
 * ordinal order: the palette, the asset gradients, the app's own drafts, the device's images.
 */
enum class BgType { SOLID, GRADIENT, CLOCKFY, GALLERY }
