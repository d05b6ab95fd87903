/*
 * Started-only service that keeps a TimeTickReceiver registered for the once-a-minute time tick
 * broadcast for as long as it lives. It also offers a static helper that broadcasts an update
 * action to every placed widget of a given provider class. onCreate registers the receiver first,
 * then onStartCommand promotes the service to the foreground with a quiet notification that opens
 * MainActivity. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.calteren.watchface.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.calteren.watchface.R
import com.calteren.watchface.ui.activity.MainActivity
import app.wallpaper2.TimeTickReceiver

class WidgetService : Service() {

    val timeTickReceiver = TimeTickReceiver(this, 0)

    companion object {
        const val REQUEST_CODE = 0
        // If no widget of that class is placed, the method returns before any broadcast is sent.
        // Otherwise an explicit intent to the provider carries the custom action and all of its
        // widget ids.
        fun sendWidgetUpdate(context: Context, widget: Class<*>) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, widget))
            if (ids.isEmpty()) return
            val intent = Intent(context, widget)
            intent.action = "watch_action_update_wg"
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Returning null means clients cannot bind to this service; it can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onCreate() {
        val filter = IntentFilter()
        // ACTION_TIME_TICK reaches only receivers registered in code, which is why it is
        // registered here rather than in the manifest.
        filter.addAction(Intent.ACTION_TIME_TICK)
        // DynamicReceivers
        registerReceiver(timeTickReceiver, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // This local intent shadows the incoming parameter, so whatever intent started the service
        // is not read.
        val intent = Intent(this, MainActivity::class.java)
        intent.action = "Notifi"
        // Puts a boolean true under the service's canonical class name, which marks the activity
        // launch as coming from this notification.
        intent.putExtra(WidgetService::class.java.canonicalName, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val mPendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = "Photo Widgets"

        val mBuilder = NotificationCompat.Builder(this, channelId)

        mBuilder.setContentTitle(getString(R.string.drink_water_reminder))
        mBuilder.setSmallIcon(R.drawable.ic_mask_notification)
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        // Later starts that rebuild this notification update it without sounding or vibrating
        // again.
        mBuilder.setOnlyAlertOnce(true)
        mBuilder.setContentIntent(mPendingIntent)

        val mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel =
            NotificationChannel(channelId, "New Message", NotificationManager.IMPORTANCE_LOW)
        mNotificationManager.createNotificationChannel(notificationChannel)
        val notification = mBuilder.build()

        startForeground(227, notification)
        return START_STICKY
    }

}
