/*
 * Groups optional category lists with four required lists of preview models.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class HomepageModel(
    var banners: List<CategoryModel>? = null,
    var categories: List<CategoryModel>? = null,
    var trending: List<HomePreviewModel>,
    var downloads: List<HomePreviewModel>,
    var favorites: List<HomePreviewModel>,
    var newlest: List<HomePreviewModel>
)
