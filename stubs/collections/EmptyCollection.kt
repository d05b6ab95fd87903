// Stand-in for the Kotlin standard library's empty collection: declarations only; only never-constructed branches of merged classes use it.
package collections

interface EmptyCollection {
    companion object {
        val INSTANCE: EmptyCollection
            get() = throw UnsupportedOperationException("stand-in: not run")
    }
}
