/*
 * Inflates item_watch_preview and keeps its constraint root with ten child views found by id.
 * These are the apply, edit, favourite, save and share buttons, the back arrow, a like frame, the
 * title, a ViewPager2 and a WatchScrollPreviewView. Calling code wires clicks and pages through
 * these public fields, and getRoot hands back the constraint root to place on screen.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.calteren.watchface.R;
import com.calteren.watchface.customview.WatchScrollPreviewView;

/** Binding of the round preview screen (item_watch_preview, ItemWatchPreviewActivity). */
public final class ItemWatchPreviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnApply;
    public final ImageView btnEdit;
    public final ImageView btnFavourite;
    public final ImageView btnSave;
    public final ImageView btnShare;
    public final ImageView ivBack;
    public final FrameLayout rlLike;
    public final TextView tvTitle;
    public final ViewPager2 vpShowwatch;
    public final WatchScrollPreviewView watchScrollPreview;

    private ItemWatchPreviewBinding(ConstraintLayout rootView, TextView btnApply, ImageView btnEdit, ImageView btnFavourite, ImageView btnSave,
            ImageView btnShare, ImageView ivBack, FrameLayout rlLike, TextView tvTitle, ViewPager2 vpShowwatch,
            WatchScrollPreviewView watchScrollPreview) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnEdit = btnEdit;
        this.btnFavourite = btnFavourite;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.ivBack = ivBack;
        this.rlLike = rlLike;
        this.tvTitle = tvTitle;
        this.vpShowwatch = vpShowwatch;
        this.watchScrollPreview = watchScrollPreview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has nothing to build layout parameters from, so the root's
     * layout_ attributes are not applied until the view is added to some parent.
     */
    public static ItemWatchPreviewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.item_watch_preview, null, false);
        // Arguments must follow the constructor's order. Several of them are ImageViews, so
        // swapping two ids of that type still compiles but binds the wrong buttons.
        return new ItemWatchPreviewBinding((ConstraintLayout) root, root.findViewById(R.id.btnApply), root.findViewById(R.id.btnEdit), root.findViewById(R.id.btnFavourite),
                root.findViewById(R.id.btnSave), root.findViewById(R.id.btnShare), root.findViewById(R.id.ivBack),
                root.findViewById(R.id.rlLike), root.findViewById(R.id.tvTitle), root.findViewById(R.id.vpShowwatch),
                root.findViewById(R.id.watchScrollPreview));
    }
}
