package app.watchface.ui

import android.content.Context
import android.net.Uri
import java.io.IOException
import java.util.ArrayList

internal class LoadStickerFolderJob(
    private val context: Context?,
    private val folderName: String
) {
    fun load(): ArrayList<Uri> {
        val list = ArrayList<Uri>()
        val ctx = context
        try {
            val assets = ctx?.getAssets()
            if (assets != null) {
                val strArray = assets.list("Sticker/" + folderName)
                if (strArray != null) {
                    val i = strArray.size
                    for (i2 in 0 until i) { 
                        // For folder cats and file a.png this builds Sticker/cats/a.png.
                        val s = "Sticker/"+folderName+"/"+strArray[i2]
                        val uri = Uri.parse("file:///android_asset/"+s)
                        list.add(uri)
                    }
                }
            }
        } catch (iOException: IOException) {
        }
        // A null context or an IOException from the listing leaves the list empty.
        return list
    }
}
