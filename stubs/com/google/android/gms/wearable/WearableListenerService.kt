// Stand-in for com.google.android.gms.wearable.WearableListenerService: the service base that the data layer
// stand-in (Wearable.kt) creates in this process and calls with the items and messages it carries.
package com.google.android.gms.wearable

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

abstract class WearableListenerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onDataChanged(dataEvents: DataEventBuffer) {}

    open fun onMessageReceived(messageEvent: MessageEvent) {}

    internal fun bind(base: Context) {
        attachBaseContext(base)
        onCreate()
    }
}
