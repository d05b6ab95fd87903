/*
 * Turns the callback-style calls of the platform MeasurementManager into suspend functions. For
 * the status query and for source and trigger registration, each call suspends the coroutine and
 * passes its continuation into a WallpaperListener, which the manager receives as the result
 * receiver. The coroutine resumes only when that listener is called.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import compat.MeasurementCalls
import kotlinx.coroutines.suspendCancellableCoroutine
import receivers.WallpaperListener

class MeasurementWrapper(context: Context) {

    /**
     * Looked up once per wrapper. Because the property is non-null, a null service lookup fails
     * when the wrapper is constructed.
     */
    val manager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    /**
     * The Int returned is whatever value the WallpaperListener resumes the continuation with.
     */
    suspend fun getMeasurementApiStatus(): Int =
        suspendCancellableCoroutine { cont ->
            manager.getMeasurementApiStatus(
                androidx.wear.ambient.a_2(2),
                WallpaperListener(cont)
            )
        }

    suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any?> { cont ->
            manager.registerSource(
                uri,
                inputEvent,
                androidx.wear.ambient.a_2(2),
                WallpaperListener(cont)
            )
        }
    }

    suspend fun registerWebSource(webSourceParams: WebSourceRequest) {
        suspendCancellableCoroutine<Unit> {
            MeasurementCalls.registerWebSource()
            throw NullPointerException()
        }
    }

    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any?> { cont ->
            manager.registerTrigger(
                uri,
                androidx.wear.ambient.a_2(2),
                WallpaperListener(cont)
            )
        }
    }

    suspend fun registerWebTrigger(webTriggerParams: WebTriggerRequest) {
        suspendCancellableCoroutine<Unit> {
            MeasurementCalls.registerWebTrigger()
            throw NullPointerException()
        }
    }

    suspend fun deleteRegistrations(deletionRequest: DeletionRequest) {
        suspendCancellableCoroutine<Unit> {
            MeasurementCalls.deleteRegistrations()
            throw NullPointerException()
        }
    }
}
