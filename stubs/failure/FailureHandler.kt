// Stand-in for a library's failure handler: declarations only; only never-constructed branches of merged classes use it.
package failure

interface FailureHandler {
    fun handleFailure(error: FailureException): Any?
}
