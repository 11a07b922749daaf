/*
 * Wraps the activity_airpods layout in typed references to its root RelativeLayout and sixteen
 * child views, so callers reach them as fields instead of looking them up. Both inflate overloads
 * end in bind. bind finds each id in a fixed order and either builds the binding with all of them
 * or throws a NullPointerException naming the first id it cannot find. The root must be a
 * RelativeLayout, because bind casts it.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnelin.bluetoothautoconnectapp.R;

public final class ActivityAirpodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView airpodBoxImg;

  @NonNull
  public final ImageView airpodsBoxBattery;

  @NonNull
  public final TextView airpodsBoxOpenOrClose;

  @NonNull
  public final TextView airpodsBoxPercentage;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView connectToAirpods;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final ImageView leftBattery;

  @NonNull
  public final TextView leftPercentage;

  @NonNull
  public final RelativeLayout rela1;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView rightBattery;

  @NonNull
  public final TextView rightPercentage;

  @NonNull
  public final TextView t1;

  /**
   * Private, so bind is the only way to create an instance, and only after every lookup has been
   * checked. The arguments follow the field order.
   */
  private ActivityAirpodsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView airpodBoxImg,
      @NonNull ImageView airpodsBoxBattery, @NonNull TextView airpodsBoxOpenOrClose,
      @NonNull TextView airpodsBoxPercentage, @NonNull ImageView backBtn,
      @NonNull TextView connectToAirpods, @NonNull LinearLayout l1, @NonNull LinearLayout l2,
      @NonNull LinearLayout l3, @NonNull ImageView leftBattery, @NonNull TextView leftPercentage,
      @NonNull RelativeLayout rela1, @NonNull RelativeLayout relativeLayout,
      @NonNull ImageView rightBattery, @NonNull TextView rightPercentage, @NonNull TextView t1) {
    this.rootView = rootView;
    this.airpodBoxImg = airpodBoxImg;
    this.airpodsBoxBattery = airpodsBoxBattery;
    this.airpodsBoxOpenOrClose = airpodsBoxOpenOrClose;
    this.airpodsBoxPercentage = airpodsBoxPercentage;
    this.backBtn = backBtn;
    this.connectToAirpods = connectToAirpods;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.leftBattery = leftBattery;
    this.leftPercentage = leftPercentage;
    this.rela1 = rela1;
    this.relativeLayout = relativeLayout;
    this.rightBattery = rightBattery;
    this.rightPercentage = rightPercentage;
    this.t1 = t1;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityAirpodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityAirpodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so layout params come from parent while the view
    // stays detached. Attaching is done below instead, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_airpods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  public static ActivityAirpodsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in declaration order, so when several views are absent only the first one in
    // this order is named.
    missingId: {
      id = R.id.airpodBoxImg;
      // findChildViewById searches below rootView and returns null for an absent id instead of
      // throwing, which the null checks depend on.
      ImageView airpodBoxImg = ViewBindings.findChildViewById(rootView, id);
      if (airpodBoxImg == null) {
        break missingId;
      }

      id = R.id.airpodsBoxBattery;
      ImageView airpodsBoxBattery = ViewBindings.findChildViewById(rootView, id);
      if (airpodsBoxBattery == null) {
        break missingId;
      }

      id = R.id.airpodsBoxOpenOrClose;
      TextView airpodsBoxOpenOrClose = ViewBindings.findChildViewById(rootView, id);
      if (airpodsBoxOpenOrClose == null) {
        break missingId;
      }

      id = R.id.airpodsBoxPercentage;
      TextView airpodsBoxPercentage = ViewBindings.findChildViewById(rootView, id);
      if (airpodsBoxPercentage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.connectToAirpods;
      TextView connectToAirpods = ViewBindings.findChildViewById(rootView, id);
      if (connectToAirpods == null) {
        break missingId;
      }

      id = R.id.l1;
      // l1, l2 and l3 are required like every other view here, and none of the sixteen lookups is
      // optional.
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.leftBattery;
      ImageView leftBattery = ViewBindings.findChildViewById(rootView, id);
      if (leftBattery == null) {
        break missingId;
      }

      id = R.id.leftPercentage;
      TextView leftPercentage = ViewBindings.findChildViewById(rootView, id);
      if (leftPercentage == null) {
        break missingId;
      }

      id = R.id.rela1;
      RelativeLayout rela1 = ViewBindings.findChildViewById(rootView, id);
      if (rela1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rightBattery;
      ImageView rightBattery = ViewBindings.findChildViewById(rootView, id);
      if (rightBattery == null) {
        break missingId;
      }

      id = R.id.rightPercentage;
      TextView rightPercentage = ViewBindings.findChildViewById(rootView, id);
      if (rightPercentage == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast throws ClassCastException if the
      // given root view is not a RelativeLayout.
      return new ActivityAirpodsBinding((RelativeLayout) rootView, airpodBoxImg, airpodsBoxBattery,
          airpodsBoxOpenOrClose, airpodsBoxPercentage, backBtn, connectToAirpods, l1, l2, l3,
          leftBattery, leftPercentage, rela1, relativeLayout, rightBattery, rightPercentage, t1);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
