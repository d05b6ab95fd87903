// Stand-in for the Kotlin standard library's suppressed-exception helper: declarations only; only never-constructed branches of merged classes use it.
package throwables

object ThrowableHelper {
    fun addSuppressed(target: Throwable, other: Throwable) {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
