/*
 * Wraps an inflated activity_speed_test view tree with typed fields for its six views. These are
 * the placeholder, back button, SpeedometerView gauge, start button and the two countdown and
 * count-up TextViews. Both inflate overloads funnel into bind, which looks each view up by R.id
 * and builds the binding through the private constructor only when all six were found. The screen
 * then reaches the views through the public final fields and uses getRoot() as its content view.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.speedometer.SpeedometerView;
import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Binding for the activity_speed_test layout: its RelativeLayout root and the views the screen
 * uses.
 */
public final class ActivitySpeedTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adPlaceholder;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final SpeedometerView speedometer;

  @NonNull
  public final MaterialButton startTestBtn;

  @NonNull
  public final TextView txtCountDown;

  @NonNull
  public final TextView txtCountUp;

  private ActivitySpeedTestBinding(@NonNull RelativeLayout rootView, @NonNull View adPlaceholder,
      @NonNull ImageView backBtn, @NonNull SpeedometerView speedometer, @NonNull MaterialButton
      startTestBtn, @NonNull TextView txtCountDown, @NonNull TextView txtCountUp) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.backBtn = backBtn;
    this.speedometer = speedometer;
    this.startTestBtn = startTestBtn;
    this.txtCountDown = txtCountDown;
    this.txtCountUp = txtCountUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends its layout params during inflation. Attaching is left to
    // addView, so parent must not be null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedTestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first. A null result breaks out of the block
    // with id naming that view, so only the first missing view of the six is reported.
    missingId: {
      id = R.id.adPlaceholder;
      View adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.speedometer;
      // The gauge is found like any other child and typed to SpeedometerView through the generic
      // return of findChildViewById.
      SpeedometerView speedometer = ViewBindings.findChildViewById(rootView, id);
      if (speedometer == null) {
        break missingId;
      }

      id = R.id.startTestBtn;
      MaterialButton startTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTestBtn == null) {
        break missingId;
      }

      id = R.id.txtCountDown;
      TextView txtCountDown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDown == null) {
        break missingId;
      }

      id = R.id.txtCountUp;
      TextView txtCountUp = ViewBindings.findChildViewById(rootView, id);
      if (txtCountUp == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded. The cast then requires the root to be
      // a RelativeLayout.
      return new ActivitySpeedTestBinding((RelativeLayout) rootView, adPlaceholder, backBtn,
          speedometer, startTestBtn, txtCountDown, txtCountUp);
    }
    // getResourceName turns the stored id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
