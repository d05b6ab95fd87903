/*
 * Names two size shapes, and each one carries a fixed integer value.
 */
package com.dalnerel.shareddata.model

import androidx.annotation.Keep

@Keep
enum class SizeMode(val value: Int) {
    CIRCLE(0),
    RECTANGLE(1)
}
