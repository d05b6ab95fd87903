// Stand-in for a library's completion callback: declarations only; only never-constructed branches of merged classes use it.
package callbacks

interface CompletionCallback {
    fun onComplete()
}
