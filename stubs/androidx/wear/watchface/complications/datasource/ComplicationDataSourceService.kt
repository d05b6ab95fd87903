// Stand-in for the complication data-source service base (androidx.wear.watchface.complications.datasource,
// not served): the complication system (a test, here) asks a started service for preview data or for the
// data of a request (a complication instance and the type its slot shows).
package androidx.wear.watchface.complications.datasource

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.wear.watchface.complications.data.ComplicationData
import androidx.wear.watchface.complications.data.ComplicationType

class ComplicationRequest(val complicationInstanceId: Int, val complicationType: ComplicationType)

abstract class SuspendingComplicationDataSourceService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    abstract fun getPreviewData(type: ComplicationType): ComplicationData?

    abstract suspend fun onComplicationRequest(request: ComplicationRequest): ComplicationData?

    open fun onComplicationActivated(complicationInstanceId: Int, type: ComplicationType) {}

    open fun onComplicationDeactivated(complicationInstanceId: Int) {}
}
