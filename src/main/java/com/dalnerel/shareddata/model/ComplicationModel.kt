/*
 * Holds the display data for one complication: its name, integer icon, position, source type and
 * preview text, all kept in mutable fields.
 */
package com.dalnerel.shareddata.model

import androidx.annotation.Keep
import com.dalnerel.shareddata.utils.ComplicationPosition
import com.dalnerel.shareddata.utils.ComplicationSrcType

@Keep
data class ComplicationModel(
    var name: String,
    var icon: Int,
    var position: ComplicationPosition,
    var srcType: ComplicationSrcType,
    var previewValue: String,
)
