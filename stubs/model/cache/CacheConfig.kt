// Stand-in for an ad SDK's cache config (what model.cache.CacheSettings reads): declarations only; only never-constructed branches of merged classes use it.
package model.cache

abstract class CacheConfig {
    @JvmField
    var label: String? = null

    @JvmField
    var state: Int = 0

    @JvmField
    var value: Long = 0

    abstract fun getCount(): Int

    abstract fun getName(): String?
}
