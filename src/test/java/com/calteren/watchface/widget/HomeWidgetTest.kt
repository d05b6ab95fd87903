package com.calteren.watchface.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.recyclerview.widget.RecyclerView
import app.widget.WidgetCategoryAdapter
import com.calteren.watchface.StandInServer
import com.calteren.watchface.MyApplication
import com.calteren.watchface.R
import com.calteren.watchface.Screens
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.service.WidgetService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * From the app-widget host: a bound 2x2 and 4x4 widget show the placeholder; tapping it opens the picker
 * with every one of the server's categories; the category chosen for the 2x2 shows in it only and the picker
 * closes, a later choice for it replaces the first, the service's minute tick keeps it, and deleting the
 * widget removes its row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeWidgetTest {
    @get:Rule
    val server = StandInServer()
    private val app = RuntimeEnvironment.getApplication().also { AppDatabase.instance = null }
    private val manager = AppWidgetManager.getInstance(app)
    private val dao = AppDatabase.getDatabase(app).getCustomWallpaperDao()

    /** The providers and the picker work on Dispatchers.IO: wait (bounded) for what they post. */
    private fun waitFor(check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
    }

    private fun viewIn(widgetId: Int, id: Int): View? = shadowOf(manager).getViewFor(widgetId)?.findViewById(id)

    private fun imageIn(widgetId: Int) = (viewIn(widgetId, R.id.imgWidget) as? ImageView)?.drawable as? BitmapDrawable

    /**
     * The launcher binds the widget; the system then sends the update for the new id to that provider only
     * (Robolectric's broadcast would also reach the other providers, whose filters take the same action).
     */
    private fun bind(widgetId: Int, provider: AppWidgetProvider): Int {
        val component = ComponentName(app, provider.javaClass)
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().also { it.provider = component })
        manager.bindAppWidgetIdIfAllowed(widgetId, component)
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        waitFor { viewIn(widgetId, R.id.appwidget_image) != null }
        assertNotNull(viewIn(widgetId, R.id.appwidget_image))
        return widgetId
    }

    /** The picker's row of widgets: the grid that lists the categories. */
    private fun grid(picker: WidgetSelectedActivity): RecyclerView? =
        (picker.binding.third as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.recyclerView)

    /** The picker as the placeholder's tap (or the host again, with the same intent) starts it: every category offered. */
    private fun openPicker(start: Intent): WidgetSelectedActivity {
        val picker = Robolectric.buildActivity(WidgetSelectedActivity::class.java, start).setup().get()
        waitFor { grid(picker)?.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<ImageView>(R.id.imgWidget)?.drawable != null }
        val adapter = grid(picker)!!.adapter as WidgetCategoryAdapter
        assertEquals(listOf("Cute", "Space", "Retro"), (0 until adapter.itemCount).map { adapter.items[it].name })
        return picker
    }

    /** A tap on a category stores and draws it; the picker then says so and closes with the widget id. */
    private fun choose(picker: WidgetSelectedActivity, position: Int, widgetId: Int) {
        grid(picker)!!.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.rl_main).performClick()
        waitFor { picker.isFinishing }
        assertEquals("set widget success", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(widgetId, shadowOf(picker).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }

    @Test
    fun chosenImageShowsInItsWidgetOnly() {
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        val small = bind(1, Widget2x2Provider())
        val large = bind(2, Widget4x4Provider())
        viewIn(large, R.id.appwidget_image)!!.performClick()
        openPicker(shadowOf(app).nextStartedActivity)
        viewIn(small, R.id.appwidget_image)!!.performClick()
        val start = shadowOf(app).nextStartedActivity
        val picker = openPicker(start)
        Screens.save(picker, "widget-picker-$small", 1080, 1920)
        choose(picker, 1, small)
        waitFor { imageIn(small) != null }
        Screens.save(imageIn(small)!!.bitmap, "widget-2x2")
        val row = runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(small) }!!
        assertEquals(listOf("Space", SizeWidget.w2x2.ordinal), listOf(row.folder, row.sizeWidget))

        // The picker for the same widget again: the later choice is the one stored (and, below, redrawn).
        choose(openPicker(start), 2, small)
        assertEquals("Retro", runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(small) }?.folder)
        assertNull(viewIn(large, R.id.imgWidget))
        assertNull(runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(large) })

        // The picker started the foreground service, which refreshes the placed widgets on each minute's tick.
        val started = shadowOf(app).nextStartedService
        assertEquals(WidgetService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(WidgetService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(app.getString(R.string.drink_water_reminder), shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
        manager.updateAppWidget(small, RemoteViews(app.packageName, R.layout.widget_placeholder_2x2))
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        waitFor { imageIn(small) != null }
        assertEquals(0xFFFF7043.toInt(), imageIn(small)!!.bitmap.let { it.getPixel(it.width / 2, it.height / 2) })

        // A cached image that does not decode (a partly written file): the widget is still drawn, with no image.
        File(app.filesDir, "Widget/Retro").listFiles()!!.forEach { it.writeText("partly written") }
        manager.updateAppWidget(small, RemoteViews(app.packageName, R.layout.widget_placeholder_2x2))
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        waitFor { viewIn(small, R.id.imgWidget) != null }
        assertNotNull(viewIn(small, R.id.imgWidget))
        assertNull(imageIn(small))

        // The host deletes the widget: its provider removes the row.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(ComponentName(app, Widget2x2Provider::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, small))
        waitFor { runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(small) } == null }
        assertNull(runBlocking(Dispatchers.IO) { dao.getCategoryByWidgetId(small) })
    }
}
