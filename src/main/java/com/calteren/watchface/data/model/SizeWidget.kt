/*
 * Three size constants; their ordinal order runs w2x2, w4x2, w4x4.
 */
package com.calteren.watchface.data.model

enum class SizeWidget {
    w2x2, w4x2, w4x4
}
