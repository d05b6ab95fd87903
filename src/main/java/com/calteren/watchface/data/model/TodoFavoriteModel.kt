/*
 * Wraps one required string id, so equality and hashing depend on that id alone.
 */
package com.calteren.watchface.data.model

data class TodoFavoriteModel (
    var id: String
)
