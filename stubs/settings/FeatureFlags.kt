// Stand-in for a crash reporter's feature flags: declarations only; only never-constructed branches of merged classes use it.
package settings

open class FeatureFlags(collectReports: Boolean, collectAnrs: Boolean, collectBuildIds: Boolean)
