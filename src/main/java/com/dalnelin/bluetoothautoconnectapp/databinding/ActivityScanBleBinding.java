/*
 * Wraps an inflated activity_scan_ble view tree with typed fields for its placeholder view, back
 * button and scanBleRcv list. inflate creates the views, optionally adds them to a parent, and
 * passes the root to bind. bind looks up the three views by id in field order and returns a
 * binding only when all are present. A missing view ends in an exception that names its id.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Binding for the activity_scan_ble layout: its RelativeLayout root and the views the screen uses.
 */
public final class ActivityScanBleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adPlaceholder;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView scanBleRcv;

  private ActivityScanBleBinding(@NonNull RelativeLayout rootView, @NonNull View adPlaceholder,
      @NonNull ImageView backBtn, @NonNull RecyclerView scanBleRcv) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.backBtn = backBtn;
    this.scanBleRcv = scanBleRcv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The addView call then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets one exit path serve every lookup: a null result breaks out with id
    // set to the view that was not found.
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

      id = R.id.scanBleRcv;
      RecyclerView scanBleRcv = ViewBindings.findChildViewById(rootView, id);
      if (scanBleRcv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ActivityScanBleBinding((RelativeLayout) rootView, adPlaceholder, backBtn,
          scanBleRcv);
    }
    // The message names the first missing view in the order adPlaceholder, backBtn, scanBleRcv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
