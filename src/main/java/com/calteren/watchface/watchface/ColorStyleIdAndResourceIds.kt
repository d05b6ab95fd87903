package com.calteren.watchface.watchface

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.calteren.watchface.R

/**
 * The colour styles of the user style schema: the option id and the resources of each.
 */
enum class ColorStyleIdAndResourceIds(
    val id: String,
    @StringRes val nameResourceId: Int,
    @ColorRes val backgroundColorId: Int
) {
    BLACK("black_style_id", R.string.black_style_name, R.color.black_style_background),
    BLUE("blue_style_id", R.string.blue_style_name, R.color.blue_style_background),
    RED("red_style_id", R.string.red_style_name, R.color.red_style_background),
    AMBIENT("ambient_style_id", R.string.ambient_style_name, R.color.ambient_style_background);

    companion object {
        /** The style of an option id; an unknown id gives the first style. */
        fun getColorStyleConfig(id: String): ColorStyleIdAndResourceIds =
            values().firstOrNull { it.id == id } ?: BLACK
    }
}
