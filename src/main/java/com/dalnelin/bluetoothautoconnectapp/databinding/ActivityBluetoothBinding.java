/*
 * Holds typed references to the views of the activity_bluetooth layout so callers reach them
 * through fields instead of repeated lookups. A caller either inflates the layout through one of
 * the inflate overloads, which end in bind, or passes an already inflated root straight to bind.
 * bind looks up each of the twenty required child views by id and builds the holder only when all
 * are found; otherwise it throws, naming the first absent id. Every field is final and set once by
 * the private constructor, so a holder never changes after creation.
 */
package com.dalnelin.bluetoothautoconnectapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnelin.bluetoothautoconnectapp.R;

/**
 * Instances come only from the static factories, because the constructor is private and bind is
 * the single place that calls it.
 */
public final class ActivityBluetoothBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower RelativeLayout type while
   * still satisfying the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adPlaceholder;

  @NonNull
  public final FrameLayout adaptiveBannerFrame;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final CardView bleCard;

  @NonNull
  public final TextView bleDis;

  @NonNull
  public final TextView bleTitle;

  @NonNull
  public final ImageView imageSignal;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imagepaired;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgNext1;

  @NonNull
  public final ImageView imgNext2;

  @NonNull
  public final ImageView imgNext3;

  @NonNull
  public final CardView pairedCard;

  @NonNull
  public final TextView pairedDis;

  @NonNull
  public final TextView pairedTitle;

  @NonNull
  public final CardView signalCard;

  @NonNull
  public final TextView signalDis;

  @NonNull
  public final TextView signalTitle;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Takes views that bind has already checked for null, so it does no checking of its own.
   */
  private ActivityBluetoothBinding(@NonNull RelativeLayout rootView, @NonNull View adPlaceholder,
      @NonNull FrameLayout adaptiveBannerFrame, @NonNull ImageView backBtn,
      @NonNull CardView bleCard, @NonNull TextView bleDis, @NonNull TextView bleTitle,
      @NonNull ImageView imageSignal, @NonNull ImageView imageView2, @NonNull ImageView imagepaired,
      @NonNull ImageView img1, @NonNull ImageView imgNext1, @NonNull ImageView imgNext2,
      @NonNull ImageView imgNext3, @NonNull CardView pairedCard, @NonNull TextView pairedDis,
      @NonNull TextView pairedTitle, @NonNull CardView signalCard, @NonNull TextView signalDis,
      @NonNull TextView signalTitle, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.adaptiveBannerFrame = adaptiveBannerFrame;
    this.backBtn = backBtn;
    this.bleCard = bleCard;
    this.bleDis = bleDis;
    this.bleTitle = bleTitle;
    this.imageSignal = imageSignal;
    this.imageView2 = imageView2;
    this.imagepaired = imagepaired;
    this.img1 = img1;
    this.imgNext1 = imgNext1;
    this.imgNext2 = imgNext2;
    this.imgNext3 = imgNext3;
    this.pairedCard = pairedCard;
    this.pairedDis = pairedDis;
    this.pairedTitle = pairedTitle;
    this.signalCard = signalCard;
    this.signalDis = signalDis;
    this.signalTitle = signalTitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root that was passed to bind, which callers typically hand to setContentView
   * or attach elsewhere.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the result is detached and layout parameters that depend on a
   * parent container are not applied.
   */
  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it directly
   * and a null parent makes addView throw.
   */
  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so inflate returns the layout's own root instead of the parent;
    // attaching is done separately below so bind still receives the inflated root.
    View root = inflater.inflate(R.layout.activity_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view that is absent from the inflated layout surfaces here as the exception
    // thrown by bind.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the expected ids, but the root itself must be a
   * RelativeLayout or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActivityBluetoothBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup runs in field order and breaks out at the first null, so only one missing view
    // is ever reported even if several are absent.
    missingId: {
      id = R.id.adPlaceholder;
      // findChildViewById searches the children of rootView by id and yields null when no match
      // exists, which is what triggers the break.
      View adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.adaptive_banner_frame;
      FrameLayout adaptiveBannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBannerFrame == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bleCard;
      CardView bleCard = ViewBindings.findChildViewById(rootView, id);
      if (bleCard == null) {
        break missingId;
      }

      id = R.id.bleDis;
      TextView bleDis = ViewBindings.findChildViewById(rootView, id);
      if (bleDis == null) {
        break missingId;
      }

      id = R.id.bleTitle;
      TextView bleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bleTitle == null) {
        break missingId;
      }

      id = R.id.imageSignal;
      ImageView imageSignal = ViewBindings.findChildViewById(rootView, id);
      if (imageSignal == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imagepaired;
      ImageView imagepaired = ViewBindings.findChildViewById(rootView, id);
      if (imagepaired == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.imgNext1;
      ImageView imgNext1 = ViewBindings.findChildViewById(rootView, id);
      if (imgNext1 == null) {
        break missingId;
      }

      id = R.id.imgNext2;
      ImageView imgNext2 = ViewBindings.findChildViewById(rootView, id);
      if (imgNext2 == null) {
        break missingId;
      }

      id = R.id.imgNext3;
      ImageView imgNext3 = ViewBindings.findChildViewById(rootView, id);
      if (imgNext3 == null) {
        break missingId;
      }

      id = R.id.pairedCard;
      CardView pairedCard = ViewBindings.findChildViewById(rootView, id);
      if (pairedCard == null) {
        break missingId;
      }

      id = R.id.pairedDis;
      TextView pairedDis = ViewBindings.findChildViewById(rootView, id);
      if (pairedDis == null) {
        break missingId;
      }

      id = R.id.pairedTitle;
      TextView pairedTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairedTitle == null) {
        break missingId;
      }

      id = R.id.signalCard;
      CardView signalCard = ViewBindings.findChildViewById(rootView, id);
      if (signalCard == null) {
        break missingId;
      }

      id = R.id.signalDis;
      TextView signalDis = ViewBindings.findChildViewById(rootView, id);
      if (signalDis == null) {
        break missingId;
      }

      id = R.id.signalTitle;
      TextView signalTitle = ViewBindings.findChildViewById(rootView, id);
      if (signalTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so every argument passed here is non-null.
      return new ActivityBluetoothBinding((RelativeLayout) rootView, adPlaceholder,
          adaptiveBannerFrame, backBtn, bleCard, bleDis, bleTitle, imageSignal, imageView2,
          imagepaired, img1, imgNext1, imgNext2, imgNext3, pairedCard, pairedDis, pairedTitle,
          signalCard, signalDis, signalTitle, toolbar);
    }
    // Converts the failed numeric id into its resource name; for example, if bleCard were absent,
    // id would hold R.id.bleCard and this would give
    // com.dalnelin.bluetoothautoconnectapp:id/bleCard.
    String missingId = rootView.getResources().getResourceName(id);
    // Reuses NullPointerException so a missing view fails fast at bind time with the readable id
    // name, instead of later when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
