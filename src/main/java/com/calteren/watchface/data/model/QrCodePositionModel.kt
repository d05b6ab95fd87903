/*
 * Parcelable QR code position whose id defaults to ordinal times five plus one, so ordinal 2 gives
 * 11.
 */
package com.calteren.watchface.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import app.storage.QrCodePosition
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class QrCodePositionModel(
    var pos: QrCodePosition = QrCodePosition.CENTER,
    var id: Int = pos.ordinal * 5 + 1
) : Parcelable
