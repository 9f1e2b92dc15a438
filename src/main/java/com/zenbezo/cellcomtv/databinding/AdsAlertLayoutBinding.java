/*
 * Binds the ad alert layout. inflate turns the layout resource into views and passes the root to
 * bind. bind looks up the image and text children and wraps them, together with the root, in one
 * holder with final fields. A caller that already has an inflated view calls bind directly, and
 * both paths go through the same lookups and the same missing-view failure.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class AdsAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adsLayout;

  @NonNull
  public final ImageView adsLayoutImage;

  @NonNull
  public final CTVTextView adsLayoutText;

  private AdsAlertLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adsLayout, @NonNull ImageView adsLayoutImage,
      @NonNull CTVTextView adsLayoutText) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
    this.adsLayoutImage = adsLayoutImage;
    this.adsLayoutText = adsLayoutText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when a parent is given, so the parent
    // only supplies layout params and the addView below does the attaching. If attachToParent is
    // true and parent is null, that addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ads_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAlertLayoutBinding bind(@NonNull View rootView) {
    // The root itself serves as adsLayout, so getRoot and adsLayout return the same view. A root
    // of any other type fails here with a ClassCastException, before any child lookup runs.
    ConstraintLayout adsLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.ads_layout_image;
      ImageView adsLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (adsLayoutImage == null) {
        break missingId;
      }

      id = R.id.ads_layout_text;
      CTVTextView adsLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (adsLayoutText == null) {
        break missingId;
      }

      return new AdsAlertLayoutBinding((ConstraintLayout) rootView, adsLayout, adsLayoutImage,
          adsLayoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
