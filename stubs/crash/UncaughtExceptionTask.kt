// Stand-in for Crashlytics' uncaught exception task: declarations only; only never-constructed branches of merged classes use it.
package crash

import settings.SettingsSource

open class UncaughtExceptionTask(
    controller: CrashController,
    timeMillis: Long,
    ex: Throwable?,
    thread: Thread,
    settingsSource: SettingsSource?,
) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
