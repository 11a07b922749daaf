package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Binding for the activity_main layout: its RelativeLayout root and the views the screen uses.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView airpodsCard;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final CardView bluetoothCard;

  @NonNull
  public final CardView keyboardCard;

  @NonNull
  public final ImageView langBtn;

  @NonNull
  public final CardView mouseCard;

  @NonNull
  public final CardView speedTestthCard;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull CardView airpodsCard,
      @NonNull ImageView backBtn, @NonNull CardView bluetoothCard, @NonNull CardView keyboardCard,
      @NonNull ImageView langBtn, @NonNull CardView mouseCard, @NonNull CardView speedTestthCard) {
    this.rootView = rootView;
    this.airpodsCard = airpodsCard;
    this.backBtn = backBtn;
    this.bluetoothCard = bluetoothCard;
    this.keyboardCard = keyboardCard;
    this.langBtn = langBtn;
    this.mouseCard = mouseCard;
    this.speedTestthCard = speedTestthCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.airpodsCard;
      CardView airpodsCard = ViewBindings.findChildViewById(rootView, id);
      if (airpodsCard == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bluetoothCard;
      CardView bluetoothCard = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothCard == null) {
        break missingId;
      }

      id = R.id.keyboardCard;
      CardView keyboardCard = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCard == null) {
        break missingId;
      }

      id = R.id.langBtn;
      ImageView langBtn = ViewBindings.findChildViewById(rootView, id);
      if (langBtn == null) {
        break missingId;
      }

      id = R.id.mouseCard;
      CardView mouseCard = ViewBindings.findChildViewById(rootView, id);
      if (mouseCard == null) {
        break missingId;
      }

      id = R.id.speedTestthCard;
      CardView speedTestthCard = ViewBindings.findChildViewById(rootView, id);
      if (speedTestthCard == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, airpodsCard, backBtn, bluetoothCard,
          keyboardCard, langBtn, mouseCard, speedTestthCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
