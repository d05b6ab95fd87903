// Stand-in for an accessibility node provider wrapper: declarations only; only never-constructed branches of merged classes use it.
package accessibility

open class NodeProvider(owner: Any?) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
