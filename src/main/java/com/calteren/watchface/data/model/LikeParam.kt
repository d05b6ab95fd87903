/*
 * Parcelable request body pairing a watch id with a device id, both nullable and mutable.
 */
package com.calteren.watchface.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LikeParam(
    var watchId: String? = "",
    var deviceId: String? = "avd"
) : Parcelable
