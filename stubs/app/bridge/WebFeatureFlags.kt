// Stand-in for androidx.webkit's feature flags: declarations only; only never-constructed branches of merged classes use it.
package app.bridge

object WebFeatureFlags {
    val PAYLOAD_FEATURE: Feature
        get() = throw UnsupportedOperationException("stand-in: not run")

    interface Feature {
        fun isSupported(): Boolean
    }
}
