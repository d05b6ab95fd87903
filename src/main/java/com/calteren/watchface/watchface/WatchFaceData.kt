package com.calteren.watchface.watchface

/**
 * What the user style sets on the watch face: the colour styles, the hour pips and the minute hand.
 */
data class WatchFaceData(
    val activeColorStyle: ColorStyleIdAndResourceIds = ColorStyleIdAndResourceIds.BLACK,
    val ambientColorStyle: ColorStyleIdAndResourceIds = ColorStyleIdAndResourceIds.AMBIENT,
    val drawHourPips: Boolean = true,
    val minuteHandDimensions: ArmDimensions = ArmDimensions(length = 0.38f, width = 0.02f)
)

/** Length and width of a hand, as fractions of the face's size. */
data class ArmDimensions(val length: Float, val width: Float)
