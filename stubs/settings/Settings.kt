// Stand-in for a crash reporter's settings: declarations only; only never-constructed branches of merged classes use it.
package settings

import androidx.work.n_2

open class Settings(
    expiresAtMs: Long,
    sessionData: n_2,
    featureFlags: FeatureFlags,
    onDemandUploadRatePerMinute: Double,
    onDemandBackoffBase: Double,
    onDemandBackoffStepDurationSeconds: Int,
)
