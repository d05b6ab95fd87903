/*
 * Supplies complication data to watch faces through the suspending data-source API. The system
 * calls getPreviewData with a type to get editor preview content. For four types it returns fixed
 * sample content, either the ic_breakfast drawable or "80%" style text, and it returns null for
 * every other type. Live requests arrive in onComplicationRequest, which logs the instance id and
 * returns null whatever the type, so no live data is supplied.
 */
package com.calteren.watchface

import android.graphics.drawable.Icon

import androidx.wear.watchface.complications.data.ComplicationData
import androidx.wear.watchface.complications.data.ComplicationText
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.LongTextComplicationData
import androidx.wear.watchface.complications.data.MonochromaticImage
import androidx.wear.watchface.complications.data.MonochromaticImageComplicationData
import androidx.wear.watchface.complications.data.PlainComplicationText
import androidx.wear.watchface.complications.data.ShortTextComplicationData
import androidx.wear.watchface.complications.data.SmallImage
import androidx.wear.watchface.complications.data.SmallImageComplicationData
import androidx.wear.watchface.complications.data.SmallImageType
import androidx.wear.watchface.complications.datasource.ComplicationRequest
import androidx.wear.watchface.complications.datasource.SuspendingComplicationDataSourceService

import java.util.Locale

import timber.log.Timber

class CustomComplicationDataSourceService : SuspendingComplicationDataSourceService() {

    /**
     * Builds a new data object on each call from constants only, so the preview never reflects
     * device state; the requested type alone picks the builder.
     */
    override fun getPreviewData(type: ComplicationType): ComplicationData? {
        Timber.e("getPreviewData(): $type")
        return when (type) {
            ComplicationType.MONOCHROMATIC_IMAGE -> {
                val icon = Icon.createWithResource(this, R.drawable.ic_breakfast)
                // The same drawable serves as both the interactive and the ambient image, so the
                // icon looks the same when the watch enters ambient mode.
                val image = MonochromaticImage.Builder(icon)
                    .setAmbientImage(
                        Icon.createWithResource(
                            this,
                            R.drawable.ic_breakfast
                        )
                    )
                    .build()

                MonochromaticImageComplicationData.Builder(
                    monochromaticImage = image,
                    contentDescription = PlainComplicationText.Builder("MONO_IMG.").build(),
                ) // Optional if this complication has no tap action.
                    .setTapAction(null).build()
            }

            ComplicationType.SMALL_IMAGE -> {
                val icon = Icon.createWithResource(this, R.drawable.ic_breakfast)
                val image = SmallImage.Builder(icon, SmallImageType.ICON).build()

                SmallImageComplicationData.Builder(
                    smallImage = image,
                    contentDescription = PlainComplicationText.Builder("SMALL_IMAGE.").build()
                ).setTapAction(null)
                    .build()
            }

            ComplicationType.SHORT_TEXT -> {
                // Short text carries only the number; the long text variant below adds the word
                // Battery for wider slots.
                ShortTextComplicationData.Builder(
                    text = PlainComplicationText.Builder("80%").build(),
                    contentDescription = PlainComplicationText.Builder("Short Text version of Number.").build(),
                ).setTapAction(null)
                    .build()
            }

            ComplicationType.LONG_TEXT -> {
                LongTextComplicationData.Builder(
                    text = PlainComplicationText.Builder("80% Battery").build(),
                    contentDescription = PlainComplicationText.Builder("Long Text version of Number.").build(),
                ).setTapAction(null).build()
            }

            else -> {
                // Any type other than the four above gets null, so no preview is offered for it.
                null
            }
        }
    }

    override suspend fun onComplicationRequest(request: ComplicationRequest): ComplicationData? {
        // complicationInstanceId identifies the slot asking, so the log separates requests from
        // several slots that use this source.
        Timber.d("onComplicationRequest() id: ${request.complicationInstanceId}")
        val batteryPercentageText = String.format(Locale.getDefault(), "%d!", 10)
        // Every request type is reported as unexpected and answered with no data.
        return when (request.complicationType) {
            else -> {
                // Logged at error level, so each live request shows up among error logs.
                Timber.e("Unexpected complication type ${request.complicationType}")
                null
            }
        }
    }
}
