/*
 * Request parameters for paging categories, which default to page 1 with 10 items.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class CategoryParam(
    var page: Int = 1,
    var numberItem: Int = 10,
    var appId: String = "1",
    var category: String = "Haloween",
    var isLive: Int = 0
) {
}
