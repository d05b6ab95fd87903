/*
 * Model with a single title field that defaults to native.
 */
package com.calteren.watchface.data.model

data class BannerModel(
    val title: String = "native",
)
