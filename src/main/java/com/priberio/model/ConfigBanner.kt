/*
 * Gson model for banner ad settings: the constructor copies its three arguments into mutable
 * properties mapped to the JSON keys enable, id_banner and network.
 */
package com.priberio.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ConfigBanner(enable: Boolean, idBanner: String?, network: String) {
    @SerializedName("enable")
    var enable: Boolean?

    @SerializedName("id_banner")
    var idBanner: String?

    @SerializedName("network")
    var network: String

    init {
        this.enable = enable
        this.idBanner = idBanner
        this.network = network
    }
}
