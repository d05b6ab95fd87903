// Stand-in for a bottom navigation listener of another app version that holds its binding and activity: declarations only; only never-constructed branches of merged classes use it.
package listeners

interface ArgsListener {
    val first: Any?
    val second: Any?
}
