// Stand-in for the Wearable data layer's clients (com.google.android.gms:play-services-wearable), which need
// Google Play services and a paired watch: this process is the phone node and holds the one connected watch
// node. A data item put, or a message sent to either node, is delivered in the same process, on the layer's
// own thread, to the app's WearableListenerService (the service the manifest declares for the
// DATA_CHANGED / MESSAGE_RECEIVED action), created and kept bound on the first delivery.
package com.google.android.gms.wearable

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Executors

object Wearable {
    @JvmStatic fun getDataClient(context: Context): DataClient = DataClient(context.applicationContext)
    @JvmStatic fun getMessageClient(context: Context): MessageClient = MessageClient(context.applicationContext)
    @JvmStatic fun getNodeClient(context: Context): NodeClient = NodeClient()
}

class DataClient internal constructor(private val context: Context) {
    fun putDataItem(request: PutDataRequest): Task<DataItem> =
        DataLayerHost.deliver(context, "com.google.android.gms.wearable.DATA_CHANGED", request.path) { listener ->
            val map = DataMap()
            request.dataMap.entries.forEach { (key, value) ->
                map.entries[key] = if (value is Asset) value.withData(context) else value
            }
            val item = DataItem(DataLayerHost.uri(DataLayerHost.PHONE_NODE, request.path), map)
            listener?.onDataChanged(DataEventBuffer(listOf(DataEvent(item))))
            item
        }

    fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> =
        Tasks.forResult(GetFdForAssetResponse(asset.withData(context).data!!))

    class GetFdForAssetResponse internal constructor(private val data: ByteArray) {
        val inputStream: InputStream get() = ByteArrayInputStream(data)
    }
}

class MessageClient internal constructor(private val context: Context) {
    /** Answers the request id; fails as the real layer does for a node that is not connected. */
    fun sendMessage(nodeId: String, path: String, data: ByteArray?): Task<Int> {
        if (nodeId != DataLayerHost.PHONE_NODE && nodeId != DataLayerHost.WATCH_NODE) {
            return Tasks.forException(ApiException(Status(4000, "TARGET_NODE_NOT_CONNECTED")))
        }
        val source = if (nodeId == DataLayerHost.WATCH_NODE) DataLayerHost.PHONE_NODE else DataLayerHost.WATCH_NODE
        return DataLayerHost.deliver(context, "com.google.android.gms.wearable.MESSAGE_RECEIVED", path) { listener ->
            val event = MessageEvent(source, path, data ?: ByteArray(0))
            val requestId = synchronized(DataLayerHost.messages) {
                DataLayerHost.messages.add(nodeId to event)
                DataLayerHost.messages.size
            }
            listener?.onMessageReceived(event)
            requestId
        }
    }
}

class NodeClient internal constructor() {
    val connectedNodes: Task<List<Node>>
        get() = Tasks.forResult(listOf(object : Node { override val id = DataLayerHost.WATCH_NODE }))
}

/** The layer's two nodes, its delivery thread and the messages it carried (target node, event). */
object DataLayerHost {
    const val PHONE_NODE = "phone"
    const val WATCH_NODE = "watch"
    val messages = mutableListOf<Pair<String, MessageEvent>>()

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "WearableListenerService").apply { isDaemon = true } }
    private var listener: WearableListenerService? = null

    internal fun uri(node: String, path: String): Uri = Uri.Builder().scheme("wear").authority(node).path(path).build()

    internal fun <T> deliver(context: Context, action: String, path: String, block: (WearableListenerService?) -> T): Task<T> {
        val result = TaskCompletionSource<T>()
        executor.execute {
            try {
                result.setResult(block(listener(context, Intent(action, uri(PHONE_NODE, path)))))
            } catch (e: Exception) {
                result.setException(e)
            }
        }
        return result.task
    }

    private fun listener(context: Context, intent: Intent): WearableListenerService? {
        listener?.let { if (it.baseContext === context) return it }
        val info = context.packageManager.queryIntentServices(intent.setPackage(context.packageName), 0)
            .firstOrNull() ?: return null
        return (Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance() as WearableListenerService)
            .also { it.bind(context); listener = it }
    }
}
