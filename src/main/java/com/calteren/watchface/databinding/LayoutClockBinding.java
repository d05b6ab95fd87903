package com.calteren.watchface.databinding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.customview.viewClock.CustomLiveClock;

/** Binding of the live clock holder of the clock editor (layoutClock in fragment_watch_preview). */
public final class LayoutClockBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CustomLiveClock clock;

    public LayoutClockBinding(FrameLayout rootView, CustomLiveClock clock) {
        this.rootView = rootView;
        this.clock = clock;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
