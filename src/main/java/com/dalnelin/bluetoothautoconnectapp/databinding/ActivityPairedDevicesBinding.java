/*
 * Wraps an inflated activity_paired_devices view tree and holds typed references to its
 * placeholder view, back button, noFountText and pairedRcv list. Both inflate overloads end in
 * bind, which finds each child by its R.id and passes them to the private constructor. As a
 * result, a binding exists only when every one of these views was found. The screen reads its
 * views through the public final fields and uses getRoot() as its content view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Binding for the activity_paired_devices layout: its RelativeLayout root and the views the screen
 * uses.
 */
public final class ActivityPairedDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adPlaceholder;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView noFountText;

  @NonNull
  public final RecyclerView pairedRcv;

  private ActivityPairedDevicesBinding(@NonNull RelativeLayout rootView, @NonNull View
      adPlaceholder, @NonNull ImageView backBtn, @NonNull TextView noFountText, @NonNull
      RecyclerView pairedRcv) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.backBtn = backBtn;
    this.noFountText = noFountText;
    this.pairedRcv = pairedRcv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairedDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, with attaching left to addView
    // below. So parent must be non-null whenever attachToParent is true, or that call throws.
    View root = inflater.inflate(R.layout.activity_paired_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairedDevicesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a view comes back null the break leaves id
    // naming the first missing one, checked in the order adPlaceholder, backBtn, noFountText,
    // pairedRcv.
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

      id = R.id.noFountText;
      TextView noFountText = ViewBindings.findChildViewById(rootView, id);
      if (noFountText == null) {
        break missingId;
      }

      id = R.id.pairedRcv;
      RecyclerView pairedRcv = ViewBindings.findChildViewById(rootView, id);
      if (pairedRcv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root fails here with
      // ClassCastException.
      return new ActivityPairedDevicesBinding((RelativeLayout) rootView, adPlaceholder, backBtn,
          noFountText, pairedRcv);
    }
    // getResourceName turns the numeric id left in id into its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
