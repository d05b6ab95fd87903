/*
 * Declares one singleton per complication slot, pairing a fixed slot id from the *_COMPLICATION_ID
 * constants with the complication types that slot accepts. The class is sealed, so a when over
 * ComplicationConfig can cover all eight objects without an else branch. Left and Right accept
 * four types, while the six others also accept LONG_TEXT, so code that hands long text to a slot
 * has to check supportedTypes first.
 */
package com.calteren.watchface.utils

import androidx.wear.watchface.complications.data.ComplicationType

/**
 * Complication ids and the complication types each slot supports.
 */
sealed class ComplicationConfig(
    val id: Int,
    val supportedTypes: List<ComplicationType>
) {
    /**
     * Left takes id 100 and, like Right, leaves LONG_TEXT out of its list.
     */
    object Left : ComplicationConfig(
        LEFT_COMPLICATION_ID,
        listOf(
            ComplicationType.RANGED_VALUE,
            ComplicationType.MONOCHROMATIC_IMAGE,
            ComplicationType.SHORT_TEXT,
            ComplicationType.SMALL_IMAGE
        )
    )

    /**
     * Right takes id 101 and the same four types as Left.
     */
    object Right : ComplicationConfig(
        RIGHT_COMPLICATION_ID,
        listOf(
            ComplicationType.RANGED_VALUE,
            ComplicationType.MONOCHROMATIC_IMAGE,
            ComplicationType.SHORT_TEXT,
            ComplicationType.SMALL_IMAGE
        )
    )

    /**
     * Top through BottomRight share one five-type list that adds LONG_TEXT, and their ids run from
     * 102 to 107 in declaration order.
     */
    object Top : ComplicationConfig(
        TOP_COMPLICATION_ID,
        listOf(
            ComplicationType.RANGED_VALUE,
            ComplicationType.MONOCHROMATIC_IMAGE,
            ComplicationType.SHORT_TEXT,
            ComplicationType.SMALL_IMAGE,
            ComplicationType.LONG_TEXT
        )
    )

    object Bottom : ComplicationConfig(
        BOTTOM_COMPLICATION_ID,
        listOf(
            ComplicationType.RANGED_VALUE,
            ComplicationType.MONOCHROMATIC_IMAGE,
            ComplicationType.SHORT_TEXT,
            ComplicationType.SMALL_IMAGE,
            ComplicationType.LONG_TEXT
        )
    )

    object TopLeft : ComplicationConfig(
        TOP_LEFT_COMPLICATION_ID,
        listOf(
            ComplicationType.RANGED_VALUE,
            ComplicationType.MONOCHROMATIC_IMAGE,
            ComplicationType.SHORT_TEXT,
            ComplicationType.SMALL_IMAGE,
            ComplicationType.LONG_TEXT
        )
    )

    object TopRight : ComplicationConfig(
        TOP_RIGHT_COMPLICATION_ID,
        listOf(
            ComplicationType.RANGED_VALUE,
            ComplicationType.MONOCHROMATIC_IMAGE,
            ComplicationType.SHORT_TEXT,
            ComplicationType.SMALL_IMAGE,
            ComplicationType.LONG_TEXT
        )
    )

    object BottomLeft : ComplicationConfig(
        BOTTOM_LEFT_COMPLICATION_ID,
        listOf(
            ComplicationType.RANGED_VALUE,
            ComplicationType.MONOCHROMATIC_IMAGE,
            ComplicationType.SHORT_TEXT,
            ComplicationType.SMALL_IMAGE,
            ComplicationType.LONG_TEXT
        )
    )

    object BottomRight : ComplicationConfig(
        BOTTOM_RIGHT_COMPLICATION_ID,
        listOf(
            ComplicationType.RANGED_VALUE,
            ComplicationType.MONOCHROMATIC_IMAGE,
            ComplicationType.SHORT_TEXT,
            ComplicationType.SMALL_IMAGE,
            ComplicationType.LONG_TEXT
        )
    )
}
