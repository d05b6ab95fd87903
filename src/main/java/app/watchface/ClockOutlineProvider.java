/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius, sized from a stored clock
 * view rather than from the view being outlined.
 */
package app.watchface;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.calteren.watchface.customview.viewClock.CustomLiveClock;

public final class ClockOutlineProvider extends ViewOutlineProvider {
    public final CustomLiveClock clock;
    public final float cornerRadius;

    public ClockOutlineProvider(CustomLiveClock clock, float cornerRadius) {
        this.clock = clock;
        this.cornerRadius = cornerRadius;
    }

    public final void getOutline(View view, Outline outline) {
        if (outline != null) {
            // The bounds run from 0,0 to the clock's current width and height, and the view
            // argument is not used. A null outline is left untouched.
            outline.setRoundRect(0, 0, this.clock.getWidth(), this.clock.getHeight(), this.cornerRadius);
        }
    }
}
