// Stand-in for the create screen's background action of another app version: declarations only; only never-constructed branches of merged classes use it.
package actions

open class BackgroundAction(kind: Int, binding: Any?, activity: Any?) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
