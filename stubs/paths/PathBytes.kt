// Stand-in for a file-system library's path separators: declarations only; only never-constructed branches of merged classes use it.
package paths

import bytes.ByteString

object PathBytes {
    val SLASH: ByteString get() = throw UnsupportedOperationException("stand-in: not run")
    val BACKSLASH: ByteString get() = throw UnsupportedOperationException("stand-in: not run")
}
