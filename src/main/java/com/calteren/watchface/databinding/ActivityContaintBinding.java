/*
 * Wraps the activity_containt layout, whose root is a BoxInsetLayout, in a ViewBinding that
 * exposes only that root. Both inflate overloads inflate the layout and end in bind, which checks
 * the view and casts it.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.wear.widget.BoxInsetLayout;

import com.calteren.watchface.R;

public final class ActivityContaintBinding implements ViewBinding {
  @NonNull
  private final BoxInsetLayout rootView;

  private ActivityContaintBinding(@NonNull BoxInsetLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public BoxInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.activity_containt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContaintBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at runtime, so a null is caught here with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityContaintBinding((BoxInsetLayout) rootView);
  }
}
