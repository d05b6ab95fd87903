/*
 * Gson model for full-screen ad settings; unlike its sibling models, its id uses the camel-case
 * JSON key idFull rather than snake case.
 */
package com.priberio.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ConfigFull(network: String, idFull: String?, enable: Boolean) {
    @SerializedName("network")
    var network: String
    @SerializedName(
        "idFull"
    )
    var idFull: String?

    @SerializedName("enable")
    var enable: Boolean?

    init {
        this.network = network
        this.idFull = idFull
        this.enable = enable
    }
}
