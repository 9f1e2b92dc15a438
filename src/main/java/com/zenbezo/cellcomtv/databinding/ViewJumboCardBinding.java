/*
 * Binds the view_jumbo_card layout: a RelativeLayout root with a footer text view, a FrameLayout
 * image container, an image view and a LinearLayout. Both inflate overloads hand the inflated root
 * to bind. bind looks up the children in a fixed order and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewJumboCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView jumboFooterTextView;

  @NonNull
  public final FrameLayout jumboImageContainer;

  @NonNull
  public final ImageView jumboMainImageView;

  @NonNull
  public final RelativeLayout jumboMainLayout;

  @NonNull
  public final LinearLayout jumboMainLinearLayout;

  private ViewJumboCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView jumboFooterTextView, @NonNull FrameLayout jumboImageContainer,
      @NonNull ImageView jumboMainImageView, @NonNull RelativeLayout jumboMainLayout,
      @NonNull LinearLayout jumboMainLinearLayout) {
    this.rootView = rootView;
    this.jumboFooterTextView = jumboFooterTextView;
    this.jumboImageContainer = jumboImageContainer;
    this.jumboMainImageView = jumboMainImageView;
    this.jumboMainLayout = jumboMainLayout;
    this.jumboMainLinearLayout = jumboMainLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJumboCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJumboCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does it when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_jumbo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJumboCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Lookups go footer, image container, main image, then linear layout. With both
    // jumbo_image_container and jumbo_main_linear_layout missing, the message names
    // jumbo_image_container.
    missingId: {
      id = R.id.jumbo_footer_text_view;
      CTVTextView jumboFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (jumboFooterTextView == null) {
        break missingId;
      }

      id = R.id.jumbo_image_container;
      FrameLayout jumboImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (jumboImageContainer == null) {
        break missingId;
      }

      id = R.id.jumbo_main_image_view;
      ImageView jumboMainImageView = ViewBindings.findChildViewById(rootView, id);
      if (jumboMainImageView == null) {
        break missingId;
      }

      // The root cast sits after three lookups, so a missing footer, container or image is
      // reported before a wrong root type can throw ClassCastException.
      RelativeLayout jumboMainLayout = (RelativeLayout) rootView;

      id = R.id.jumbo_main_linear_layout;
      LinearLayout jumboMainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumboMainLinearLayout == null) {
        break missingId;
      }

      // The root is passed as both rootView and jumboMainLayout, so those fields always refer to
      // the same view.
      return new ViewJumboCardBinding((RelativeLayout) rootView, jumboFooterTextView,
          jumboImageContainer, jumboMainImageView, jumboMainLayout, jumboMainLinearLayout);
    }
    // id holds the id of the lookup that broke out, so its resource name identifies the missing
    // view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
