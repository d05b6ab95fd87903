/*
 * Bundles paging and sort values; with no arguments it holds page 1, 10 items, appId "1", sort 1
 * and isLive 0.
 */
package com.calteren.watchface.data.model

data class SeeAllWithSortParam(
    var page: Int = 1,
    var numberItem: Int = 10,
    var appId: String = "1",
    var sort: Int = 1,
    var isLive: Int = 0
)
