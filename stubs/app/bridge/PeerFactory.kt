// Stand-in for androidx.webkit's reply proxy peer factory: declarations only; only never-constructed branches of merged classes use it.
package app.bridge

import java.util.concurrent.Callable

open class PeerFactory(boundary: Any?, kind: Int) : Callable<Any> {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }

    override fun call(): Any = throw UnsupportedOperationException("stand-in: not run")
}
