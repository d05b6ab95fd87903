package app.bridge

import android.os.Bundle

import androidx.core.graphics.ColorUtils

import app.home.ColorPickerFragment
import app.home.preview.SelectionListener

/**
 * Each instance plays one role, chosen by `kind`, and `value` holds that role's state. Every
 * interface method casts `value` to the type its role stores, so calling a method meant for a
 * different kind throws ClassCastException.
 */
open class TaggedWrapper :
    SelectionListener {
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    constructor(
        kind: Int,
        flag: Boolean,
    ) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    override fun onSelected(color: Int) {
        // Gradient from fully transparent to fully opaque of the picked color.
        val colors = intArrayOf(ColorUtils.setAlphaComponent(color, 0), ColorUtils.setAlphaComponent(color, 255))
        val fragment = value as ColorPickerFragment
        fragment.binding.colorBar.setColors(colors)
        fragment.binding.colorBar.setProgress(1.0f)
        fragment.binding.preview.setBackgroundColor(color)
        fragment.selectedColor = color
    }

    override fun onCleared() {
    }

    private fun resetState() {}

    private fun releaseState() {}

    /**
     * These are the features advertised to the WebView for this listener.
     */
    fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    open fun performAction(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?,
    ): Boolean = false

    companion object {
        @JvmField
        var sharedInstance: TaggedWrapper? = null
    }
}
