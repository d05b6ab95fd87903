/*
 * Draws an indeterminate progress spinner: an arc, optionally tipped with an arrowhead, over a
 * filled circle. One ValueAnimator repeating from 0 to 1 drives it. updateRing turns the
 * animator's fraction into the Ring's trims and rotation, and draw reads those values. On each
 * repeat, RingAnimatorListener copies the finished values into the Ring's starting fields and
 * moves to the next color. start either runs a 666 ms restarting pass that shrinks an arc that is
 * already visible, or zeroes the Ring and runs 1332 ms cycles. stop cancels the animator and
 * zeroes the state.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import app.anim.MaterialInterpolatorImpl;
import app.util.TextUtils2;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    public static final LinearInterpolator interpolator = new LinearInterpolator();
    /**
     * There is only one color, so the color index always wraps back to 0 and interpolateColor
     * blends the color with itself.
     */
    public static final int[] COLORS = {-16777216};
    public static final MaterialInterpolatorImpl materialInterpolator = new MaterialInterpolatorImpl(1);
    public final ValueAnimator animator;
    /**
     * Degrees applied to the whole canvas in draw. It is recomputed in updateRing from the
     * fraction plus rotationOffset.
     */
    public float rotation;
    /**
     * Counts completed cycles. RingAnimatorListener sets it to 0 when the animation starts and
     * adds 1 on each normal repeat.
     */
    public float rotationOffset;
    /**
     * True only during the shrinking pass begun by start when an arc is visible. While it is true,
     * updateRing takes its second branch.
     */
    public boolean restarting;
    public final Resources resources;
    public final Ring ring;

    public CircularProgressDrawable(Context context) {
        this.resources = context.getResources();
        Ring ring = new Ring();
        this.ring = ring;
        ring.colors = COLORS;
        ring.setColorIndex(0);
        ring.strokeWidth = 2.5f;
        ring.arcPaint.setStrokeWidth(2.5f);
        invalidateSelf();
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.addUpdateListener(new RingUpdateListener(this, ring));
        // -1 is ValueAnimator.INFINITE and 1 is RESTART, so the animator loops from 0 to 1 until
        // it is cancelled.
        anim.setRepeatCount(-1);
        anim.setRepeatMode(1);
        anim.setInterpolator(interpolator);
        anim.addListener(new RingAnimatorListener(this, ring));
        this.animator = anim;
    }

    // Blends from the current color towards the next one during the last quarter of the cycle.
    public static void interpolateColor(float progress, Ring ring) {
        if (progress > 0.75f) {
            // Maps 0.75 to 1 onto 0 to 1. For example, progress 0.875 gives a fraction of 0.5.
            float fraction = (progress - 0.75f) / 0.25f;
            int[] colors = ring.colors;
            int colorIndex = ring.colorIndex;
            int startColor = colors[colorIndex];
            // The modulo makes the last color blend back into the first.
            int endColor = colors[(colorIndex + 1) % colors.length];
            // Each channel is blended on its own so that one channel's result cannot carry into
            // the next. For alpha going from 255 to 0 at fraction 0.5: (int)(-127.5) is -127, plus
            // 255 gives 128.
            int startA = (startColor >> 24) & 0xff;
            int startR = (startColor >> 16) & 0xff;
            int startG = (startColor >> 8) & 0xff;
            int startB = startColor & 0xff;
            ring.color = ((((int) ((((endColor >> 24) & 0xff) - startA) * fraction)) + startA) << 24) | ((((int) ((((endColor >> 16) & 0xff) - startR) * fraction)) + startR) << 16) | ((((int) ((((endColor >> 8) & 0xff) - startG) * fraction)) + startG) << 8) | (((int) (((endColor & 0xff) - startB) * fraction)) + startB);
            return;
        }
        ring.color = ring.colors[ring.colorIndex];
    }

    /**
     * fraction is the animator value for the current cycle, from 0 to 1. In a normal cycle, the
     * end trim races ahead during the first half. During the second half it stays at
     * startingStartTrim + 0.79 while the start trim catches up.
     */
    public final void updateRing(float fraction, Ring ring, boolean forceUpdate) {
        if (!this.restarting) {
            // A fraction of exactly 1.0 is skipped unless forceUpdate is set. The repeat listener
            // forces it so the cycle's final values exist before they are copied into the starting
            // fields.
            if (fraction != 1.0f || forceUpdate) {
                float startingRotation = ring.startingRotation;
                float startTrim;
                float endTrim;
                if (fraction < 0.5f) {
                    startTrim = ring.startingStartTrim;
                    endTrim = materialInterpolator.getInterpolation(fraction / 0.5f) * 0.79f + 0.01f + startTrim;
                } else {
                    endTrim = ring.startingStartTrim + 0.79f;
                    startTrim = endTrim - ((1.0f - materialInterpolator.getInterpolation((fraction - 0.5f) / 0.5f)) * 0.79f + 0.01f);
                }
                // The ring advances about 0.21 of a turn per cycle.
                float ringRotation = (0.20999998f * fraction) + startingRotation;
                // The canvas turns 216 degrees per cycle. For example, with rotationOffset 1 at
                // fraction 0.5, the rotation is 1.5 × 216 = 324 degrees.
                float groupRotation = (fraction + this.rotationOffset) * 216.0f;
                ring.startTrim = startTrim;
                ring.endTrim = endTrim;
                ring.rotation = ringRotation;
                this.rotation = groupRotation;
            }
            return;
        }
        // During the restarting pass, the color blends and the start trim moves toward the end
        // trim.
        interpolateColor(fraction, ring);
        // One plus the floor of startingRotation / 0.8. For example, 0.5 gives 1.0 and 1.7 gives
        // 3.0.
        float rotations = (float) (1.0d + Math.floor((double) (ring.startingRotation / 0.8f)));
        float startingStartTrim = ring.startingStartTrim;
        float startingEndTrim = ring.startingEndTrim;
        // The arc shrinks to 0.01 of a turn. For example, with starting trims 0.2 and 0.6 at
        // fraction 0.5, the start trim is 0.2 + 0.39 × 0.5 = 0.395.
        ring.startTrim = ((startingEndTrim - 0.01f) - startingStartTrim) * fraction + startingStartTrim;
        ring.endTrim = startingEndTrim;
        float startingRotation = ring.startingRotation;
        ring.rotation = TextUtils2.interpolate(rotations, startingRotation, fraction, startingRotation);
    }

    /**
     * Arguments are in dp and are scaled by display density. For example, a stroke of 3 at density
     * 2 becomes 6 px. The color index is also reset to 0.
     */
    public final void setSizeParams(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        float density = this.resources.getDisplayMetrics().density;
        strokeWidth *= density;
        this.ring.strokeWidth = strokeWidth;
        this.ring.arcPaint.setStrokeWidth(strokeWidth);
        this.ring.centerRadius = centerRadius * density;
        this.ring.setColorIndex(0);
        this.ring.arrowWidth = (int) (arrowWidth * density);
        this.ring.arrowHeight = (int) (arrowHeight * density);
    }

    public final void setSize(int size) {
        // Size 0 picks the larger set: radius 11, stroke 3, arrow 12 × 6. Any other value picks
        // the smaller set.
        if (size == 0) {
            setSizeParams(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            setSizeParams(7.5f, 2.5f, 10.0f, 5.0f);
        }
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        Ring ring = this.ring;
        RectF rectF = ring.bounds;
        float centerRadius = ring.centerRadius;
        // This is the radius of the stroke's center line. When centerRadius is 0 or less, the arc
        // is fitted to the bounds instead. For example, with 100 × 80 bounds, a stroke of 6 and no
        // arrow, the radius is 40 − 3 = 37.
        float radius = (ring.strokeWidth / 2.0f) + centerRadius;
        if (centerRadius <= 0.0f) {
            radius = (Math.min(bounds.width(), bounds.height()) / 2.0f) - Math.max((ring.arrowWidth * ring.arrowScale) / 2.0f, ring.strokeWidth / 2.0f);
        }
        rectF.set(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
        float startTrim = ring.startTrim;
        float ringRotation = ring.rotation;
        // Trims and rotation are fractions of a turn. For example, startTrim 0.1, endTrim 0.3 and
        // rotation 0.05 give a start of 54 degrees and a sweep of 72 degrees.
        float startAngle = (startTrim + ringRotation) * 360.0f;
        float sweepAngle = ((ring.endTrim + ringRotation) * 360.0f) - startAngle;
        Paint paint = ring.arcPaint;
        paint.setColor(ring.color);
        paint.setAlpha(ring.alpha);
        float inset = ring.strokeWidth / 2.0f;
        // Shrinking by half the stroke makes the filled circle end at the stroke's inner edge. The
        // rectangle is then grown back so the arc is drawn on the full radius.
        rectF.inset(inset, inset);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2.0f, ring.circlePaint);
        float outset = -inset;
        rectF.inset(outset, outset);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
        if (ring.showArrow) {
            Path path = ring.arrowPath;
            // The path is created once and reset on later frames rather than rebuilt.
            if (path == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                path.reset();
            }
            radius = (Math.min(rectF.width(), rectF.height()) / 2.0f) * 1.0f;
            float centerY = ((ring.arrowWidth * ring.arrowScale) / 2.0f) * 1.0f;
            ring.arrowPath.moveTo(0.0f, 0.0f);
            ring.arrowPath.lineTo((ring.arrowWidth * ring.arrowScale) * 1.0f, 0.0f);
            ring.arrowPath.lineTo(((ring.arrowWidth * ring.arrowScale) * 1.0f) / 2.0f, (ring.arrowHeight * ring.arrowScale) * 1.0f);
            // The triangle is placed, centered on the radius, at the circle's right-hand point.
            // Rotating the canvas to startAngle + sweepAngle then carries it to the arc's leading
            // end.
            ring.arrowPath.offset(((rectF.centerX() + radius) - centerY) - 0.0f, (rectF.centerY() + (ring.strokeWidth / 2.0f)) - 0.0f);
            ring.arrowPath.close();
            Paint arrowPaint = ring.arrowPaint;
            arrowPaint.setColor(ring.color);
            arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            canvas.rotate(startAngle + sweepAngle, rectF.centerX(), rectF.centerY());
            canvas.drawPath(ring.arrowPath, arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return this.ring.alpha;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Only the arc paint gets the filter; the arrow and circle paints are unchanged.
        this.ring.arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void start() {
        // The animator is cancelled first so it restarts from 0, and the current trims become the
        // starting values. If end and start trims differ, an arc is showing, so the restarting
        // pass shrinks it first.
        this.animator.cancel();
        Ring ring = this.ring;
        float startTrim = ring.startTrim;
        ring.startingStartTrim = startTrim;
        float endTrim = ring.endTrim;
        ring.startingEndTrim = endTrim;
        ring.startingRotation = ring.rotation;
        if (endTrim != startTrim) {
            this.restarting = true;
            this.animator.setDuration(666L);
            this.animator.start();
            return;
        }
        ring.setColorIndex(0);
        this.ring.startingStartTrim = 0.0f;
        this.ring.startingEndTrim = 0.0f;
        this.ring.startingRotation = 0.0f;
        this.ring.startTrim = 0.0f;
        this.ring.endTrim = 0.0f;
        this.ring.rotation = 0.0f;
        this.animator.setDuration(1332L);
        this.animator.start();
    }

    @Override
    public final void stop() {
        // After zeroing, both trims are 0, so the next draw sweeps 0 degrees and no arc shows.
        this.animator.cancel();
        this.rotation = 0.0f;
        Ring ring = this.ring;
        if (ring.showArrow) {
            ring.showArrow = false;
        }
        ring.setColorIndex(0);
        this.ring.startingStartTrim = 0.0f;
        this.ring.startingEndTrim = 0.0f;
        this.ring.startingRotation = 0.0f;
        this.ring.startTrim = 0.0f;
        this.ring.endTrim = 0.0f;
        this.ring.rotation = 0.0f;
        invalidateSelf();
    }
}
