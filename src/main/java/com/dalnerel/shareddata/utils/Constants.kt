/*
 * Shared string constants name message paths and data keys, and a fixed list describes the
 * supported complications. createComplicationId turns a position and a source type into one
 * integer. getListComplicationSupported hands out that single list instance.
 */
package com.dalnerel.shareddata.utils

import com.calteren.watchface.R
import com.dalnerel.shareddata.model.ComplicationModel

const val CHANGE_WATCH_FACE_PATH = "/change"

const val COUNT_PATH = "/count"
const val COUNT_KEY = "count"

const val IMAGE_PATH = "/image"
const val IMAGE_KEY = "photo"
const val IMAGE_KEY_OVER = "photoOver"
const val GIF_KEY = "gif key"

const val WATCH_FACE_MODEL_KEY: String = "WATCH_FACE_MODEL_KEY"
const val WATCH_FACE_MODEL_PATH: String = "WATCH_FACE_MODEL_PATH"

const val GIF_NE = "/gif"
const val MP4_NE = "/mp4"
public const val START_ACTIVITY_PATH = "/start-activity"

public const val DATA_ITEM_RECEIVED_PATH = "/data-item-received"
public const val WEAR_CAPABILITY = "wear"


/**
 * Every entry uses TOP_LEFT as its position. The last argument is a short sample text, which is
 * empty for World Clock, App Shortcut and Favorite Contact.
 */
private val listComplicationSupported = arrayListOf<ComplicationModel>(
    ComplicationModel("Battery",R.drawable.ic_battery, ComplicationPosition.TOP_LEFT, ComplicationSrcType.BATTERY,"100%"),
    ComplicationModel("Date",R.drawable.ic_com_calendar,ComplicationPosition.TOP_LEFT,ComplicationSrcType.DATE, "23"),
    ComplicationModel("Time And Date", R.drawable.ic_time, ComplicationPosition.TOP_LEFT,ComplicationSrcType.TIME_AND_DATE, "10:09"),
    ComplicationModel("Step Count", R.drawable.ic_workout, ComplicationPosition.TOP_LEFT,ComplicationSrcType.STEP_COUNT, "125"),
    ComplicationModel("World Clock", R.drawable.ic_world_clock, ComplicationPosition.TOP_LEFT,ComplicationSrcType.WORLD_CLOCK, ""),
    ComplicationModel("App Shortcut", R.drawable.ic_com_arlarm, ComplicationPosition.TOP_LEFT,ComplicationSrcType.APP_SHORTCUT, ""),
    ComplicationModel("Notification Count", R.drawable.ic_notification, ComplicationPosition.TOP_LEFT,ComplicationSrcType.UNREAD_NOTIFICATION_COUNT, "2"),
    ComplicationModel("Next Event", R.drawable.ic_com_calendar, ComplicationPosition.TOP_LEFT,ComplicationSrcType.NEXT_EVENT, "--"),
    ComplicationModel("Sunrise/Sunset", R.drawable.ic_sunrise, ComplicationPosition.TOP_LEFT,ComplicationSrcType.SUNRISE_SUNSET, "--"),
    ComplicationModel("Day Of Week", R.drawable.ic_com_calendar, ComplicationPosition.TOP_LEFT,ComplicationSrcType.DAY_OF_WEEK, "Fri"),
    ComplicationModel("Favorite Contact", R.drawable.ic_com_arlarm, ComplicationPosition.TOP_LEFT,ComplicationSrcType.FAVORITE_CONTACT, ""),
    ComplicationModel("Day And Date", R.drawable.ic_com_calendar, ComplicationPosition.TOP_LEFT,ComplicationSrcType.DAY_AND_DATE, "23 April")
)

/**
 * Unique id for a position and source type pair, or -1 when either is missing.
 */
fun createComplicationId(complicationPosition: ComplicationPosition?,complicationSrcType: ComplicationSrcType?):Int{
    // A null position or source type yields -1. This cannot collide with a real id, because real
    // ids start at 1.
    if(complicationPosition != null && complicationSrcType != null){
        // Ids are laid out in blocks, one block per position, each the size of the source-type
        // count, and the +1 keeps them above zero. For example, with 12 source types, position
        // ordinal 1 and source ordinal 2 give 1*12+3 = 15.
        return complicationPosition.ordinal*(ComplicationSrcType.values().size)+(complicationSrcType.ordinal+1)
    }
    return -1
}

/**
 * Returns the shared list itself, not a copy, so any change a caller makes is seen by every later
 * caller.
 */
fun getListComplicationSupported():ArrayList<ComplicationModel>{
    return listComplicationSupported
}
