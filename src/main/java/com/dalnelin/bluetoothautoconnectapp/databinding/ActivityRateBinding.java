/*
 * Binds the activity_rate layout to its two MaterialButtons and its RelativeLayout root. inflate
 * builds the view tree and hands it to bind, which looks up both buttons by id and creates the
 * binding only when both exist. Otherwise bind throws, naming the missing one.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Binding for the activity_rate layout: its RelativeLayout root and the views the screen uses.
 */
public final class ActivityRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnExit;

  @NonNull
  public final MaterialButton btnRate;

  private ActivityRateBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnExit,
      @NonNull MaterialButton btnRate) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnRate = btnRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a null parent with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.activity_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateBinding bind(@NonNull View rootView) {
    int id;
    // btnExit is searched before btnRate, so when both are missing the exception names btnExit.
    missingId: {
      id = R.id.btnExit;
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnRate;
      MaterialButton btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityRateBinding((RelativeLayout) rootView, btnExit, btnRate);
    }
    // id still holds the value of the failed lookup, so its resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
