/*
 * Wraps one inflated language-row layout, keeping typed references to its RelativeLayout root,
 * three ImageViews and a TextView. Each inflate overload reads the layout and passes its root to
 * bind, which resolves every child by id before the private constructor stores them, so a binding
 * exists only when all four were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnelin.bluetoothautoconnectapp.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCircel;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final TextView lanName;

  private ItemLanguageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCircel,
      @NonNull ImageView imgFlag, @NonNull ImageView imgSelected, @NonNull TextView lanName) {
    this.rootView = rootView;
    this.imgCircel = imgCircel;
    this.imgFlag = imgFlag;
    this.imgSelected = imgSelected;
    this.lanName = lanName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent, while a non-null parent
    // still supplies layout params; attaching is done by hand below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the lookup that failed and skips the constructor.
    missingId: {
      id = R.id.imgCircel;
      ImageView imgCircel = ViewBindings.findChildViewById(rootView, id);
      if (imgCircel == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.lan_name;
      TextView lanName = ViewBindings.findChildViewById(rootView, id);
      if (lanName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or a ClassCastException follows.
      return new ItemLanguageBinding((RelativeLayout) rootView, imgCircel, imgFlag, imgSelected,
          lanName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
