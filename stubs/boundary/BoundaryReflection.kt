// Stand-in for androidx.webkit's boundary interface reflection helper: declarations only; only never-constructed branches of merged classes use it.
package boundary

object BoundaryReflection {
    fun castTo(type: Class<*>, handler: Any?): Any? = throw UnsupportedOperationException("stand-in: not run")
}
