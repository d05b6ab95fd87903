// Stand-in for androidx.webkit's boundary interface (not on the class path): declarations only; only never-constructed branches of merged classes use it.
package org.chromium.support_lib_boundary

import java.util.concurrent.Callable

interface IsomorphicObjectBoundaryInterface {
    fun getOrCreatePeer(creationCallable: Callable<Any>): Any
}
