/*
 * Wraps one scan-result card layout: a CardView root holding two TextViews and a MaterialButton.
 * Both inflate overloads funnel into bind, which fetches the children in the order mac, name,
 * button and only constructs the binding once all three are found, so every public field is
 * non-null after construction.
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

public final class ScanBleItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bleDeviceMac;

  @NonNull
  public final TextView bleDeviceName;

  @NonNull
  public final MaterialButton pairBtn;

  private ScanBleItemsBinding(@NonNull CardView rootView, @NonNull TextView bleDeviceMac,
      @NonNull TextView bleDeviceName, @NonNull MaterialButton pairBtn) {
    this.rootView = rootView;
    this.bleDeviceMac = bleDeviceMac;
    this.bleDeviceName = bleDeviceName;
    this.pairBtn = pairBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanBleItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and leaves the view detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanBleItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the card itself; attachment, if requested, is done
    // by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.scan_ble_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanBleItemsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break from this block leaves id set to the lookup that failed, for example R.id.pairBtn
    // when the button is absent but both text views exist.
    missingId: {
      id = R.id.ble_device_mac;
      TextView bleDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (bleDeviceMac == null) {
        break missingId;
      }

      id = R.id.ble_device_name;
      TextView bleDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (bleDeviceName == null) {
        break missingId;
      }

      id = R.id.pairBtn;
      MaterialButton pairBtn = ViewBindings.findChildViewById(rootView, id);
      if (pairBtn == null) {
        break missingId;
      }

      return new ScanBleItemsBinding((CardView) rootView, bleDeviceMac, bleDeviceName, pairBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
