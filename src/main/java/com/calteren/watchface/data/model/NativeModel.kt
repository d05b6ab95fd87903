/*
 * Single-field data item; all instances built without arguments are equal.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class NativeModel (
    val title: String = "native"
)
