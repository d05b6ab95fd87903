package menu

/**
 * The filter list's decoration (BottomMenuCreateLayout's filter mode): ItemSpacingDecoration keeps the
 * first filter, the unfiltered image, apart from the others by a gap with a line in it.
 */
typealias FilterItemDecoration = app.watchface.ui.ItemSpacingDecoration
