/*
 * Pairs a name and a FilterType with a GPUImageFilter instance and an optional command string.
 */
package com.calteren.watchface.data.model

import effect.FilterType
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

import androidx.annotation.Keep

@Keep
data class ItemFilterModel(
    val name: String,
    var imageFilter: GPUImageFilter,
    var type: FilterType,
    var subCmdString: String?,
)
