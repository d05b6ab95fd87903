/*
 * Holds the views of a circular slot row handed in by the caller: a root, an inner container, a
 * click view and three targets. Only the first target is narrowed to ConstraintLayout, inside the
 * constructor. Callers may declare it as any View, but the object passed must really be a
 * ConstraintLayout.
 */
package com.calteren.watchface.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of a circle three-slot home row (preview_slot_circle, preview_slot_single_circle). */
public final class PreviewBindingCircle implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final View firstClick;
    public final ConstraintLayout firstTarget;
    public final View secondTarget;
    public final View thirdTarget;

    public PreviewBindingCircle(ConstraintLayout rootView, ConstraintLayout container, View firstClick, View firstTarget,
            View secondTarget, View thirdTarget) {
        this.rootView = rootView;
        this.container = container;
        this.firstClick = firstClick;
        // If firstTarget is some other View type, this cast throws ClassCastException and the
        // binding is never built.
        this.firstTarget = (ConstraintLayout) firstTarget;
        this.secondTarget = secondTarget;
        this.thirdTarget = thirdTarget;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
