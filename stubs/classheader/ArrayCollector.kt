// Stand-in for kotlin-reflect's class header array collector: declarations only; only never-constructed branches of merged classes use it.
package classheader

import metadata.ArrayVisitor

open class ArrayCollector(owner: Any?, mode: Int) : ArrayVisitor {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
