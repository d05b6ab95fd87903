package com.calteren.watchface.data.model

/**
 * Response with a like count, two nullable id fields and an integer is_liked value.
 */
data class ApiRepoLike(var like_count: Int, var _id : String? , var id: String? ,var is_liked: Int)
