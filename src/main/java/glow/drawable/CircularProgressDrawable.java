/*
 * Draws an animated progress ring whose arc length and rotation are computed from the drawable's
 * level on each draw. The animator drives the level from 0 to 10000 over 6 seconds and loops
 * forever; the constructor only configures it and nothing here starts it. draw splits the level
 * into 2000-step cycles, each growing an arc and then shrinking it.
 */
package glow.drawable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import property.IndexedProperty;

public final class CircularProgressDrawable extends Drawable {

  public static final IndexedProperty LEVEL = new IndexedProperty("level", 7, Integer.class);
  public static final ArcInterpolator INTERPOLATOR = ArcInterpolator.INSTANCE;

  public final ObjectAnimator animator;

  public final RectF arcBounds = new RectF();
  public final Paint arcPaint = new Paint();

  public CircularProgressDrawable() {

    arcPaint.setAntiAlias(true);
    arcPaint.setStyle(Paint.Style.STROKE);

    int[] r = {0,10000};

    animator = ObjectAnimator.ofInt(this,LEVEL, r);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setDuration(6000);
    animator.setInterpolator(new LinearInterpolator());
  }

  @Override
  public final boolean onLevelChange(int level) {
    // Returning true reports every level change as a change to the drawing.
    return true;
  }

  @Override
  public final void draw(Canvas canvas) {
    canvas.save();
    arcBounds.set(getBounds());
    arcBounds.inset(0 / 2f, 0 / 2f);
    arcPaint.setStrokeWidth(0f);
    arcPaint.setColor(00);

    int level = getLevel();
    int completeCycleTimeMs = 2000;
    // Integer division makes this the level modulo 2000, divided by 2000. Level 2500 gives 500 and
    // progress 0.25, so five cycles fit in one animator pass.
    float progress =
            (level - level / completeCycleTimeMs * completeCycleTimeMs) / (float) completeCycleTimeMs; // in [0, 1).
    boolean fillRing = progress < 0.5f; // Whether to fill or erase the arc.

    float adjustedArcProgress = fillRing ? INTERPOLATOR.getInterpolation(progress / 0.5f) : 1f - INTERPOLATOR.getInterpolation((progress - 0.5f) / 0.5f);

    // Arc will not be zero angle, draw a dot instead.
    float sweepAngle = Math.max(1, adjustedArcProgress * (360 * 0.85f));
    // Rotate by up to 54 degrees over each cycle.
    float rotateAngle = 54 * progress;
    // Rotate the dot / arc clockwise twice over the full level range, with -90 degree offset so it starts on top.
    float rotateProgress = level * 0.0001f;
    float rotateDegree = 360 * (rotateProgress * 2);
    // For level 2500, rotateAngle is 13.5 and rotateDegree is 180, so the start is -90 + 180 +
    // 13.5 = 103.5 degrees.
    float startAngle = -90 + rotateDegree + rotateAngle;

    canvas.rotate(startAngle, arcBounds.centerX(), arcBounds.centerY());
    // While filling, the arc starts at 0 and grows. While erasing, its end stays at 306 degrees
    // and its start moves up to meet it.
    canvas.drawArc(arcBounds, fillRing ? 0 : 360 * 0.85f - sweepAngle, sweepAngle, false, arcPaint);
    canvas.restore();
  }

  @Override
  public final void setAlpha(int alpha) {}

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {}

  @Override
  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
