/*
 * Wraps one signal-strength card layout, holding its CardView root and eight TextViews in two
 * groups, the s_txt_* views and the s_device_* views, each covering mac, name, rssi and signal.
 * inflate produces the root and delegates to bind, which checks the eight ids one after another
 * and constructs the binding only when none is missing, so each public field is non-null once an
 * instance exists.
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

import com.dalnelin.bluetoothautoconnectapp.R;

public final class SignalStrengthItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView sDeviceMac;

  @NonNull
  public final TextView sDeviceName;

  @NonNull
  public final TextView sDeviceRssi;

  @NonNull
  public final TextView sDeviceSignalStrength;

  @NonNull
  public final TextView sTxtMac;

  @NonNull
  public final TextView sTxtName;

  @NonNull
  public final TextView sTxtRssi;

  @NonNull
  public final TextView sTxtSignal;

  /**
   * Private; the only caller is bind, after all eight lookups have succeeded, so the argument
   * order here must match the order used in that call.
   */
  private SignalStrengthItemsBinding(@NonNull CardView rootView, @NonNull TextView sDeviceMac,
      @NonNull TextView sDeviceName, @NonNull TextView sDeviceRssi,
      @NonNull TextView sDeviceSignalStrength, @NonNull TextView sTxtMac,
      @NonNull TextView sTxtName, @NonNull TextView sTxtRssi, @NonNull TextView sTxtSignal) {
    this.rootView = rootView;
    this.sDeviceMac = sDeviceMac;
    this.sDeviceName = sDeviceName;
    this.sDeviceRssi = sDeviceRssi;
    this.sDeviceSignalStrength = sDeviceSignalStrength;
    this.sTxtMac = sTxtMac;
    this.sTxtName = sTxtName;
    this.sTxtRssi = sTxtRssi;
    this.sTxtSignal = sTxtSignal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalStrengthItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated card gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalStrengthItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the card root itself; the optional attach follows by
    // hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.signal_strength_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalStrengthItemsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups stop at the first null; for example, if only s_txt_rssi were absent, the six earlier
    // ids would resolve, the break would leave id as R.id.s_txt_rssi, and s_txt_signal would never
    // be checked.
    missingId: {
      id = R.id.s_device_mac;
      TextView sDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (sDeviceMac == null) {
        break missingId;
      }

      id = R.id.s_device_name;
      TextView sDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (sDeviceName == null) {
        break missingId;
      }

      id = R.id.s_device_rssi;
      TextView sDeviceRssi = ViewBindings.findChildViewById(rootView, id);
      if (sDeviceRssi == null) {
        break missingId;
      }

      id = R.id.s_device_signalStrength;
      TextView sDeviceSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (sDeviceSignalStrength == null) {
        break missingId;
      }

      id = R.id.s_txt_mac;
      TextView sTxtMac = ViewBindings.findChildViewById(rootView, id);
      if (sTxtMac == null) {
        break missingId;
      }

      id = R.id.s_txt_name;
      TextView sTxtName = ViewBindings.findChildViewById(rootView, id);
      if (sTxtName == null) {
        break missingId;
      }

      id = R.id.s_txt_rssi;
      TextView sTxtRssi = ViewBindings.findChildViewById(rootView, id);
      if (sTxtRssi == null) {
        break missingId;
      }

      id = R.id.s_txt_signal;
      TextView sTxtSignal = ViewBindings.findChildViewById(rootView, id);
      if (sTxtSignal == null) {
        break missingId;
      }

      // Casting to CardView requires the layout's top element to be one; otherwise this throws
      // ClassCastException rather than the missing-view error.
      return new SignalStrengthItemsBinding((CardView) rootView, sDeviceMac, sDeviceName,
          sDeviceRssi, sDeviceSignalStrength, sTxtMac, sTxtName, sTxtRssi, sTxtSignal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
