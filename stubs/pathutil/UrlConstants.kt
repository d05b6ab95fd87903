// Stand-in for a file-system library's path parser: declarations only; only never-constructed branches of merged classes use it.
package pathutil

import filepath.FilePath
import filepath.WriteBuffer

object UrlConstants {
    fun parsePath(buffer: WriteBuffer, normalize: Boolean): FilePath = throw UnsupportedOperationException("stand-in: not run")
}
