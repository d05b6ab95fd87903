package com.priberio.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wraps an optional Config object held under the JSON key config.
 */
@Keep
class KeyConfig {
    @SerializedName("config")
    var config: Config? = null
}
