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

import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.GestureDrawingView;
import com.google.android.material.button.MaterialButton;
import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Binding for the activity_mouse layout: its RelativeLayout root and the views the screen uses.
 */
public final class ActivityMouseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final MaterialButton connectMouse;

  @NonNull
  public final MaterialButton leftBtn;

  @NonNull
  public final ImageView mouseScroll;

  @NonNull
  public final GestureDrawingView mouseTouch;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final MaterialButton rightBtn;

  @NonNull
  public final TextView textScanning;

  private ActivityMouseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull MaterialButton connectMouse, @NonNull MaterialButton leftBtn, @NonNull ImageView
      mouseScroll, @NonNull GestureDrawingView mouseTouch, @NonNull RecyclerView rcv, @NonNull
      MaterialButton rightBtn, @NonNull TextView textScanning) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.connectMouse = connectMouse;
    this.leftBtn = leftBtn;
    this.mouseScroll = mouseScroll;
    this.mouseTouch = mouseTouch;
    this.rcv = rcv;
    this.rightBtn = rightBtn;
    this.textScanning = textScanning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMouseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.connectMouse;
      MaterialButton connectMouse = ViewBindings.findChildViewById(rootView, id);
      if (connectMouse == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      MaterialButton leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.mouseScroll;
      ImageView mouseScroll = ViewBindings.findChildViewById(rootView, id);
      if (mouseScroll == null) {
        break missingId;
      }

      id = R.id.mouseTouch;
      GestureDrawingView mouseTouch = ViewBindings.findChildViewById(rootView, id);
      if (mouseTouch == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      MaterialButton rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.textScanning;
      TextView textScanning = ViewBindings.findChildViewById(rootView, id);
      if (textScanning == null) {
        break missingId;
      }

      return new ActivityMouseBinding((RelativeLayout) rootView, backBtn, connectMouse, leftBtn,
          mouseScroll, mouseTouch, rcv, rightBtn, textScanning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
