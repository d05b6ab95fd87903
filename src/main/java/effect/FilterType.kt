package effect

/** The image filters of the filter menus, in FilterPresets' order. */
enum class FilterType {
    DEFAULT, GRAY_SCALE, HIGHLIGHT_SHADOW, HUE, BRIGHTNESS, VIGNETTE, BRIGHTNESS_MINUS_3
}
