// Stand-in for a library's config instances by key: declarations only; only never-constructed branches of merged classes use it.
package registry

object ConfigRegistry {
    val instances: MutableMap<String?, Any?> get() = throw UnsupportedOperationException("stand-in: not run")
}
