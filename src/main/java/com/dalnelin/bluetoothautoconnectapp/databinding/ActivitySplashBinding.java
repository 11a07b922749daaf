/*
 * Binds the activity_splash layout to its progress bar, start button and RelativeLayout root.
 * inflate creates the views and passes the root to bind. bind looks up both children by id and
 * builds the binding only if both exist, and otherwise throws, naming the first one missing.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Binding for the activity_splash layout: its RelativeLayout root and the views the screen uses.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton startBtn;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull MaterialButton startBtn) {
    this.rootView = rootView;
    this.progress = progress;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than the inflater means a null parent with attachToParent
    // true fails at that call.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // progress is searched before startBtn, so if both are absent the exception names progress.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.startBtn;
      MaterialButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, progress, startBtn);
    }
    // id holds the failed lookup's value at this point, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
