/*
 * Sends a hand-built remote message to the messaging service, then checks the notification it
 * posted through Robolectric's shadow notification manager: its title, its text and the activity
 * its content intent opens.
 */
package com.calteren.watchface.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.calteren.watchface.ui.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A pushed message with a notification is shown; tapping it opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessageTest {
    @Test
    fun messageShowsNotificationOpeningMainActivity() {
        // setupService creates the service and runs its onCreate, so onMessageReceived runs on a
        // started service.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val bundle = Bundle().apply {
            // RemoteMessage reads its notification part from the gcm.n.-prefixed keys, and the
            // gcm.n.e flag marks the bundle as carrying one, so the title and body below become
            // the notification's.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New faces")
            putString("gcm.n.body", "Ten new watch faces")
        }
        service.onMessageReceived(RemoteMessage(bundle))

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // getNotification returns only what was posted under id 32, so the test fails if the
        // service posts under another id.
        val notification = shadowOf(manager).getNotification(32)
        assertEquals("New faces", shadowOf(notification).contentTitle)
        assertEquals("Ten new watch faces", shadowOf(notification).contentText)
        // savedIntent is the Intent wrapped in the PendingIntent, and its component names the
        // activity that a tap starts.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }
}
