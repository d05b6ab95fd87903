/*
 * Gson model for native ad settings: the constructor copies its arguments into mutable properties
 * mapped to the JSON keys enable, id_native and network.
 */
package com.priberio.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ConfigNative(enable: Boolean, idNative: String?, network: String) {
    @SerializedName("enable")
    var enable: Boolean?

    @SerializedName("id_native")
    var idNative: String?

    @SerializedName("network")
    var network: String

    init {
        this.enable = enable
        this.idNative = idNative
        this.network = network
    }
}
