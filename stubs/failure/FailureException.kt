// Stand-in for a library's failure: declarations only; only never-constructed branches of merged classes use it.
package failure

open class FailureException : Exception()
