package com.calteren.watchface.utils

import android.content.Context
import android.graphics.RectF

import androidx.wear.watchface.CanvasComplicationFactory
import androidx.wear.watchface.ComplicationSlot
import androidx.wear.watchface.ComplicationSlotsManager
import androidx.wear.watchface.complications.ComplicationSlotBounds
import androidx.wear.watchface.complications.rendering.CanvasComplicationDrawable
import androidx.wear.watchface.complications.rendering.ComplicationDrawable
import androidx.wear.watchface.style.CurrentUserStyleRepository

import com.calteren.watchface.R
import com.dalnerel.shareddata.utils.ComplicationPosition
import com.dalnerel.shareddata.utils.ComplicationSrcType

/* ComplicationSlot ids */
const val LEFT_COMPLICATION_ID = 100
/**
 * The ids run consecutively from 100. A new slot id should continue past 107 so it does not
 * collide with an existing one.
 */
const val RIGHT_COMPLICATION_ID = 101
const val TOP_COMPLICATION_ID = 102
const val BOTTOM_COMPLICATION_ID = 103
const val TOP_LEFT_COMPLICATION_ID = 104
const val TOP_RIGHT_COMPLICATION_ID = 105
const val BOTTOM_LEFT_COMPLICATION_ID = 106
const val BOTTOM_RIGHT_COMPLICATION_ID = 107
//
// Fraction* constants define where each complication is placed.
//
// The values below are fractions of the full screen, i.e.,
// 0,0 represents top-left and 1.0,0 represents top-right.

// Left and right complication fraction from top.
private const val LEFT_AND_RIGHT_COMPLICATIONS_TOP_BOUND = 0.2f
/**
 * The left and right slots span 0.2 to 0.6 of the screen height, a band 0.4 tall.
 */
private const val LEFT_AND_RIGHT_COMPLICATIONS_BOTTOM_BOUND = 0.6f

// Left and right complication fraction from the left edge.
private const val LEFT_COMPLICATION_LEFT_BOUND = 0.2f
private const val LEFT_COMPLICATION_RIGHT_BOUND = 0.4f
private const val RIGHT_COMPLICATION_LEFT_BOUND = 0.6f
private const val RIGHT_COMPLICATION_RIGHT_BOUND = 0.8f

// Top and bottom complication fraction from top.
private const val TOP_COMPLICATION_TOP_BOUND = 0.3f
private const val TOP_COMPLICATION_BOTTOM_BOUND = 0.5f

// Top complication fraction from the left edge.
private const val TOP_COMPLICATION_LEFT_BOUND = 0.2f
/**
 * The top rect spans 0.2 to 0.8 of the width, 60% of the screen, centred horizontally.
 */
private const val TOP_COMPLICATION_RIGHT_BOUND = 0.8f

/**
 * Initializes complication slots: an upper and a lower slot for each complication source type.
 *
 * @param context Used to access resources for loading complication drawables.
 */
fun createComplicationSlotManager(
    context: Context,
    currentUserStyleRepository: CurrentUserStyleRepository,
    drawableId: Int = R.drawable.complication_red_style
):
    ComplicationSlotsManager {
    // Create a callback that builds the renderer for each complication.
    val canvasComplicationFactory = CanvasComplicationFactory { watchState, listener ->
        CanvasComplicationDrawable(
            ComplicationDrawable.getDrawable(context, drawableId)!!,
            watchState,
            listener
        )
    }

    // Upper slots are added first, then lower ones, in ComplicationSrcType order.
    val complicationSlot = mutableListOf<ComplicationSlot>()

    // Each source type gets its own slot on the same upper rect, left 0.2, top 0.2, right 0.8,
    // bottom 0.5. All these slots overlap exactly.
    for (types in ComplicationSrcType.values()) {
        val config = MyComplicationConfig(ComplicationPosition.TOP_LEFT, types)
        complicationSlot.add(
            ComplicationSlot.createRoundRectComplicationSlotBuilder(
                id = config.createId(),
                canvasComplicationFactory = canvasComplicationFactory,
                supportedTypes = config.supportedTypes,
                defaultDataSourcePolicy = config.default,
                complicationSlotBounds = ComplicationSlotBounds(
                    RectF(
                        TOP_COMPLICATION_LEFT_BOUND,
                        LEFT_AND_RIGHT_COMPLICATIONS_TOP_BOUND,
                        TOP_COMPLICATION_RIGHT_BOUND,
                        TOP_COMPLICATION_BOTTOM_BOUND
                    )
                )
            ).build()
        )
    }

    // The lower rect is shifted by sums of the constants. The top is 0.2 + 0.3 = 0.5, where the
    // upper rect ends, and the bottom is 0.3 + 0.5 = 0.8. The lower slots therefore sit directly
    // below the upper ones, with the same width.
    for (types in ComplicationSrcType.values()) {
        val config = MyComplicationConfig(ComplicationPosition.BOTTOM_LEFT, types)
        complicationSlot.add(
            ComplicationSlot.createRoundRectComplicationSlotBuilder(
                id = config.createId(),
                canvasComplicationFactory = canvasComplicationFactory,
                supportedTypes = config.supportedTypes,
                defaultDataSourcePolicy = config.default,
                complicationSlotBounds = ComplicationSlotBounds(
                    RectF(
                        TOP_COMPLICATION_LEFT_BOUND,
                        LEFT_AND_RIGHT_COMPLICATIONS_TOP_BOUND + TOP_COMPLICATION_TOP_BOUND,
                        TOP_COMPLICATION_RIGHT_BOUND,
                        TOP_COMPLICATION_TOP_BOUND + TOP_COMPLICATION_BOTTOM_BOUND
                    )
                )
            ).build()
        )
    }

    // Every slot in the list, upper and lower, is handed to one manager together with the style
    // repository.
    return ComplicationSlotsManager(complicationSlot, currentUserStyleRepository)
}
