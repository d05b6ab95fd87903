/*
 * Pairs a mutable list of tab items with a list of category models.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class HomepageModelNew(
    var items: MutableList<ItemTabHomepageModel>,
    var categories: List<CategoryModel>
)
