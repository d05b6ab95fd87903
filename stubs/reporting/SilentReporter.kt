// Stand-in for kotlin-reflect's do-nothing error reporter: declarations only; only never-constructed branches of merged classes use it.
package reporting

interface SilentReporter {
    companion object {
        val INSTANCE: SilentReporter
            get() = throw UnsupportedOperationException("stand-in: not run")
    }
}
