package com.calteren.watchface.qrtodo

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.calteren.watchface.ui.activity.MainActivity
import com.calteren.watchface.utils.PreferenceHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the phone app's main screen, taps the Featured tab's floating menu [button] and starts the screen it opens. */
inline fun <reified T : Activity> openFromMenu(button: Int): T {
    // A fresh start: this run's database, no face on the watch yet.
    com.calteren.watchface.data.db.AppDatabase.instance = null
    PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).watchFaceModel = null
    // A watch is paired: the Wear OS companion app is installed.
    shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .installPackage(PackageInfo().apply { packageName = "com.google.android.wearable.app" })
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.binding.bottomTabLayout.getTabAt(1)!!.select()
    shadowOf(Looper.getMainLooper()).idle()
    main.findViewById<View>(button).performClick()
    val intent: Intent = shadowOf(main).nextStartedActivity
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** The face the watch keeps, as the data layer delivered it (null until a face is applied). */
fun appliedFace() = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).watchFaceModel

fun savedFaces(): Int = com.calteren.watchface.data.db.AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
    .openHelper.readableDatabase.query("SELECT COUNT(*) FROM CustomWallpaperEntity").use { it.moveToFirst(); it.getInt(0) }
