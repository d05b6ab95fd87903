package app.storage

/**
 * The to-do background's blur tint. The order is stored (BLUR_TODO_BG_MODE keeps the ordinal), and
 * the tab labels "Light" and "Dark" are matched to the names.
 */
enum class BlurBgMode {
    LIGHT, DARK, ALL
}
