/*
 * Holds one nullable string payload that defaults to empty.
 */
package com.calteren.watchface.data.model

data class HomeDowloadModel(
    var data: String? = ""
)
