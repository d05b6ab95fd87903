/*
 * Finds the views of one inflated layout and keeps them as public final fields, with getRoot
 * returning the inflated root. The private constructor makes inflate the only way in. inflate
 * inflates the layout, looks each id up under the root and wraps the clock container with its
 * clock child in a nested LayoutClockBinding.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calteren.watchface.R;
import com.calteren.watchface.customview.WatchScrollPreviewView;

/** Binding of the live clock editor (fragment_watch_preview, WatchPreviewFragment). */
public final class ButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnApply;
    public final ImageView btnBack;
    public final TextView btnSave;
    public final LayoutClockBinding layoutClock;
    public final FrameLayout layoutPreview;
    public final RecyclerView rvColor;
    public final RecyclerView rvTimePosition;
    public final WatchScrollPreviewView watchPreview;

    private ButtonBinding(ConstraintLayout rootView, TextView btnApply, ImageView btnBack, TextView btnSave,
            LayoutClockBinding layoutClock, FrameLayout layoutPreview, RecyclerView rvColor, RecyclerView rvTimePosition,
            WatchScrollPreviewView watchPreview) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.layoutClock = layoutClock;
        this.layoutPreview = layoutPreview;
        this.rvColor = rvColor;
        this.rvTimePosition = rvTimePosition;
        this.watchPreview = watchPreview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true and a non-null parent, LayoutInflater returns the parent rather
     * than the layout's own root. The cast and every lookup below then act on the parent.
     */
    public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_watch_preview, parent, attachToParent);
        // A missing layoutClock id gives null here and a NullPointerException on the next line.
        // The clock lookup is scoped to this container, so a clock id elsewhere in the layout is
        // not picked up.
        FrameLayout clockHolder = root.findViewById(R.id.layoutClock);
        return new ButtonBinding((ConstraintLayout) root, root.findViewById(R.id.btnApply), root.findViewById(R.id.btnBack),
                root.findViewById(R.id.btnSave), new LayoutClockBinding(clockHolder, clockHolder.findViewById(R.id.clock)),
                root.findViewById(R.id.layoutPreview), root.findViewById(R.id.rvColor), root.findViewById(R.id.rvTimePosition),
                root.findViewById(R.id.watchPreview));
    }
}
