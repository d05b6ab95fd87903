/*
 * Builds one preview URI for each entry of the Sticker asset directory, and each URI points at
 * that entry's 01.png.
 */
package app.watchface.ui

import android.net.Uri
import com.calteren.watchface.customview.BottomMenuCreateLayout
import java.io.IOException
import java.util.ArrayList

internal class LoadStickerAssetsJob(
    private val layout: BottomMenuCreateLayout
) {
    fun load(): ArrayList<Uri> {
        val list = ArrayList<Uri>()
        val context = layout.context
        if (context != null) {
            try {
                val assets = context.assets
                if (assets != null) {
                    val strArray = assets.list("Sticker")
                    if (strArray != null) {
                        val i = strArray.size
                        for (i2 in 0 until i) { 
                            val s = "Sticker/"+strArray[i2]+"/01.png"
                           val uri = Uri.parse("file:///android_asset/"+s)
                            list.add(uri)
                        }
                    } 
                }
            } catch (iOException: IOException) {
            }
        }
        // A null context or an IOException from the listing leaves this list empty.
        return list
    }
}
