/*
 * Binds the preview layout: a ConstraintLayout root with left and right complication buttons and a
 * background image. It can be inflated on its own or bound from an existing view, as
 * ActivityWatchFaceConfigBinding does for its preview child. bind looks up all three children in
 * order and builds the binding only if each is present.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteren.watchface.R;

public final class WatchFaceAndComplicationsPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button leftComplication;

  @NonNull
  public final Button rightComplication;

  @NonNull
  public final ImageView watchFaceBackground;

  private WatchFaceAndComplicationsPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button leftComplication, @NonNull Button rightComplication,
      @NonNull ImageView watchFaceBackground) {
    this.rootView = rootView;
    this.leftComplication = leftComplication;
    this.rightComplication = rightComplication;
    this.watchFaceBackground = watchFaceBackground;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchFaceAndComplicationsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchFaceAndComplicationsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false in every case; the parent, when given, only shapes layout
    // parameters.
    View root = inflater.inflate(R.layout.watch_face_and_complications_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchFaceAndComplicationsPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the return and leaves id at the lookup that failed; for example, a missing
    // right_complication leaves id at R.id.right_complication, while left_complication was already
    // found.
    missingId: {
      id = R.id.left_complication;
      Button leftComplication = ViewBindings.findChildViewById(rootView, id);
      if (leftComplication == null) {
        break missingId;
      }

      id = R.id.right_complication;
      Button rightComplication = ViewBindings.findChildViewById(rootView, id);
      if (rightComplication == null) {
        break missingId;
      }

      id = R.id.watch_face_background;
      ImageView watchFaceBackground = ViewBindings.findChildViewById(rootView, id);
      if (watchFaceBackground == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root type throws ClassCastException even
      // when all children are present.
      return new WatchFaceAndComplicationsPreviewBinding((ConstraintLayout) rootView,
          leftComplication, rightComplication, watchFaceBackground);
    }
    // The message names the view, e.g. com.calteren.watchface:id/right_complication.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a plain NullPointerException, so callers such as the config binding's bind, which
    // does not catch it, pass it straight up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
