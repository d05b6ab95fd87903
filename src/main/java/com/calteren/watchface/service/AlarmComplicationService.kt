/*
 * Provides complication data that shows one fixed drawable icon, either as a monochromatic image
 * or as a small image. Tapping the live complication opens the system alarm list. getPreviewData
 * and onComplicationRequest build data of the same shape for the two supported types. They differ
 * only in the tap action: preview data has none, and live data gets the PendingIntent from
 * openScreen. Any other complication type yields null, and the remaining lifecycle overrides only
 * log.
 */
package com.calteren.watchface.service

import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import android.provider.AlarmClock
import android.util.Log
import androidx.wear.watchface.complications.data.ComplicationData
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.MonochromaticImage
import androidx.wear.watchface.complications.data.MonochromaticImageComplicationData
import androidx.wear.watchface.complications.data.PlainComplicationText
import androidx.wear.watchface.complications.data.SmallImage
import androidx.wear.watchface.complications.data.SmallImageComplicationData
import androidx.wear.watchface.complications.data.SmallImageType
import androidx.wear.watchface.complications.datasource.ComplicationRequest
import androidx.wear.watchface.complications.datasource.SuspendingComplicationDataSourceService
import com.calteren.watchface.R
import timber.log.Timber

/**
 * Each request rebuilds its data from resources, and no state is kept between calls, so every slot
 * that uses this source gets identical content.
 */
class AlarmComplicationService : SuspendingComplicationDataSourceService() {

    companion object {
        /**
         * Only the Log.isLoggable check in onComplicationRequest reads this tag; the Timber calls
         * do not use it.
         */
        private const val TAG = "CompDataSourceService"
    }

    /**
     * Only logs the instance id; nothing is stored per instance, so activation has no effect on
     * the data returned later.
     */
    override fun onComplicationActivated(complicationInstanceId: Int, type: ComplicationType) {
        Timber.e("onComplicationActivated(): $complicationInstanceId")
    }

    /**
     * Builds the tap action for live data by wrapping an intent for the system's show-alarms
     * screen in a PendingIntent.
     */
    private fun openScreen() : PendingIntent {
        Timber.e("OPEN")
        val intent = Intent(AlarmClock.ACTION_SHOW_ALARMS)
        // The intent is started from a service rather than an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to launch an activity from such a context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT means every call refers to the same
        // PendingIntent. FLAG_IMMUTABLE gives it the explicit mutability flag that newer Android
        // versions require.
        return PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
    /**
     * Returns what the watch face editor shows before the complication is live. The content
     * matches live data, but the tap action is null, so the preview cannot be tapped.
     */
    override fun getPreviewData(type: ComplicationType): ComplicationData? {
        Timber.e("getPreviewData(): $type")

        // Only MONOCHROMATIC_IMAGE and SMALL_IMAGE are handled here, the same two types that
        // onComplicationRequest serves.
        val previewData = when (type) {

            ComplicationType.MONOCHROMATIC_IMAGE -> {
                // The same drawable serves as both the active and the ambient image, so the icon
                // does not change in ambient mode.
                MonochromaticImageComplicationData.Builder(
                    monochromaticImage = MonochromaticImage.Builder(
                        image = Icon.createWithResource(
                            this,
                            R.drawable.ic_breakfast
                        )
                    ).setAmbientImage(
                        Icon.createWithResource(
                            this,
                            R.drawable.ic_breakfast
                        )
                    ).build(),
                    contentDescription = PlainComplicationText.Builder("MONO_IMG.").build()
                ).setTapAction(null).build()
            }
            // SmallImageType.ICON marks the image as an icon rather than a photo, so the watch
            // face may render it as such instead of filling the slot.
            ComplicationType.SMALL_IMAGE -> {
                SmallImageComplicationData.Builder(
                    smallImage = SmallImage.Builder(
                        image = Icon.createWithResource(
                            this,
                            R.drawable.ic_breakfast
                        ),
                        type = SmallImageType.ICON
                    ).build(),
                    contentDescription = PlainComplicationText.Builder("SMALL_IMAGE.").build()
                ).setTapAction(null).build()
            }


            else -> {
                // A null preview means the editor has nothing to show for any other requested
                // type.
                null
            }
        }
        return previewData
    }

    /**
     * Returns the complication data to display on the watch face for a given request.
     */
    override suspend fun onComplicationRequest(request: ComplicationRequest): ComplicationData? {
        Timber.d("onComplicationRequest() id: ${request.complicationInstanceId}")


        // The response is chosen from the slot's requested type. Both branches attach
        // openScreen(), so a tap on either variant opens the alarm list.
        return when (request.complicationType) {

            ComplicationType.MONOCHROMATIC_IMAGE -> {
                MonochromaticImageComplicationData.Builder(
                    monochromaticImage = MonochromaticImage.Builder(
                        image = Icon.createWithResource(
                            this,
                            R.drawable.ic_breakfast
                        )
                    ).setAmbientImage(
                        Icon.createWithResource(
                            this,
                            R.drawable.ic_breakfast
                        )
                    ).build(),
                    contentDescription = PlainComplicationText.Builder("MONO_IMG.").build()
                )
                    .setTapAction(openScreen()).build()
            }
            ComplicationType.SMALL_IMAGE -> {
                SmallImageComplicationData.Builder(
                    smallImage = SmallImage.Builder(
                        image = Icon.createWithResource(
                            this,
                            R.drawable.ic_breakfast
                        ),
                        type = SmallImageType.ICON
                    ).build(),
                    contentDescription = PlainComplicationText.Builder("SMALL_IMAGE.").build()
                ).setTapAction(openScreen()).build()
            }
            else -> {
                // The warning is only logged when logging at WARN level is enabled for TAG.
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Timber.e("Unexpected complication type ${request.complicationType}")
                }
                // Returning null sends no data for a type this source does not support.
                null
            }
        }
    }

    /**
     * Only logs; there is no per-instance state to release.
     */
    override fun onComplicationDeactivated(complicationInstanceId: Int) {
        Timber.e("onComplicationDeactivated(): $complicationInstanceId")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.e("onStartCommand()")

        // Passes straight to the superclass, so the service's start behaviour stays as the base
        // class defines it.
        return super.onStartCommand(intent, flags, startId)
    }
}
