/*
 * Lists seven placements for the time text, which WatchFaceModel parcels by constant name.
 */
package com.dalnerel.shareddata.model

import androidx.annotation.Keep

@Keep
enum class TimePosition {
    TOP_LEFT,
    TOP_RIGHT,
    TOP,
    BOTTOM,
    CENTER,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
