/*
 * Holds a tab item's name and its integer sort value.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class ItemTabHomepageModel(
    var sort: Int,
    var name: String,
)
