/*
 * Builds the schema from three settings, in a fixed order: a list of colour options taken from the
 * enum without AMBIENT, a boolean for the hour pips, and a double range for the minute hand
 * length. The defaults come from a freshly built WatchFaceData. Display names and descriptions are
 * resolved from the receiver Context's resources.
 */
package com.calteren.watchface.utils

import android.content.Context
import androidx.wear.watchface.style.UserStyleSchema
import androidx.wear.watchface.style.UserStyleSetting
import androidx.wear.watchface.style.WatchFaceLayer
import com.calteren.watchface.R
import com.calteren.watchface.watchface.ColorStyleIdAndResourceIds
import com.calteren.watchface.watchface.WatchFaceData

/**
 * The user style schema of the watch face, with the setting ids that CustomCanvasRenderer reads:
 * the colour style, the hour pips and the minute hand's length.
 */
fun Context.createUserStyleSchema(): UserStyleSchema {
    // No default option is given, so the library uses the first option in enum order, BLACK, which
    // matches WatchFaceData's default active style.
    val colorStyleSetting = UserStyleSetting.ListUserStyleSetting(
        UserStyleSetting.Id("color_style_setting"),
        resources,
        R.string.colors_style_setting,
        R.string.colors_style_setting_description,
        null,
        ColorStyleIdAndResourceIds.values().filter { it != ColorStyleIdAndResourceIds.AMBIENT }.map {
            UserStyleSetting.ListUserStyleSetting.ListOption(
                UserStyleSetting.Option.Id(it.id), resources, it.nameResourceId, null
            )
        },
        listOf(WatchFaceLayer.BASE)
    )
    // The default is WatchFaceData's drawHourPips, which is true.
    val drawHourPipsStyleSetting = UserStyleSetting.BooleanUserStyleSetting(
        UserStyleSetting.Id("draw_hour_pips_style_setting"),
        resources,
        R.string.watchface_pips_setting,
        R.string.watchface_pips_setting_description,
        null,
        listOf(WatchFaceLayer.BASE),
        WatchFaceData().drawHourPips
    )
    // The length may range from 0.1 to 0.5. Its default is the Float 0.38f widened to Double,
    // which is about 0.3799999952 rather than exactly 0.38.
    val watchHandLengthStyleSetting = UserStyleSetting.DoubleRangeUserStyleSetting(
        UserStyleSetting.Id("watch_hand_length_style_setting"),
        resources,
        R.string.watchface_hand_length_setting,
        R.string.watchface_hand_length_setting_description,
        null,
        0.1,
        0.5,
        listOf(WatchFaceLayer.COMPLICATIONS_OVERLAY),
        WatchFaceData().minuteHandDimensions.length.toDouble()
    )
    // The list order fixes the order of the settings inside the schema.
    return UserStyleSchema(listOf(colorStyleSetting, drawHourPipsStyleSetting, watchHandLengthStyleSetting))
}
