package com.dalnerel.shareddata.utils

/**
 * The data source of a complication, in the order of listComplicationSupported. createComplicationId uses
 * the ordinal and the count, so the order must not change.
 */
enum class ComplicationSrcType {
    BATTERY,
    DATE,
    TIME_AND_DATE,
    STEP_COUNT,
    WORLD_CLOCK,
    APP_SHORTCUT,
    UNREAD_NOTIFICATION_COUNT,
    NEXT_EVENT,
    SUNRISE_SUNSET,
    DAY_OF_WEEK,
    FAVORITE_CONTACT,
    DAY_AND_DATE
}
