// Stand-in for OkHttp's real connection pool: declarations only; only never-constructed branches of merged classes use it.
package connection

import java.util.concurrent.TimeUnit
import scheduling.TaskScheduler

open class ConnectionPoolImpl(scheduler: TaskScheduler, unit: TimeUnit) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
