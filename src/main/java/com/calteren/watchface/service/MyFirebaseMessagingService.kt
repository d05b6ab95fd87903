/*
 * Turns each incoming push message that carries a notification payload into a high-priority system
 * notification that opens MainActivity when tapped. Messages without that payload are dropped
 * after the base handler has run. The channel is created on every message just before posting.
 * Every post uses the same notification id, so a newer message replaces any earlier one still on
 * screen.
 */
package com.calteren.watchface.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.calteren.watchface.R
import com.calteren.watchface.ui.activity.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Data-only messages carry no notification to show
        val notification = message.notification ?: return
        val title: String? = notification.title
        val description: String? = notification.body
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.action = "SEND_NOTIFICATION"
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // NEW_TASK together with CLEAR_TASK wipes the app's existing task, so MainActivity starts
        // as the only activity in a fresh task.
        notificationIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        // Request code 0 with FLAG_UPDATE_CURRENT means every message reuses one PendingIntent
        // slot and only refreshes its contents.
        val mPendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The builder and the channel created below must use the same id, and here that id is the
        // package name.
        val channelId: String = applicationContext.packageName
        val mBuilder = NotificationCompat.Builder(this, channelId)
        mBuilder.setSmallIcon(R.drawable.ic_mask_notification)
        mBuilder.setContentIntent(mPendingIntent)
        mBuilder.setColor(ContextCompat.getColor(this, R.color.colorRedNoty))
        // A missing or blank title falls back to "New message"; the body is passed on as is and
        // may be null.
        mBuilder.setContentTitle(if (title.isNullOrBlank()) "New message" else title)
        mBuilder.setContentText(description)
        mBuilder.setDefaults(Notification.DEFAULT_ALL)
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        mBuilder.setAutoCancel(true)
        mBuilder.setNumber(1)
        val mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = NotificationChannel(
            channelId, "Account Setting",
            NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel that already exists leaves its importance as it was, so repeating
        // this call on every message is harmless.
        mNotificationManager.createNotificationChannel(notificationChannel)
        mNotificationManager.notify(32, mBuilder.build())
    }

    /**
     * New tokens are ignored; nothing is stored or sent.
     */
    override fun onNewToken(token: String) {
        // Empty
    }
}
