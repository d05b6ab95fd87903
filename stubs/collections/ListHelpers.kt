// Stand-in for the Kotlin standard library's list helpers: declarations only; only never-constructed branches of merged classes use it.
package collections

object ListHelpers {
    fun firstOrNull(items: Any?): Any? = throw UnsupportedOperationException("stand-in: not run")
}
