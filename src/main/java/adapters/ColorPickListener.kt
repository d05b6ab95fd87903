package adapters

import app.home.preview.SelectionListener

/**
 * A colour row picked in a WallpaperAdapter list: onSelected hands on the colour, onCleared (the
 * leading entry of a gradient list) ends the pick.
 */
interface ColorPickListener : SelectionListener {
    fun onColorPicked(color: Int)

    fun onPickFinished()

    override fun onSelected(color: Int) = onColorPicked(color)

    override fun onCleared() = onPickFinished()
}
