// Stand-in for OkHttp's exchange finder: declarations only; only never-constructed branches of merged classes use it.
package connection

interface ExchangeLocator {
    fun find(): PooledConnection

    fun routePlanner(): PlanSequence
}
