package com.calteren.watchface.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.customview.viewClock.CustomLiveClock;

/** Binding of the live clock holder of the home preview editor (clockPreviewHolder in fragment_home_preview). */
public final class PreviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CustomLiveClock previewLive;

    public PreviewBinding(ConstraintLayout rootView, CustomLiveClock previewLive) {
        this.rootView = rootView;
        this.previewLive = previewLive;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
