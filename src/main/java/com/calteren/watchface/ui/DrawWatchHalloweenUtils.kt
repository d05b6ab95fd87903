/*
 * Paints a small picture and white text onto a canvas, placing each item by multiplying the
 * bounds' width and height by fractions. drawWithTypeAndStyle gets the fractions from layout(),
 * turns the style's drawable into a fresh bitmap through drawableToBitmap, and builds a new Paint
 * for every text through textPaint. Only the bitmap paint is shared across calls, as a field of
 * this singleton. Time, date and AM/PM are read from the clock separately at each draw.
 */
package com.calteren.watchface.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import androidx.core.content.res.ResourcesCompat
import com.calteren.watchface.R
import com.dalnerel.shareddata.model.SizeMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The Halloween face (type 1) over the background, as the phone's CustomHaloweenClock draws it:
 * styles 1 to 3 each place a small picture, the time, the date, the battery level, the day name
 * (styles 2 and 3) and AM/PM, as fractions of the width and height, with one table per size mode.
 * Text sizes are given for a 368 px wide face.
 */
object DrawWatchHalloweenUtils {
    /**
     * picture holds left, top, right and bottom as fractions of width and height. A negative dayX
     * means no day name is drawn, and batteryCentred chooses centre rather than left alignment for
     * the battery text.
     */
    private class Layout(
        val picture: FloatArray,
        val timeSize: Float, val timeY: Float,
        val dateSize: Float, val dateY: Float,
        val batterySize: Float, val batteryX: Float, val batteryY: Float, val batteryCentred: Boolean,
        val smallSize: Float, val dayX: Float, val dayY: Float, val amPmX: Float, val amPmY: Float
    )

    /**
     * Only the value of SizeMode.CIRCLE selects the round table. Any other size value falls
     * through to the square one.
     */
    private fun layout(styleItem: Int, size: Int): Layout? {
        val circle = size == SizeMode.CIRCLE.value
        return when (styleItem) {
            // Style 1 sets dayX to -1 in both tables, which is what suppresses its day name
            // further down.
            1 -> if (circle) {
                Layout(floatArrayOf(0.15489f, 0.6222826f, 0.20652f, 0.6739f), 50f, 0.822f, 19f, 0.6712f,
                    15f, 0.13f, 0.744565f, false, 15f, -1f, 0f, 0.7445652f, 0.73641f)
            } else {
                Layout(floatArrayOf(0.15489f, 0.685267857f, 0.20652f, 0.72767857f), 50f, 0.849f, 19f, 0.727677f,
                    15f, 0.13f, 0.7767857f, false, 15f, -1f, 0f, 0.7445652f, 0.7767857f)
            }
            2 -> if (circle) {
                Layout(floatArrayOf(0.4293478f, 0.32f, 0.48369565f, 0.375f), 70f, 0.663f, 36f, 0.4918478f,
                    19f, 0.54f, 0.3668478f, true, 16f, 0.25271739f, 0.682f, 0.69293f, 0.682f)
            } else {
                Layout(floatArrayOf(0.4293478f, 0.35f, 0.48369565f, 0.395f), 70f, 0.64955f, 36f, 0.4933f,
                    19f, 0.54f, 0.390625f, true, 16f, 0.25271739f, 0.64955f, 0.69293f, 0.64955f)
            }
            3 -> if (circle) {
                Layout(floatArrayOf(0.44293f, 0.5734f, 0.5f, 0.63859f), 68f, 0.932f, 28f, 0.7364f,
                    16f, 0.55f, 0.622282f, true, 16f, 0.21739f, 0.769f, 0.71739f, 0.769f)
            } else {
                Layout(floatArrayOf(0.44293f, 0.6116f, 0.5f, 0.6652f), 68f, 0.90625f, 28f, 0.7455357f,
                    16f, 0.55f, 0.65178f, true, 16f, 0.21739f, 0.769f, 0.71739f, 0.769f)
            }
            // Only styles 1 to 3 have a layout; any other style draws nothing.
            else -> null
        }
    }

    /**
     * Used only for drawBitmap and never changed after creation, so sharing one instance across
     * calls carries no per-call state.
     */
    private val paint = Paint()

