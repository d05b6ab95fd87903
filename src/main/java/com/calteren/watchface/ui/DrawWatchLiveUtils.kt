/*
 * Draws the current time and date as text onto a watch-face Canvas, laid out by a size mode and a
 * TimePosition. The single entry method first picks one of two coordinate tables, the circle size
 * mode or any other value. It then picks one of five positions. Each position builds one paint
 * with R.font.montserrat_700 for the time and one with R.font.montserrat_400 for the date. Text
 * sizes scale with bounds width against a 368-pixel reference, and each coordinate is a fixed
 * fraction of width or height. The passed colour is stored in a shared field before drawing, and
 * any exception while drawing is caught and printed rather than thrown.
 */
package com.calteren.watchface.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.format.DateFormat
import androidx.core.content.res.ResourcesCompat
import com.calteren.watchface.R
import com.dalnerel.shareddata.model.SizeMode
import com.dalnerel.shareddata.model.TimePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state except colorText, so all callers share one instance and the colour from the
 * latest call is the one stored.
 */
object DrawWatchLiveUtils {

    /**
     * Starts as white but is overwritten at the top of every drawWithTypeAndStyle call before any
     * paint reads it, so the initial value never reaches the canvas.
     */
    private var colorText = Color.WHITE

    /**
     * Draws the date and time for one call. size is compared with SizeMode.CIRCLE.value to choose
     * the coordinate table, positionTime chooses the placement within it, and colorT becomes the
     * colour of both lines. Fonts are fetched through context and new Paint objects are built on
     * every call, so nothing carries over between calls except colorText.
     */
    fun drawWithTypeAndStyle(
        size: Int,
        bounds: Rect,
        canvas: Canvas,
        context: Context,
        positionTime: TimePosition,
        colorT: Int
    ) {
        // Every failure inside, such as a font lookup throwing, is caught below, so a failed call
        // leaves the canvas untouched or partly drawn instead of propagating to the caller.
        try {
            // Only the size of bounds is used; its left and top offsets are never added, so all
            // positions are measured from the canvas origin.
            val width = bounds.width()
            val height = bounds.height()
            // Horizontal centre for the centre-aligned layouts; a 368-wide face gives 184.0.
            val centerX = width / 2f
            colorText = colorT

            // Any size value other than the circle one falls to the second table, whose fractions
            // differ slightly, e.g. the CENTER hour baseline at 0.51630 of height here against
            // 0.51339 there.
            if (size == SizeMode.CIRCLE.value) {
                when (positionTime) {
                    TimePosition.CENTER -> {
                        val hrPaint = Paint()
                        // Scales the 55-unit design size by width over 368: a 368-wide face gets
                        // 55, a 450-wide face about 67.3.
                        hrPaint.textSize = 55 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.textAlign = Paint.Align.CENTER
                        // Adds one tenth of the text size between glyphs; it applies to both the
                        // hour and minute lines because they share this paint.
                        hrPaint.letterSpacing = .1f
                        hrPaint.isAntiAlias = true
                        // Bold style is requested on top of the font resource, which is fetched
                        // again each time this branch runs.
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        // One Date serves both the hour and minute lines so they come from the
                        // same instant.
                        val now = Date()
                        // HH gives a two-digit 24-hour hour, e.g. 09 or 21, whatever the device's
                        // 12/24-hour setting.
                        val textHr: String = DateFormat.format("HH", now).toString()
                        // The y value is the text baseline, not its top: on a 368-high face the
                        // hour sits on y about 190.
                        canvas.drawText(
                            textHr,
                            centerX,
                            (0.51630 * height).toFloat(),
                            hrPaint
                        )

                        // Minutes form a second line under the hour with the same paint, baseline
                        // about 245 on a 368-high face.
                        canvas.drawText(
                            DateFormat.format("mm", now).toString(),
                            centerX,
                            (0.665760 * height).toFloat(),
                            hrPaint
                        )


                        // Date text scales the 24-unit design size the same way: 24 at width 368,
                        // 12 at width 184.
                        val datePaint = Paint()
                        datePaint.textSize = 24 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.textAlign = Paint.Align.CENTER
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        // Locale.US fixes English day abbreviations whatever the device language;
                        // the two CENTER layouts uppercase them, e.g. MON 05, while the other
                        // positions draw Mon 05.
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString().uppercase()
                        // The date goes above the hour: baseline about 139 on a 368-high face,
                        // against about 190 for the hour.
                        canvas.drawText(
                            textDate,
                            centerX,
                            (0.377717 * height).toFloat(),
                            datePaint
                        )
                    }
                    // A single HH:mm line with the date above it, both in the upper part of the
                    // face.
                    TimePosition.TOP -> {
                        val hrPaint = Paint()
                        // Larger time size: 80 at width 368, 40 at width 184.
                        hrPaint.textSize = 80 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.letterSpacing = .1f
                        hrPaint.isAntiAlias = true
                        hrPaint.textAlign = Paint.Align.CENTER
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        // HH:mm puts hours and minutes on one line in 24-hour form, e.g. 21:07.
                        val textHr: String = DateFormat.format("HH:mm", Date()).toString()
                        // Time baseline at 0.4212 of height, about 155 on a 368-high face.
                        canvas.drawText(
                            textHr,
                            centerX,
                            (0.421195652 * height).toFloat(),
                            hrPaint
                        )

                        val datePaint = Paint()
                        datePaint.textSize = 40 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.textAlign = Paint.Align.CENTER
                        datePaint.isAntiAlias = true
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        // Not uppercased, so the date reads like Mon 05.
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString()
                        // Date baseline about 84 on a 368-high face, above the time at about 155.
                        canvas.drawText(
                            textDate,
                            centerX,
                            (0.22826 * height).toFloat(),
                            datePaint
                        )
                    }
                    // Same sizes and fonts as TOP, with the pair moved to the lower part of the
                    // face.
                    TimePosition.BOTTOM -> {
                        val hrPaint = Paint()
                        hrPaint.textSize = 80 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.isAntiAlias = true
                        hrPaint.letterSpacing = .1f
                        hrPaint.textAlign = Paint.Align.CENTER
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        val textHr: String = DateFormat.format("HH:mm", Date()).toString()
                        // Time baseline about 314 on a 368-high face.
                        canvas.drawText(
                            textHr,
                            centerX,
                            (0.85326 * height).toFloat(),
                            hrPaint
                        )

                        val datePaint = Paint()
                        datePaint.textSize = 40 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.textAlign = Paint.Align.CENTER
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString()
                        // Date baseline about 243 on a 368-high face, above the time.
                        canvas.drawText(
                            textDate,
                            centerX,
                            (0.66 * height).toFloat(),
                            datePaint
                        )
                    }
                    // Neither paint in this branch sets textAlign, so both keep Paint's default
                    // left alignment and each x below is the left edge of the string, not its
                    // centre.
                    TimePosition.TOP_LEFT -> {
                        val hrPaint = Paint()
                        // 56 at width 368, 28 at width 184.
                        hrPaint.textSize = 56 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.letterSpacing = .1f
                        hrPaint.isAntiAlias = true
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        val textHr: String = DateFormat.format("HH:mm", Date()).toString()
                        // The time starts at 0.1957 of width, about 72 on a 368-wide face, with
                        // its baseline about 137.
                        canvas.drawText(
                            textHr,
                            (0.1956521739 * width).toFloat(),
                            (0.3722826 * height).toFloat(),
                            hrPaint
                        )

                        val datePaint = Paint()
                        datePaint.textSize = 32 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString()
                        // The date's left edge, about 74 at width 368, sits slightly right of the
                        // time's 72; its baseline about 78 puts it above the time.
                        canvas.drawText(
                            textDate,
                            (0.201 * width).toFloat(),
                            (0.211956521739 * height).toFloat(),
                            datePaint
                        )
                    }
                    // Left-aligned like TOP_LEFT, with the same sizes and heights, shifted right.
                    TimePosition.TOP_RIGHT -> {
                        val hrPaint = Paint()
                        hrPaint.textSize = 56 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.letterSpacing = .1f
                        hrPaint.isAntiAlias = true
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        val textHr: String = DateFormat.format("HH:mm", Date()).toString()
                        // The time's left edge is about 156.5 on a 368-wide face; the string is
                        // never measured, so where it ends depends on the font and digits.
                        canvas.drawText(
                            textHr,
                            (0.425271739 * width).toFloat(),
                            (0.3722826 * height).toFloat(),
                            hrPaint
                        )

                        val datePaint = Paint()
                        datePaint.textSize = 32 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString()
                        // The date's left edge is about 185.5 at width 368, to the right of where
                        // the time starts.
                        canvas.drawText(
                            textDate,
                            (0.504076 * width).toFloat(),
                            (0.211956521739 * height).toFloat(),
                            datePaint
                        )
                    }
                    else -> {}
                }
            } else {
                // Same five positions and paint settings as the circle table; only the coordinate
                // fractions change.
                when (positionTime) {
                    TimePosition.CENTER -> {
                        val hrPaint = Paint()
                        hrPaint.textSize = 55 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.textAlign = Paint.Align.CENTER
                        hrPaint.letterSpacing = .1f
                        hrPaint.isAntiAlias = true
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        val now = Date()
                        val textHr: String = DateFormat.format("HH", now).toString()
                        // Hour baseline about 189 on a 368-high face.
                        canvas.drawText(
                            textHr,
                            centerX,
                            (0.51339 * height).toFloat(),
                            hrPaint
                        )

                        // Minutes baseline about 234 on a 368-high face, under the hour.
                        canvas.drawText(
                            DateFormat.format("mm", now).toString(),
                            centerX,
                            (0.63616 * height).toFloat(),
                            hrPaint
                        )


                        val datePaint = Paint()
                        datePaint.textSize = 24 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.textAlign = Paint.Align.CENTER
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        // Uppercased, as in the circle CENTER layout.
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString().uppercase()
                        // Date baseline about 147 at height 368, above the hour.
                        canvas.drawText(
                            textDate,
                            centerX,
                            (0.39955 * height).toFloat(),
                            datePaint
                        )
                    }
                    TimePosition.TOP -> {
                        val hrPaint = Paint()
                        hrPaint.textSize = 80 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.isAntiAlias = true
                        hrPaint.letterSpacing = .1f
                        hrPaint.textAlign = Paint.Align.CENTER
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        val textHr: String = DateFormat.format("HH:mm", Date()).toString()
                        // Time baseline about 142 at height 368, with the date about 84 above it.
                        canvas.drawText(
                            textHr,
                            centerX,
                            (0.3854464 * height).toFloat(),
                            hrPaint
                        )

                        val datePaint = Paint()
                        datePaint.textSize = 40 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.textAlign = Paint.Align.CENTER
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString()
                        canvas.drawText(
                            textDate,
                            centerX,
                            (0.2269642857 * height).toFloat(),
                            datePaint
                        )
                    }
                    TimePosition.BOTTOM -> {
                        val hrPaint = Paint()
                        hrPaint.textSize = 80 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.letterSpacing = .1f
                        hrPaint.isAntiAlias = true
                        hrPaint.textAlign = Paint.Align.CENTER
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        val textHr: String = DateFormat.format("HH:mm", Date()).toString()
                        // Time baseline about 314 at height 368.
                        canvas.drawText(
                            textHr,
                            centerX,
                            (0.85419642857 * height).toFloat(),
                            hrPaint
                        )

                        val datePaint = Paint()
                        datePaint.textSize = 40 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.textAlign = Paint.Align.CENTER
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString()
                        // Date baseline about 256 at height 368, above the time.
                        canvas.drawText(
                            textDate,
                            centerX,
                            (0.69571 * height).toFloat(),
                            datePaint
                        )
                    }
                    // Left-aligned by default again; here the time and date share the same left
                    // edge, about 34 at width 368.
                    TimePosition.TOP_LEFT -> {
                        val hrPaint = Paint()
                        hrPaint.textSize = 56 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.isAntiAlias = true
                        hrPaint.letterSpacing = .1f
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        val textHr: String = DateFormat.format("HH:mm", Date()).toString()
                        // Time baseline about 112 at height 368.
                        canvas.drawText(
                            textHr,
                            (width * 0.092391).toFloat(),
                            (0.304799 * height).toFloat(),
                            hrPaint
                        )

                        val datePaint = Paint()
                        datePaint.textSize = 32 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString()
                        // Date baseline about 64 at height 368, above the time.
                        canvas.drawText(textDate, (width * 0.092391).toFloat(), (0.1731 * height).toFloat(), datePaint)
                    }
                    // Left-aligned; the time starts at about 188.5 and the date at about 217.5 on
                    // a 368-wide face.
                    TimePosition.TOP_RIGHT -> {
                        val hrPaint = Paint()
                        hrPaint.textSize = 56 * (width / 368f)
                        hrPaint.color = colorText
                        hrPaint.letterSpacing = .1f
                        hrPaint.isAntiAlias = true
                        hrPaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_700),
                            Typeface.BOLD
                        )
                        val textHr: String = DateFormat.format("HH:mm", Date()).toString()
                        canvas.drawText(
                            textHr,
                            (0.51222826 * width).toFloat(),
                            (0.30551339 * height).toFloat(),
                            hrPaint
                        )

                        val datePaint = Paint()
                        datePaint.textSize = 32 * (width / 368f)
                        datePaint.color = colorText
                        datePaint.isAntiAlias = true
                        datePaint.typeface = Typeface.create(
                            ResourcesCompat.getFont(context, R.font.montserrat_400),
                            Typeface.BOLD
                        )
                        val textDate =
                            SimpleDateFormat("EEE dd", Locale.US).format(Date())
                                .toString()
                        canvas.drawText(
                            textDate,
                            (0.591 * width).toFloat(),
                            (0.17381 * height).toFloat(),
                            datePaint
                        )
                    }
                    else -> {}
                }
            }
        }catch (ex: Exception){
            // Only prints the stack trace: the caller gets no signal, and anything drawn before
            // the failure stays on the canvas.
            ex.printStackTrace()
        }
    }
}
