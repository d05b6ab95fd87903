/*
 * Pairs an optional wallpaper id with its view count.
 */
package com.calteren.watchface.data.model

data class ApiRepoView(
    var wallpaperId: String? = null,
    var views: Int
)
