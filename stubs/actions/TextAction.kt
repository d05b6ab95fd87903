// Stand-in for the create screen's text action of another app version: declarations only; only never-constructed branches of merged classes use it.
package actions

open class TextAction(binding: Any?, kind: Int) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
