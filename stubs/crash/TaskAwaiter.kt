// Stand-in for Crashlytics' task awaiting helper: declarations only; only never-constructed branches of merged classes use it.
package crash

import com.google.android.gms.tasks.Task

object TaskAwaiter {
    fun await(task: Task<*>): Any? = throw UnsupportedOperationException("stand-in: not run")
}
