// Stand-in for OkHttp's route plan: declarations only; only never-constructed branches of merged classes use it.
package connection

interface ConnectionPlan {
    val isReady: Boolean

    fun connectTcp(): ConnectResult

    fun connectTls(): ConnectResult

    fun handleSuccess(): PooledConnection

    interface ConnectResult {
        val nextPlan: ConnectionPlan?
        val failure: Throwable?
    }
}
