package com.calteren.watchface.watchface

import android.content.Context

/**
 * The colours the renderer draws with, read from the resources of the active and ambient styles.
 */
data class WatchFaceColorPalette(val activeBackgroundColor: Int, val ambientBackgroundColor: Int) {
    companion object {
        fun convertToWatchFaceColorPalette(
            context: Context,
            activeColorStyle: ColorStyleIdAndResourceIds,
            ambientColorStyle: ColorStyleIdAndResourceIds
        ) = WatchFaceColorPalette(
            activeBackgroundColor = context.getColor(activeColorStyle.backgroundColorId),
            ambientBackgroundColor = context.getColor(ambientColorStyle.backgroundColorId)
        )
    }
}
