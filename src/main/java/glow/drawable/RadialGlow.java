/*
 * Holds a paint whose radial gradient, centred on bounds, stays opaque black out to 60% of the
 * radius and fades to transparent at the edge. The radius is startValue + offset + progress *
 * baseRadius. Callers change these fields or bounds and then call updateShader to rebuild the
 * gradient.
 */
package glow.drawable;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public final class RadialGlow {
    public final float baseRadius;
    public final RectF bounds;
    public float offset, radius;
    public float progress;
    public final Paint paint;
    public final float[] gradientStops;
    public final int[] gradientColors = {0xff000000, 0x00000000};
    public float startValue;

    public RadialGlow(float baseRadius, float startValue, float offset) {
        bounds = new RectF();
        paint = new Paint();
        gradientStops = new float[] { 0.6f, 1f };
        progress = 0f;
        this.baseRadius = baseRadius;
        this.startValue = startValue;
        this.offset = offset;
        radius = startValue + offset + progress * baseRadius;

        paint.setColor(gradientColors[0]);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        updateShader();
    }

    public void updateShader() {
        float r = startValue + offset + progress * baseRadius;
        radius = r;
        // RadialGradient rejects a radius that is not positive, so in that case the previous
        // shader is kept. For example, startValue 10, offset -15 and progress 0 give -5 and skip
        // the rebuild.
        if (r > 0f) {
            RectF b = bounds;
            paint.setShader(new RadialGradient(b.centerX(), b.centerY(),
                    radius, gradientColors, gradientStops, Shader.TileMode.MIRROR));
        }
    }
}
