// Stand-in for a merged holder class of a library: declarations only; only never-constructed branches of merged classes use it.
package wrappers

open class KindBox(kind: Int) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }

    var content: Any? = null
}
