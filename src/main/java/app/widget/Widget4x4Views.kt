/*
 * Fills the 4x4 home-screen widget view from the BIG image stored under w4x4: setUpView decodes
 * the file if present, scales it, passes it through b_2.H with an argument tied to its height into
 * imgWidget, and makes rl_main open StartViewActivity on tap. Coroutines started in this scope run
 * on the IO dispatcher under job.
 */
package app.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.LayoutInflater
import com.calteren.watchface.R
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import com.calteren.watchface.ui.activity.StartViewActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import storage.getWidgetImagePath
import java.io.File

class Widget4x4Views(
    val context: Context,
    val widgetModel: WidgetCategoryModel,
    val scale: Int
) : LayoutRemoteViews(context.packageName), CoroutineScope {
    val job = SupervisorJob()


    fun setUpView() {
        Log.d("TAG123", "setUpView: widget 4x4" )
        LayoutInflater.from(context).inflate(layoutId, null)
        val path = getWidgetImagePath(
            context,
            widgetModel,
            SizeWidget.w4x4,
            widgetModel.getUrl(WidgetCategoryModel.ItemType.BIG, widgetModel.pos)
        )
        val file = File(path)
        val bitmap = if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
        if (bitmap != null) {

            // With scale 3 the bitmap becomes 329 x 345 px; unlike the two smaller widgets, the
            // b_2.H argument here is a tenth of the height, 345 * 0.1 = 34.5, truncated to 34.
            val reducedWidth = (987.0f / scale).toInt()
            val reducedHeight = (1035.0f / scale).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, reducedWidth, reducedHeight, true)

            val bitmapWithRoundCorner = b_2.H(
                context,
                scaledBitmap,
                (scaledBitmap.height * 0.1f).toInt()
            )


            setImageViewBitmap(R.id.imgWidget,bitmapWithRoundCorner)
        }
        val rootIntent = Intent(context, StartViewActivity::class.java)
        rootIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 102 and the target activity are the same as in the 2x2 and 4x2 views; the
        // flags are assigned rather than added, so CLEAR_TASK is the only one set.
        setOnClickPendingIntent(R.id.rl_main,
            PendingIntent.getActivity(
                context,
                102,
                rootIntent,
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
            )
        )

    }

    override val coroutineContext: CoroutineContext get() = job + Dispatchers.IO

}
