// Stand-in for a media player's utilities: declarations only; only never-constructed branches of merged classes use it.
package mediautil

object Util {
    val SDK_INT: Int get() = throw UnsupportedOperationException("stand-in: not run")
    fun trackTypeToString(trackType: Int): String = throw UnsupportedOperationException("stand-in: not run")
    fun parseLine(line: String?): Any = throw UnsupportedOperationException("stand-in: not run")
}
