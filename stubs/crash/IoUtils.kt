// Stand-in for Crashlytics' stream helpers: declarations only; only never-constructed branches of merged classes use it.
package crash

import java.io.Closeable
import java.io.InputStream

object IoUtils {
    fun readString(stream: InputStream?): String = throw UnsupportedOperationException("stand-in: not run")

    fun closeOrLog(closeable: Closeable?, message: String) {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
