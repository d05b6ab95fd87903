// Stand-in for a library's state holder: declarations only; only never-constructed branches of merged classes use it.
package state

object AppState {
    val configCallback: Any? get() = throw UnsupportedOperationException("stand-in: not run")
}
