package com.dalnerel.shareddata.utils

/**
 * The corner a complication sits in. createComplicationId uses the ordinal, so the order must not change.
 */
enum class ComplicationPosition {
    TOP_LEFT,
    BOTTOM_LEFT
}
