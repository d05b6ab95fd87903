/*
 * Read-only sticker settings in which every field is nullable, and only matrix and typeface
 * default to null.
 */
package com.calteren.watchface.data.model

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface

/**
 * The Matrix is kept by reference, so outside changes to it show through.
 */
data class StickerInfor(
    val isDrawableSticker: Boolean? = true,
    val uri: String? = "",
    val matrix: Matrix? = null,
    val textColor: Int? = Color.WHITE,
    val content: String? = "",
    val typeface: Typeface? = null
)
