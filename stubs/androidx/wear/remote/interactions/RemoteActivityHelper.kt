// Stand-in for androidx.wear.remote.interactions.RemoteActivityHelper (androidx.wear:wear-remote-interactions,
// not served): starts an intent on another node. The real helper hands the intent to the companion app; this one
// carries it through the data layer stand-in (Wearable.kt) as a message on REMOTE_INTENT_PATH to the node, its
// data uri as the payload, and completes the future when the layer has delivered it.
package androidx.wear.remote.interactions

import android.content.Context
import android.content.Intent
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.wearable.Wearable
import com.google.common.util.concurrent.ListenableFuture

class RemoteActivityHelper(private val context: Context) {

    /** Only ACTION_VIEW intents of category BROWSABLE with a data uri can be started remotely. */
    fun startRemoteActivity(targetIntent: Intent, targetNodeId: String?): ListenableFuture<Void> =
        CallbackToFutureAdapter.getFuture { completer ->
            require(targetIntent.action == Intent.ACTION_VIEW && targetIntent.data != null &&
                targetIntent.hasCategory(Intent.CATEGORY_BROWSABLE)) { "Only ACTION_VIEW BROWSABLE intents with data" }
            Wearable.getMessageClient(context)
                .sendMessage(targetNodeId ?: "", REMOTE_INTENT_PATH, targetIntent.dataString!!.toByteArray())
                .addOnCompleteListener({ it.run() }) { task ->
                    if (task.isSuccessful) completer.set(null) else completer.setException(task.exception!!)
                }
            "startRemoteActivity"
        }

    companion object {
        const val REMOTE_INTENT_PATH = "/remote-intent"
    }
}
