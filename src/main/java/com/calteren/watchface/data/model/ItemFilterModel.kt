package com.calteren.watchface.data.model

import imagefilter.Filter

import filtertype.FilterType

import androidx.annotation.Keep

/**
 * subCmdString is the only nullable field, and name cannot be reassigned.
 */
@Keep
data class ItemFilterModel(
    val name: String,
    var imageFilter: Filter,
    var type: FilterType,
    var subCmdString: String?,
)
