// Stand-in for a file-system library's write buffer: declarations only; only never-constructed branches of merged classes use it.
package filepath

open class WriteBuffer {
    fun writeString(string: String): WriteBuffer = throw UnsupportedOperationException("stand-in: not run")
}
