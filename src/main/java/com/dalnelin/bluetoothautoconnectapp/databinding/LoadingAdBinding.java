/*
 * Wraps the loading-ad layout; no children are bound, so the binding only carries its CardView
 * root.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalnelin.bluetoothautoconnectapp.R;

public final class LoadingAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private LoadingAdBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's root as the returned view; the parent, which must be
    // non-null when attachToParent is true, only supplies layout params until the explicit add.
    View root = inflater.inflate(R.layout.loading_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingAdBinding bind(@NonNull View rootView) {
    // Guards against a null passed despite the annotation, failing with the parameter name instead
    // of inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoadingAdBinding((CardView) rootView);
  }
}
