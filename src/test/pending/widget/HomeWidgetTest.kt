// Pending (not compiled: Maven compiles src/test/java only). Move to
// src/test/java/com/calteren/watchface/widget/ once ui/activity/StartViewActivity, ui/activity/MainActivity
// and widget/WidgetSelectedActivity compile and the widget files leave build/out-of-build.txt; with it,
// src/test/pending/TimeTickReceiver.kt (the id 0 branch this test's minute tick needs) replaces app/wallpaper2's.
package com.calteren.watchface.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.calteren.watchface.R
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import com.calteren.watchface.service.WidgetService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * P12 from the app-widget host: bound widgets show the placeholder; the widget whose row has an image
 * shows it, the other keeps the placeholder; the service's minute tick keeps it; deleting removes the row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    private val dao = AppDatabase.getDatabase(app).getCustomWallpaperDao()

    /** The providers work on Dispatchers.IO: wait (bounded) for what they post. */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
    }

    private fun viewIn(widgetId: Int, id: Int): View? = shadowOf(manager).getViewFor(widgetId).findViewById(id)

    @Test
    fun widgetsShowPlaceholderThenTheirImage() {
        val small = shadowOf(manager).createWidget(Widget2x2Provider::class.java, R.layout.widget_placeholder_2x2)
        val large = shadowOf(manager).createWidget(Widget4x4Provider::class.java, R.layout.widget_placeholder_4x4)
        waitFor { viewIn(small, R.id.appwidget_image) != null && viewIn(large, R.id.appwidget_image) != null }
        assertNotNull(viewIn(small, R.id.appwidget_image))

        val model = WidgetCategoryModel("Cats", "cats", 1, 10, 3, small, SizeWidget.w2x2.ordinal)
        runBlocking(Dispatchers.IO) { dao.insert(model) }
        // The image as the widget keeps it once fetched from the server
        val file = File(app.filesDir, "Widget/cats/w2x2_Small_03.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { Bitmap.createBitmap(465, 465, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.sendBroadcast(Intent(app, Widget2x2Provider::class.java).setAction("watch_action_update_wg"))
        waitFor { viewIn(small, R.id.imgWidget) != null }
        assertEquals(232, ((viewIn(small, R.id.imgWidget) as ImageView).drawable as BitmapDrawable).bitmap.width)
        assertNotNull(viewIn(large, R.id.appwidget_image))

        // The foreground service refreshes the placed widgets on each minute's tick.
        val service = Robolectric.buildService(WidgetService::class.java).create().startCommand(0, 1).get()
        assertEquals(app.getString(R.string.drink_water_reminder), shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
        manager.updateAppWidget(small, RemoteViews(app.packageName, R.layout.widget_placeholder_2x2))
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        waitFor { viewIn(small, R.id.imgWidget) != null }
        assertNotNull(viewIn(small, R.id.imgWidget))

        Widget2x2Provider().onDeleted(app, intArrayOf(small))
        waitFor { runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(small) } == null }
        assertNull(runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(small) })
    }
}
