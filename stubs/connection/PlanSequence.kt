// Stand-in for OkHttp's route planner: declarations only; only never-constructed branches of merged classes use it.
package connection

interface PlanSequence {
    val call: Any?
    val deferredPlans: Any?

    fun plan(): ConnectionPlan

    fun hasMorePlans(failedConnection: PooledConnection?): Boolean
}
