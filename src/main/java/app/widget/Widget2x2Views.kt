/*
 * Fills the 2x2 home-screen widget view: setUpView locates the stored SMALL image for the model's
 * current pos, decodes and scales it, passes it through b_2.H into imgWidget, and makes a tap on
 * rl_main open StartViewActivity. The object also serves as a coroutine scope whose children run
 * on the IO dispatcher under a SupervisorJob.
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

class Widget2x2Views(
    val context: Context,
    val widgetModel: WidgetCategoryModel,
    val scale: Int
) : LayoutRemoteViews(context.packageName), CoroutineScope {
    val job = SupervisorJob()


    fun setUpView() {
        Log.d("TAG123", "setUpView: widget 2x2" )
        LayoutInflater.from(context).inflate(layoutId, null)
        val path = getWidgetImagePath(
            context,
            widgetModel,
            SizeWidget.w2x2,
            widgetModel.getUrl(WidgetCategoryModel.ItemType.SMALL, widgetModel.pos)
        )
        val file = File(path)
        // A missing or undecodable file leaves bitmap null, which skips the image step but still
        // sets the click intent.
        val bitmap = if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
        if (bitmap != null) {

            // scale is a divisor and must be at least 1; with scale 3 both sides are 155 px and
            // the last b_2.H argument is 155 / 155 * 24 = 24.
            val reducedWidth = (465.0f / scale).toInt()
            val reducedHeight = (465.0f / scale).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, reducedWidth, reducedHeight, true)

            val bitmapWithRoundCorner = b_2.H(
                context,
                scaledBitmap,
                (scaledBitmap.height / 155.0f * 24).toInt()
            )
            setImageViewBitmap(R.id.imgWidget,bitmapWithRoundCorner)
        }
        val rootIntent = Intent(context, StartViewActivity::class.java)
        rootIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        // From API 31 a PendingIntent must declare its mutability, hence FLAG_MUTABLE there and no
        // flags below that level.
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
