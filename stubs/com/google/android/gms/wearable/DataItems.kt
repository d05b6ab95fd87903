// Stand-in for the data classes of the Wearable data layer (com.google.android.gms:play-services-wearable):
// a data map with strings and assets, the put request that carries it, and the items, events and
// messages that the in-process host (Wearable.kt) hands to the app's WearableListenerService.
package com.google.android.gms.wearable

import android.content.Context
import android.net.Uri

/** Bytes, or a file/content uri read when the item is put, as the real layer copies an asset then. */
class Asset private constructor(internal val data: ByteArray?, private val uri: Uri?) {
    internal fun withData(context: Context): Asset =
        if (data != null) this
        else Asset(context.contentResolver.openInputStream(uri!!)!!.use { it.readBytes() }, null)

    companion object {
        @JvmStatic fun createFromBytes(assetData: ByteArray): Asset = Asset(assetData, null)
        @JvmStatic fun createFromUri(uri: Uri): Asset = Asset(null, uri)
    }
}

class DataMap {
    internal val entries = LinkedHashMap<String, Any>()

    fun putString(key: String, value: String) { entries[key] = value }
    fun putAsset(key: String, value: Asset) { entries[key] = value }
    fun getString(key: String): String? = entries[key] as? String
    fun getAsset(key: String): Asset? = entries[key] as? Asset
}

class PutDataMapRequest private constructor(private val path: String) {
    val dataMap = DataMap()

    /** Takes a copy of the map as it is now. */
    fun asPutDataRequest(): PutDataRequest =
        PutDataRequest(path, DataMap().also { it.entries.putAll(dataMap.entries) })

    companion object {
        @JvmStatic fun create(path: String): PutDataMapRequest = PutDataMapRequest(path)
    }
}

class PutDataRequest internal constructor(internal val path: String, internal val dataMap: DataMap)

/** A stored item: wear://SOURCE_NODE/PATH and its map. */
class DataItem internal constructor(val uri: Uri, internal val dataMap: DataMap)

class DataMapItem private constructor(val dataMap: DataMap) {
    companion object {
        @JvmStatic fun fromDataItem(dataItem: DataItem): DataMapItem = DataMapItem(dataItem.dataMap)
    }
}

class DataEvent internal constructor(val dataItem: DataItem)

class DataEventBuffer internal constructor(events: List<DataEvent>) : Iterable<DataEvent> by events

class MessageEvent internal constructor(val sourceNodeId: String, val path: String, val data: ByteArray)

interface Node {
    val id: String
}
