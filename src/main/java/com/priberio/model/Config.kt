package com.priberio.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The ad units of the "config" object; a list stays null when its key is absent.
 */
@Keep
class Config {
    @SerializedName("config_open")
    var configOpen: List<ConfigOpen>? = null

    @SerializedName("config_banner")
    var configBanner: List<ConfigBanner>? = null

    @SerializedName("config_full")
    var configFull: List<ConfigFull>? = null

    @SerializedName("config_native")
    var configNative: List<ConfigNative>? = null
}
