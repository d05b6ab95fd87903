/*
 * Holds three values defaulting to appId "1", isLive 0 and page 1.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class HomepageParam(
    var appId: String = "1",
    var isLive: Int = 0,
    var page: Int = 1,
)
