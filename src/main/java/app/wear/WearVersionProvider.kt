/*
 * Returns Sdk.VERSION.WEAR_SDK_INT when ImageLoader.isWatch passes and the API level is 34 or
 * higher; otherwise 0.
 */
package app.wear

import android.content.Context
import android.os.Build
import com.google.wear.Sdk
import media.ImageLoader

class WearVersionProvider(val context: Context) {
    fun getWearSdkInt(): Int {
        if (!ImageLoader.isWatch(context)) return 0

        if (Build.VERSION.SDK_INT >= 34) {
            return Sdk.VERSION.WEAR_SDK_INT
        }

        return 0
    }
}
