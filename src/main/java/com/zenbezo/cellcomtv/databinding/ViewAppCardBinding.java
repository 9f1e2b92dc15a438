/*
 * Binds the view_app_card layout: a RelativeLayout root, a CardView, an inner RelativeLayout and
 * two ImageViews. The inflate overloads inflate the layout and hand the root to bind. bind casts
 * the root and then looks up the four children in order, throwing a NullPointerException that
 * names the first one missing.
 */
package com.zenbezo.cellcomtv.databinding;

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

import com.zenbezo.cellcomtv.R;

public final class ViewAppCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appCardMainLayout;

  @NonNull
  public final CardView appCardViewLayout;

  @NonNull
  public final RelativeLayout appImageLayout;

  @NonNull
  public final ImageView appMainImage;

  @NonNull
  public final ImageView appSelectedBorder;

  private ViewAppCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appCardMainLayout, @NonNull CardView appCardViewLayout,
      @NonNull RelativeLayout appImageLayout, @NonNull ImageView appMainImage,
      @NonNull ImageView appSelectedBorder) {
    this.rootView = rootView;
    this.appCardMainLayout = appCardMainLayout;
    this.appCardViewLayout = appCardViewLayout;
    this.appImageLayout = appImageLayout;
    this.appMainImage = appMainImage;
    this.appSelectedBorder = appSelectedBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_app_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The root cast comes before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before any child is checked. After the cast, the first missing child is
    // reported. For example, if app_image_layout and app_selected_border are both absent, the
    // error names app_image_layout.
    missingId: {
      RelativeLayout appCardMainLayout = (RelativeLayout) rootView;

      id = R.id.app_card_view_layout;
      CardView appCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (appCardViewLayout == null) {
        break missingId;
      }

      id = R.id.app_image_layout;
      RelativeLayout appImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (appImageLayout == null) {
        break missingId;
      }

      id = R.id.app_main_image;
      ImageView appMainImage = ViewBindings.findChildViewById(rootView, id);
      if (appMainImage == null) {
        break missingId;
      }

      id = R.id.app_selected_border;
      ImageView appSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (appSelectedBorder == null) {
        break missingId;
      }

      // The root appears twice in the arguments, so appCardMainLayout and rootView refer to the
      // same view.
      return new ViewAppCardBinding((RelativeLayout) rootView, appCardMainLayout, appCardViewLayout,
          appImageLayout, appMainImage, appSelectedBorder);
    }
    // id still holds the id of the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
