package app.home

import android.content.Intent
import androidx.concurrent.futures.await
import com.calteren.watchface.R
import com.google.android.gms.wearable.Node
import app.ext.showToast
import java.util.concurrent.CancellationException

/**
 * Opens [wearableNotificationIntent] on the given [node] and shows a toast with the result.
 */
internal suspend fun sendIntentToNode(owner: InstallGuideFragment, wearableNotificationIntent: Intent, node: Node) {
    try {
        // await waits for the remote start; with a null remoteActivityHelper nothing is sent and
        // the success toast still shows.
        owner.remoteActivityHelper?.startRemoteActivity(wearableNotificationIntent, node.id)?.await()
        owner.context?.let { showToast(it, owner.getString(R.string.tv_open_available)) }
    } catch (ex: CancellationException) {
        // Cancellation ends silently, so leaving the screen shows no error toast.
        return
    } catch (ex: Throwable) {
        // Something went wrong opening on the remote device, show error toast
        owner.context?.let { showToast(it, owner.getString(R.string.tv_try_again)) }
    }
}
