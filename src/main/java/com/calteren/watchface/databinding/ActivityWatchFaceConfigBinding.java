/*
 * Binds the watch face configuration screen: a ScrollView root holding a button, a slider with its
 * label, a switch, spacers, an image and a nested preview layout. inflate builds the view tree
 * from activity_watch_face_config and passes its root to bind, which finds each required child by
 * id and stores it in a public final field. The preview child is bound again through
 * WatchFaceAndComplicationsPreviewBinding, so its own three children are checked too. Any missing
 * view ends binding with a NullPointerException naming that id.
 */
package com.calteren.watchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteren.watchface.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Instances come only from bind after every field's view has been found, so no field is null once
 * constructed.
 */
public final class ActivityWatchFaceConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton colorStylePickerButton;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final Slider minuteHandLengthSlider;

  @NonNull
  public final ImageView moreOptionsImageView;

  @NonNull
  public final Space postContentSpacer;

  @NonNull
  public final Space preSliderSpacer;

  /**
   * A nested binding for the preview layout, not a raw view; reach its buttons and background
   * through its own fields.
   */
  @NonNull
  public final WatchFaceAndComplicationsPreviewBinding preview;

  @NonNull
  public final TextView sliderLabel;

  @NonNull
  public final SwitchMaterial ticksEnabledSwitch;

  private ActivityWatchFaceConfigBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton colorStylePickerButton, @NonNull ConstraintLayout formLayout,
      @NonNull Slider minuteHandLengthSlider, @NonNull ImageView moreOptionsImageView,
      @NonNull Space postContentSpacer, @NonNull Space preSliderSpacer,
      @NonNull WatchFaceAndComplicationsPreviewBinding preview, @NonNull TextView sliderLabel,
      @NonNull SwitchMaterial ticksEnabledSwitch) {
    this.rootView = rootView;
    this.colorStylePickerButton = colorStylePickerButton;
    this.formLayout = formLayout;
    this.minuteHandLengthSlider = minuteHandLengthSlider;
    this.moreOptionsImageView = moreOptionsImageView;
    this.postContentSpacer = postContentSpacer;
    this.preSliderSpacer = preSliderSpacer;
    this.preview = preview;
    this.sliderLabel = sliderLabel;
    this.ticksEnabledSwitch = ticksEnabledSwitch;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchFaceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchFaceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters but never attaches; addView below does
    // that only when asked.
    View root = inflater.inflate(R.layout.activity_watch_face_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchFaceConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A labeled block: every break jumps past the return to the error code after the block,
    // carrying the id of the first view not found. Lookups run in this fixed order, so if both
    // form_layout and slider_label are missing the message names form_layout.
    missingId: {
      id = R.id.color_style_picker_button;
      MaterialButton colorStylePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (colorStylePickerButton == null) {
        break missingId;
      }

      id = R.id.form_layout;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.minute_hand_length_slider;
      Slider minuteHandLengthSlider = ViewBindings.findChildViewById(rootView, id);
      if (minuteHandLengthSlider == null) {
        break missingId;
      }

      id = R.id.more_options_image_view;
      ImageView moreOptionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsImageView == null) {
        break missingId;
      }

      id = R.id.post_content_spacer;
      Space postContentSpacer = ViewBindings.findChildViewById(rootView, id);
      if (postContentSpacer == null) {
        break missingId;
      }

      id = R.id.pre_slider_spacer;
      Space preSliderSpacer = ViewBindings.findChildViewById(rootView, id);
      if (preSliderSpacer == null) {
        break missingId;
      }

      id = R.id.preview;
      // Fetched as a plain View; the next step wraps it in its own typed binding.
      View previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }
      // This nested bind can itself throw if the preview lacks one of its three children, before
      // the remaining lookups here run.
      WatchFaceAndComplicationsPreviewBinding preview = WatchFaceAndComplicationsPreviewBinding.bind(previewView);

      id = R.id.slider_label;
      TextView sliderLabel = ViewBindings.findChildViewById(rootView, id);
      if (sliderLabel == null) {
        break missingId;
      }

      id = R.id.ticks_enabled_switch;
      SwitchMaterial ticksEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ticksEnabledSwitch == null) {
        break missingId;
      }

      // The root cast needs a ScrollView; another root type throws ClassCastException here, after
      // all children were found.
      return new ActivityWatchFaceConfigBinding((ScrollView) rootView, colorStylePickerButton,
          formLayout, minuteHandLengthSlider, moreOptionsImageView, postContentSpacer,
          preSliderSpacer, preview, sliderLabel, ticksEnabledSwitch);
    }
    // Turns the int into a readable name, e.g. com.calteren.watchface:id/slider_label.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName runs only on failure, so the normal path never pays for the name lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
