// Stand-in for AppLovin MAX's native ad view and its shrunk static click helper b: declarations only; only never-constructed branches of merged classes use it.
package com.applovin.mediation.nativeAds

import android.view.View

class MaxNativeAdView {
    companion object {
        fun b(ad: MaxNativeAd, view: View?): Unit = throw UnsupportedOperationException("stand-in: not run")
    }
}
