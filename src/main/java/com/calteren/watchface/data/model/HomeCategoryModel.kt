/*
 * Holds one optional string of home category data, defaulting to empty.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class HomeCategoryModel(
    var data: String? = ""
)
