/*
 * Packs a watch face model into a Wear data item and sends it to connected devices through the
 * data client. The two bitmaps and the GIF file are taken off the model and attached as assets,
 * bitmaps as PNG bytes and the file by URI, beside the model's JSON. Success and failure of the
 * put are both routed to onResult through listener objects.
 */
package app.storage

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.preview.MultiCallback
import app.wallpaper.WallpaperSuccessListener
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.dalnerel.shareddata.model.WatchFaceModel
import com.google.gson.Gson
import listeners.FailureListener
import java.io.ByteArrayOutputStream
import java.io.File

class SendWatchFaceSuspend(private val model:WatchFaceModel, val activity:FragmentActivity, val onResult: (Any?)->Unit) {
        suspend fun send(){
        val photo:Bitmap? = model.bitmap
        val photoOver:Bitmap? = model.bitmapOver
        // Nulled before Gson runs below so the JSON carries no bitmap data; the caller's model is
        // left with these fields null after sending.
        model.bitmap = null
        model.bitmapOver = null

        val gifUri:File? = model.gifFile
        model.gifFile = null
        // PNG is lossless, so the quality value of 100 has no effect; a null bitmap simply leaves
        // the "photo" asset out.
        val asset1: Asset? = if(photo == null) null else photo!!
            .let{ bitmap -> ByteArrayOutputStream().apply{ bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)} }
            .let{ byteArrayOutputStream -> Asset.createFromBytes(byteArrayOutputStream.toByteArray()) }
        val asset2: Asset? = if(photoOver == null) null else photoOver!!
            .let{ bitmap -> ByteArrayOutputStream().apply{ bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)} }
            .let{ byteArrayOutputStream -> Asset.createFromBytes(byteArrayOutputStream.toByteArray()) }
        // The GIF asset is built only when both gifPath and gifFile were set; gifPath itself still
        // travels inside the JSON.
        val asset3: Asset? = if(model.gifPath == null || gifUri == null) null else gifUri
            .let{ file -> Uri.fromFile(file)}
            .let{ gifFile -> Asset.createFromUri(gifFile) }

        val modelJsonString: String = Gson().toJson(model).toString()
        // Everything goes under the "/change" path; each asset key is added only when its asset
        // exists.
        val putDataReq: PutDataRequest = PutDataMapRequest.create("/change").apply { dataMap.putString("WATCH_FACE_MODEL_KEY", modelJsonString) }
            .apply { asset1?.let{ dataMap.putAsset("photo", asset1) } }
            .apply { asset2?.let{ dataMap.putAsset("photoOver", asset2) }}
            .apply { asset3?.let{ dataMap.putAsset("gif key", asset3) }}
            .asPutDataRequest()

        // putDataItem returns a Task, so the send completes later and onResult is called from the
        // listeners.
        val dataInfoClient = Wearable.getDataClient(activity).putDataItem(putDataReq)
        dataInfoClient.addOnSuccessListener(WallpaperSuccessListener(MultiCallback(7, onResult, activity), 12))
            .addOnFailureListener (FailureListener(5, onResult, activity))

    }
}
