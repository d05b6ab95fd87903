// Stand-in for the add-text sheet of another app version: declarations only; only never-constructed branches of merged classes use it.
package fragments

interface AddTextFragment {
    var textColor: Int

    fun requireBinding(): Any?

    companion object {
        val textAction: Any?
            get() = throw UnsupportedOperationException("stand-in: not run")
    }
}
