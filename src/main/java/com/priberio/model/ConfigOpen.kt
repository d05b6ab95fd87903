/*
 * Gson model for open ad settings, mapping mutable enable and idOpen properties to the JSON keys
 * enable and id_open.
 */
package com.priberio.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ConfigOpen(enable: Boolean, idOpen: String?) {
    @SerializedName("enable")
    var enable: Boolean?

    @SerializedName("id_open")
    var idOpen: String?

    init {
        this.enable = enable
        this.idOpen = idOpen
    }
}
