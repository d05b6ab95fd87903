package com.calteren.watchface.databinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.customview.viewClock.CustomLiveClock;

/**
 * Binding of a time position row (item_time_position, item_time_position_select; the two time
 * position adapters build it): its clock and its check mark.
 */
public final class TimePositionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView CheckI;
    public final CustomLiveClock cvClock;

    public TimePositionBinding(ConstraintLayout rootView, ImageView CheckI, CustomLiveClock cvClock) {
        this.rootView = rootView;
        this.CheckI = CheckI;
        this.cvClock = cvClock;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
