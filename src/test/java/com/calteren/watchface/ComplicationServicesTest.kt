/*
 * Tests the wear app's two complication data sources. The first test calls their request and
 * preview methods directly on services built by Robolectric. The second reads the manifest through
 * the package manager. It checks that the watch face service parses as a live wallpaper. It also
 * checks that every complication type each data source declares gets preview data from that
 * source.
 */
package com.calteren.watchface

import android.app.WallpaperInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.AlarmClock
import android.service.wallpaper.WallpaperService
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.MonochromaticImageComplicationData
import androidx.wear.watchface.complications.data.ShortTextComplicationData
import androidx.wear.watchface.complications.datasource.ComplicationRequest
import com.calteren.watchface.service.AlarmComplicationService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** W4: the complication system asks the two data sources for data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearApplication::class)
class ComplicationServicesTest {
    @Test
    fun dataSourcesAnswerTheirRequests() = runBlocking {
        val alarm = Robolectric.buildService(AlarmComplicationService::class.java).create().get()
        // The alarm source answers a monochromatic image request with its breakfast icon and a tap
        // action that opens the alarm list.
        val data = alarm.onComplicationRequest(ComplicationRequest(1, ComplicationType.MONOCHROMATIC_IMAGE)) as MonochromaticImageComplicationData
        assertEquals(R.drawable.ic_breakfast, data.monochromaticImage.image.resId)
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(data.tapAction).savedIntent.action)
        // The alarm source answers null for a type it does not serve.
        assertNull(alarm.onComplicationRequest(ComplicationRequest(1, ComplicationType.LONG_TEXT)))

        val custom = Robolectric.buildService(CustomComplicationDataSourceService::class.java).create().get()
        // The custom source's short-text preview reads 80%.
        assertEquals("80%", (custom.getPreviewData(ComplicationType.SHORT_TEXT) as ShortTextComplicationData).text.toString())
    }

    /**
     * W2, W4: what the system reads from the manifest. The live-wallpaper picker (which the face's own
     * pickYourWatchFace opens) lists the face only where the platform's WallpaperInfo parses its meta-data; the
     * complication system offers a data source for the types it declares, each of which it must answer.
     */
    @Test
    fun manifestListsTheFaceAndTheDataSourcesTypes() {
        val app = RuntimeEnvironment.getApplication()
        val pm = app.packageManager
        // single fails if the face service is registered zero times or more than once.
        val face = pm.queryIntentServices(Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
            .single { it.serviceInfo.name == CustomWatchFace::class.java.name }
        // The WallpaperInfo constructor parses the service's wallpaper meta-data and throws if
        // that meta-data is missing or malformed.
        assertEquals(ComponentName(app, CustomWatchFace::class.java), WallpaperInfo(app, face).component)

        for (service in listOf(Robolectric.buildService(AlarmComplicationService::class.java).create().get(),
                Robolectric.buildService(CustomComplicationDataSourceService::class.java).create().get())) {
            val metaData = pm.getServiceInfo(ComponentName(app, service.javaClass), PackageManager.GET_META_DATA).metaData
            // The -1 default is returned only when the key is absent, so this requires an explicit
            // 0.
            assertEquals(0, metaData.getInt("android.support.wearable.complications.UPDATE_PERIOD_SECONDS", -1))
            // The declared types are a comma-separated list of ComplicationType names. Each name
            // is trimmed, so "SHORT_TEXT, SMALL_IMAGE" gives two types. valueOf throws on an
            // unknown name.
            val types = metaData.getString("android.support.wearable.complications.SUPPORTED_TYPES")!!.split(",")
                .map { ComplicationType.valueOf(it.trim()) }
            assertTrue(types.isNotEmpty())
            // The message names the service and the type, so a failure shows which pair lacks
            // preview data.
            for (type in types) assertNotNull("${service.javaClass.simpleName} $type", service.getPreviewData(type))
        }
    }
}
