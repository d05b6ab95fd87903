// Stand-in for the Audience Network ad view parent API: declarations only; only never-constructed branches of merged classes use it.
package com.facebook.ads.internal.api

import android.content.res.Configuration

interface AdViewParentApi {
    fun onConfigurationChanged(configuration: Configuration?)
}
