/*
 * Holds the views of a square slot row passed in by the caller: a root, an inner container, a
 * secondary click view, three targets and an anchor view. In the argument list the anchor sits
 * between the second and third targets. As in the circle row, only the first target is narrowed to
 * ConstraintLayout.
 */
package com.calteren.watchface.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of a square three-slot home row (preview_slot, preview_slot_single). */
public final class PreviewBindingSquare implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final View secondaryClick;
    public final ConstraintLayout firstTarget;
    public final View secondTarget;
    public final View anchor;
    public final View thirdTarget;

    public PreviewBindingSquare(ConstraintLayout rootView, ConstraintLayout container, View secondaryClick, View firstTarget,
            View secondTarget, View anchor, View thirdTarget) {
        this.rootView = rootView;
        this.container = container;
        this.secondaryClick = secondaryClick;
        // A View that is not a ConstraintLayout makes this cast throw ClassCastException, so
        // construction fails.
        this.firstTarget = (ConstraintLayout) firstTarget;
        this.secondTarget = secondTarget;
        this.anchor = anchor;
        this.thirdTarget = thirdTarget;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
