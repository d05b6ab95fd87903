// Stand-in for a library's config callback: declarations only; only never-constructed branches of merged classes use it.
package callbacksimpl

interface DefaultConfigCallback {
    fun onConfigRegistered()
}
