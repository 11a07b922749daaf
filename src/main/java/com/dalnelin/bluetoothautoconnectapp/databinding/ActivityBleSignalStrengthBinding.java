/*
 * Binds the activity_ble_signal_strength layout to typed fields for its root RelativeLayout and
 * five children: an ad placeholder, a banner frame, a back button, a RecyclerView and a toolbar.
 * Inflation always goes through bind, which looks up each id in turn and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnelin.bluetoothautoconnectapp.R;

public final class ActivityBleSignalStrengthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adPlaceholder;

  @NonNull
  public final FrameLayout adaptiveBannerFrame;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView signalStrengthRcv;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityBleSignalStrengthBinding(@NonNull RelativeLayout rootView,
      @NonNull View adPlaceholder, @NonNull FrameLayout adaptiveBannerFrame,
      @NonNull ImageView backBtn, @NonNull RecyclerView signalStrengthRcv,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.adaptiveBannerFrame = adaptiveBannerFrame;
    this.backBtn = backBtn;
    this.signalStrengthRcv = signalStrengthRcv;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleSignalStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleSignalStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false supplies layout params without attaching. The addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ble_signal_strength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleSignalStrengthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.adPlaceholder;
      View adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      // The layout id uses underscores, while the field name is the camel-case form of it.
      id = R.id.adaptive_banner_frame;
      FrameLayout adaptiveBannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBannerFrame == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.signalStrengthRcv;
      RecyclerView signalStrengthRcv = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthRcv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout whose root is another type fails with
      // ClassCastException even when all five children exist.
      return new ActivityBleSignalStrengthBinding((RelativeLayout) rootView, adPlaceholder,
          adaptiveBannerFrame, backBtn, signalStrengthRcv, toolbar);
    }
    // id still holds the id of the lookup that broke out of the block, so the message names
    // exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
