package com.calteren.watchface.data.model

/**
 * Response that pairs an optional wallpaper id with its download count.
 */
data class ApiRepoDownload(var wallpaperId : String? = null, var downloads : Int)
