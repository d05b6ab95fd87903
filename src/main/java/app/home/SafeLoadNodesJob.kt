/*
 * Loads connected nodes on the main dispatcher so owner.items is written on the main thread;
 * cancellation returns silently and any other error is only logged.
 */
package app.home

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun safeLoadNodes(owner: InstallGuideFragment) {
    try {
        withContext(Dispatchers.Main) {
            loadConnectedNodes(owner)
        }
    } catch (e: CancellationException) {
        return
    } catch (e: Throwable) {
        Timber.e(e)
    }
}
