// Stand-in for OkHttp's task runner: declarations only; only never-constructed branches of merged classes use it.
package scheduling

interface TaskScheduler {
    companion object {
        val INSTANCE: TaskScheduler
            get() = throw UnsupportedOperationException("stand-in: not run")
    }
}
