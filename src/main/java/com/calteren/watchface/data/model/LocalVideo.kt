/*
 * Holds one local video path; @Keep stops shrinking from removing or renaming it.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class LocalVideo(
    val path: String
)
