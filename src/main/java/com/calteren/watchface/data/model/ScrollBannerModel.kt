/*
 * Pairs a type code, which defaults to 0, with an integer url that every caller must supply.
 */
package com.calteren.watchface.data.model

data class ScrollBannerModel (
    var type: Int = 0,
    var url: Int
)
