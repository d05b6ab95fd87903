package com.calteren.watchface

import android.provider.AlarmClock
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.MonochromaticImageComplicationData
import androidx.wear.watchface.complications.data.ShortTextComplicationData
import androidx.wear.watchface.complications.datasource.ComplicationRequest
import com.calteren.watchface.service.AlarmComplicationService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** W4: the complication system asks the two data sources for data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearApplication::class)
class ComplicationServicesTest {
    @Test
    fun dataSourcesAnswerTheirRequests() = runBlocking {
        val alarm = Robolectric.buildService(AlarmComplicationService::class.java).create().get()
        val data = alarm.onComplicationRequest(ComplicationRequest(1, ComplicationType.MONOCHROMATIC_IMAGE)) as MonochromaticImageComplicationData
        assertEquals(R.drawable.ic_breakfast, data.monochromaticImage.image.resId)
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(data.tapAction).savedIntent.action)
        assertNull(alarm.onComplicationRequest(ComplicationRequest(1, ComplicationType.LONG_TEXT)))

        val custom = Robolectric.buildService(CustomComplicationDataSourceService::class.java).create().get()
        assertEquals("80%", (custom.getPreviewData(ComplicationType.SHORT_TEXT) as ShortTextComplicationData).text.toString())
    }
}
