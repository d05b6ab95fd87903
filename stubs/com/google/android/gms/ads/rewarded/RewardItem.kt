// Stand-in for the ad SDK's reward item: declarations only; only never-constructed branches of merged classes use it.
package com.google.android.gms.ads.rewarded

interface RewardItem {
    fun getAmount(): Int
    fun getType(): String
}
