// Stand-in for an ad SDK's global settings (the mode model.cache.CacheSettings reads): declarations only; only never-constructed branches of merged classes use it.
package settings

object GlobalSettings {
    @JvmField
    var mode: Int = 0
}
