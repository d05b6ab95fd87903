/*
 * Describes one complication slot built from a position and a source type. Every instance offers
 * the same five supported types, and the default getter maps the source type to a default data
 * source policy. The policy pairs an integer system data source id with the complication type to
 * request from it, and it is rebuilt on each read rather than cached.
 * createComplicationSlotManager builds one instance per position and source type and reads
 * supportedTypes, default and createId from it for the slot builder.
 */
package com.calteren.watchface.utils

import androidx.wear.watchface.complications.DefaultComplicationDataSourcePolicy
import androidx.wear.watchface.complications.data.ComplicationType

import com.dalnerel.shareddata.utils.ComplicationPosition
import com.dalnerel.shareddata.utils.ComplicationSrcType

class MyComplicationConfig(
    private val first: ComplicationPosition,
    private val second: ComplicationSrcType
) {
    /**
     * This list does not depend on position or source type, so each default type picked below,
     * including LONG_TEXT for NEXT_EVENT, is among the supported types.
     */
    val supportedTypes: List<ComplicationType> = listOf(
        ComplicationType.RANGED_VALUE,
        ComplicationType.MONOCHROMATIC_IMAGE,
        ComplicationType.SHORT_TEXT,
        ComplicationType.SMALL_IMAGE,
        ComplicationType.LONG_TEXT
    )

    // typeDefault holds the id of the system data source used by default.
    val default: DefaultComplicationDataSourcePolicy
        get() {
            // Each when branch assigns both vals exactly once, which the compiler checks as
            // definite assignment.
            val typeDefaultType: ComplicationType
            val typeDefault: Int

            when (second) {
                ComplicationSrcType.DATE -> {
                    typeDefaultType = ComplicationType.SHORT_TEXT
                    typeDefault = 2
                }
                ComplicationSrcType.TIME_AND_DATE -> {
                    typeDefaultType = ComplicationType.SHORT_TEXT
                    typeDefault = 3
                }
                ComplicationSrcType.WORLD_CLOCK -> {
                    typeDefaultType = ComplicationType.SHORT_TEXT
                    typeDefault = 5
                }
                ComplicationSrcType.BATTERY -> {
                    typeDefaultType = ComplicationType.MONOCHROMATIC_IMAGE
                    typeDefault = 1
                }
                ComplicationSrcType.UNREAD_NOTIFICATION_COUNT -> {
                    typeDefaultType = ComplicationType.SHORT_TEXT
                    typeDefault = 7
                }
                ComplicationSrcType.STEP_COUNT -> {
                    typeDefaultType = ComplicationType.SHORT_TEXT
                    typeDefault = 4
                }
                ComplicationSrcType.DAY_OF_WEEK -> {
                    typeDefaultType = ComplicationType.SHORT_TEXT
                    typeDefault = 13
                }
                ComplicationSrcType.SUNRISE_SUNSET -> {
                    typeDefaultType = ComplicationType.SHORT_TEXT
                    typeDefault = 12
                }
                ComplicationSrcType.FAVORITE_CONTACT -> {
                    typeDefaultType = ComplicationType.SMALL_IMAGE
                    typeDefault = 14
                }
                ComplicationSrcType.APP_SHORTCUT -> {
                    typeDefaultType = ComplicationType.SMALL_IMAGE
                    typeDefault = 6
                }
                ComplicationSrcType.NEXT_EVENT -> {
                    typeDefaultType = ComplicationType.LONG_TEXT
                    typeDefault = 9
                }
                else -> {
                    // Any source type without its own branch gets SHORT_TEXT with id 16.
                    typeDefaultType = ComplicationType.SHORT_TEXT
                    typeDefault = 16
                }
            }

            // The constructor takes the system data source id first and the requested type second.
            // For example, BATTERY yields id 1 with MONOCHROMATIC_IMAGE.
            return DefaultComplicationDataSourcePolicy(typeDefault, typeDefaultType)
        }

    fun createId(): Int {
        return -1
    }
}