    fun drawWithTypeAndStyle(
        type: Int,
        styleItem: Int,
        size: Int,
        bounds: Rect,
        canvas: Canvas,
        batLevel: Int,
        context: Context
    ) {
        // As in the other overlays, a failure stops the rest of the face and what was drawn stays.
        try {
            // Any type other than 1, or a style with no layout, returns here before anything is
            // drawn, leaving the canvas untouched.
            if (type != 1) return
            val layout = layout(styleItem, size) ?: return
            val width = bounds.width().toFloat()
            val height = bounds.height().toFloat()
            // The drawable is fetched without a theme and converted to a new bitmap on every call.
            // A null would make the !! throw, which the catch below swallows, so nothing is drawn.
            val picture = drawableToBitmap(
                context.resources.getDrawable(
                    when (styleItem) {
                        2 -> R.drawable.ic_creepy_clock_bg_03
                        3 -> R.drawable.ic_creepy_clock_bg_04
                        else -> R.drawable.ic_creepy_clock_bg_02
                    }, null
                )!!
            )
            // The null source rectangle draws the whole bitmap scaled into the target. For style 1
            // on a round face with 368×368 bounds, that target is about 57, 229, 76, 248.
            canvas.drawBitmap(
                picture, null,
                RectF(width * layout.picture[0], height * layout.picture[1], width * layout.picture[2], height * layout.picture[3]),
                paint
            )

            // Style 1's typeface is named on the phone only by a numeric id; the watch uses its bold font.
            val timeFont = when (styleItem) {
                1 -> R.font.montserrat_700
                2 -> R.font.archivo_semibold
                else -> R.font.bungee_outline_regular
            }
            val textFont = if (styleItem == 1) R.font.montserrat_700 else R.font.archivo_semibold
            val timePaint = textPaint(context, timeFont, width, layout.timeSize, Paint.Align.CENTER)
            // The HH:mm pattern is always 24-hour, whatever the device setting. The text is
            // centred horizontally, and its baseline is at timeY. For style 1 on a round face 368
            // px wide, that is a 50 px text with its baseline at about y 302.5.
            canvas.drawText(DateFormat.format("HH:mm", Date()).toString(), width / 2f, height * layout.timeY, timePaint)

            val datePaint = textPaint(context, timeFont, width, layout.dateSize, Paint.Align.CENTER)
            // Locale.US keeps the month name in English on any device, for example 31 October.
            canvas.drawText(SimpleDateFormat("dd MMMM", Locale.US).format(Date()), width / 2f, height * layout.dateY, datePaint)

            val batteryPaint = textPaint(
                context, textFont, width, layout.batterySize,
                if (layout.batteryCentred) Paint.Align.CENTER else Paint.Align.LEFT
            )
            // For style 1 the battery text starts at 13% of the width, aligned left. Styles 2 and
            // 3 centre it on 54% or 55% of the width.
            canvas.drawText("$batLevel%", width * layout.batteryX, height * layout.batteryY, batteryPaint)

            val smallPaint = textPaint(context, textFont, width, layout.smallSize, Paint.Align.LEFT)
            // Only styles 2 and 3 pass this test, since style 1's dayX is negative.
            if (layout.dayX >= 0f) {
                canvas.drawText(SimpleDateFormat("EEE", Locale.US).format(Date()), width * layout.dayX, height * layout.dayY, smallPaint)
            }
            // AM or PM comes from the calendar even though the time above is shown in 24-hour
            // form.
            val amPm = if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"
            canvas.drawText(amPm, width * layout.amPmX, height * layout.amPmY, smallPaint)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scales the size linearly from a 368 px reference. For example, a 184 px wide face gives a
     * factor of 0.5, so a time size of 50 becomes 25 px. BOLD is then applied on top of the loaded
     * font.
     */
    private fun textPaint(context: Context, font: Int, width: Float, sizeAt368: Float, align: Paint.Align) =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = width / 368f * sizeAt368
            color = Color.WHITE
            textAlign = align
            typeface = Typeface.create(ResourcesCompat.getFont(context, font), Typeface.BOLD)
        }

    /**
     * The bitmap takes the drawable's intrinsic size. A drawable without one reports -1, which
     * makes createBitmap throw IllegalArgumentException; the caller's catch stops the face there.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
