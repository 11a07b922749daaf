/*
 * Wraps one paired-device card layout, exposing its CardView root, a MaterialButton and two
 * TextViews as fields. inflate reads the layout and delegates to bind, which looks up the three
 * children by id and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalnelin.bluetoothautoconnectapp.R;

public final class PairedDevicesItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton pairUnPairBtn;

  @NonNull
  public final TextView pairedDeviceMac;

  @NonNull
  public final TextView pairedDeviceName;

  private PairedDevicesItemsBinding(@NonNull CardView rootView,
      @NonNull MaterialButton pairUnPairBtn, @NonNull TextView pairedDeviceMac,
      @NonNull TextView pairedDeviceName) {
    this.rootView = rootView;
    this.pairUnPairBtn = pairUnPairBtn;
    this.pairedDeviceMac = pairedDeviceMac;
    this.pairedDeviceName = pairedDeviceName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedDevicesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairedDevicesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; when attachToParent is true the
    // root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.paired_devices_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairedDevicesItemsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the constructor; id is updated before each lookup, so after
    // a break it names exactly the child that came back null.
    missingId: {
      id = R.id.pairUnPairBtn;
      MaterialButton pairUnPairBtn = ViewBindings.findChildViewById(rootView, id);
      if (pairUnPairBtn == null) {
        break missingId;
      }

      id = R.id.paired_device_mac;
      TextView pairedDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (pairedDeviceMac == null) {
        break missingId;
      }

      id = R.id.paired_device_name;
      TextView pairedDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (pairedDeviceName == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout's top element must be a CardView or a
      // ClassCastException follows.
      return new PairedDevicesItemsBinding((CardView) rootView, pairUnPairBtn, pairedDeviceMac,
          pairedDeviceName);
    }
    // For example, if paired_device_mac is absent the message ends with that id's full resource
    // name, in the package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
