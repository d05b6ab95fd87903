/*
 * Holds views that the caller has already found, with getRoot returning the first one passed. The
 * public constructor stores each argument as given, with no lookups or null checks. It takes a
 * nested PreviewBinding alongside the plain views.
 */
package com.calteren.watchface.databinding;

import android.view.View;
import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.customview.WatchScrollPreviewView;

/** Binding of the home preview editor (fragment_home_preview, HomePreviewFragment builds it). */
public final class ButtonBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton btnClose;
    public final ImageButton btnNext;
    public final View preview;
    /**
     * A binding rather than a view; nothing here checks that its views sit under rootView.
     */
    public final PreviewBinding clockPreviewHolder;
    public final ConstraintLayout previewContainer;
    public final RecyclerView rcViewClockColors;
    public final RecyclerView rcViewClockPositions;
    public final WatchScrollPreviewView watch;

    /**
     * Both ImageButtons and both RecyclerViews share a type, so swapping either pair at the call
     * compiles and binds the wrong view.
     */
    public ButtonBinding2(ConstraintLayout rootView, ImageButton btnClose, ImageButton btnNext, View preview,
            PreviewBinding clockPreviewHolder, ConstraintLayout previewContainer, RecyclerView rcViewClockColors,
            RecyclerView rcViewClockPositions, WatchScrollPreviewView watch) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnNext = btnNext;
        this.preview = preview;
        this.clockPreviewHolder = clockPreviewHolder;
        this.previewContainer = previewContainer;
        this.rcViewClockColors = rcViewClockColors;
        this.rcViewClockPositions = rcViewClockPositions;
        this.watch = watch;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
