// Stand-in for Crashlytics' crash controller: declarations only; only never-constructed branches of merged classes use it.
package crash

import com.google.android.gms.tasks.Task

interface CrashController {
    val worker: Worker

    interface Worker {
        fun submit(task: Any?): Task<*>
    }
}
