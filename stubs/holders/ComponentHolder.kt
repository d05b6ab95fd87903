// Stand-in for a holder of kotlin-reflect's not-found classes and of a pager: declarations only; only never-constructed branches of merged classes use it.
package holders

interface ComponentHolder {
    val pager: Any?
}
