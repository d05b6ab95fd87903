// Stand-in for AppLovin MAX's native ad (ad SDK): declarations only; only never-constructed branches of merged classes use it.
package com.applovin.mediation.nativeAds

interface MaxNativeAd
