// Stand-in for a main-thread handler callback of a library: declarations only; only never-constructed branches of merged classes use it.
package recycling

import android.os.Handler
import android.os.Message

open class MainThreadCallback(owner: Any?, kind: Int) : Handler.Callback {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }

    override fun handleMessage(msg: Message): Boolean = throw UnsupportedOperationException("stand-in: not run")
}
