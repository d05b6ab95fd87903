/*
 * A strip drawn at a fixed height: a red dot at indicatorX, then a band in the background colour
 * with a smooth notch dipping around the dot. Setting indicatorX invalidates the view, so onDraw
 * rebuilds the notch path at the new position. The curve points are fields that are reused on
 * every draw rather than allocated each time.
 */
package com.calteren.watchface.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.calteren.watchface.R
import util.AppUtils

class TabLayoutIndicatorView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    private val fillPaint: Paint
    private val outlinePaint: Paint
    private val radius: Float
    private val height: Float
    private val path: Path
    private val leftPoint: PointF
    private val bottomPoint: PointF
    private val bottomAnchor: PointF
    private val rightPoint: PointF
    private val leftControl1: PointF
    private val leftControl2: PointF
    private val rightControl1: PointF
    private val rightControl2: PointF
    /**
     * Each assignment triggers a redraw, so callers move the notch just by updating this value.
     */
    var indicatorX = 100f
        set(value) {
            field = value
            invalidate()
        }
    var lastCenterX = 0
    var viewWidth = 0
    var tabIndex = 0
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The width is taken from the measured width only while it is under 10, so after the first
        // real measurement it stays fixed.
        if (viewWidth < 10) {
            viewWidth = measuredWidth
        }
        // The dot's centre is one radius down, so its top touches the top edge.
        canvas.drawCircle(indicatorX, radius, radius, fillPaint)
        val diameter = radius * 2
        // For example, if dpToPx(4) returns 8, the diameter is 16 and curveStartX is 40, so the
        // notch spans from indicatorX - 40 to indicatorX + 40.
        val curveStartX: Float = diameter * 2.5f

        // Curve Start and end point
        leftPoint[indicatorX - curveStartX] = ZERO.toFloat()
        bottomPoint[indicatorX] = height
        bottomAnchor[bottomPoint.x] = bottomPoint.y
        rightPoint[indicatorX + curveStartX] = ZERO.toFloat()

        // Control points for the left and right curves
        val leftControl1Shift = diameter * 0.8f
        // Dropping the outer control points 4 px below the top edge, and placing the inner ones
        // level with the bottom, makes the curves leave the edge smoothly and meet flat at the
        // bottom point.
        leftControl1[leftPoint.x + leftControl1Shift] = leftPoint.y + 4f
        leftControl2[bottomPoint.x - diameter] = bottomPoint.y
        rightControl1[bottomAnchor.x + diameter] = bottomAnchor.y
        rightControl2[rightPoint.x - leftControl1Shift] = rightPoint.y + 4f
        path.reset()
        // The path runs along the top edge, down through the notch to the bottom and back up, then
        // across and around the rectangle. The filled band covers the dot except inside the notch.
        path.moveTo(ZERO.toFloat(), ZERO.toFloat())
        path.lineTo(leftPoint.x, leftPoint.y)
        path.cubicTo(
            leftControl1.x, leftControl1.y, leftControl2.x, leftControl2.y,
            bottomPoint.x, bottomPoint.y
        )
        path.cubicTo(
            rightControl1.x, rightControl1.y, rightControl2.x, rightControl2.y,
            rightPoint.x, rightPoint.y
        )
        path.lineTo(viewWidth.toFloat(), ZERO.toFloat())
        path.lineTo(viewWidth.toFloat(), height)
        path.lineTo(ZERO.toFloat(), height)
        path.close()
        canvas.drawPath(path, outlinePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measured height is always the computed height, and heightMeasureSpec is ignored.
        setMeasuredDimension(widthMeasureSpec, height.toInt())
    }

    companion object {
        const val ZERO = 0
    }

    init {
        fillPaint = Paint()
        fillPaint.setColor(Color.parseColor("#FA0026"))
        radius = AppUtils.dpToPx(4).toFloat()
        // The strip is 1.7 dot diameters tall, which is 27.2 px for a radius of 8.
        height = radius * 2 * 1.7f
        path = Path()
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.setColor(context.getColor(R.color.background_color))
        strokePaint.strokeWidth = context.resources.displayMetrics.widthPixels.toFloat()
        leftPoint = PointF(ZERO.toFloat(), ZERO.toFloat())
        bottomPoint = PointF(ZERO.toFloat(), ZERO.toFloat())
        bottomAnchor = PointF(ZERO.toFloat(), ZERO.toFloat())
        rightPoint = PointF(ZERO.toFloat(), ZERO.toFloat())
        leftControl1 = PointF(ZERO.toFloat(), ZERO.toFloat())
        leftControl2 = PointF(ZERO.toFloat(), ZERO.toFloat())
        rightControl1 = PointF(ZERO.toFloat(), ZERO.toFloat())
        rightControl2 = PointF(ZERO.toFloat(), ZERO.toFloat())
        outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        outlinePaint.style = Paint.Style.FILL_AND_STROKE
        outlinePaint.color = context.getColor(R.color.background_color)
    }
}
