/*
 * Binds the view_hodor_live_card layout: a RelativeLayout root holding an image, its FrameLayout
 * container, a text view and a CTVSeekBar. Both inflate overloads end in bind, which casts the
 * root and then looks up each child by id. A NullPointerException naming the first missing child
 * is thrown instead of returning a binding with a null field.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewHodorLiveCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout liveCardMainLayout;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final FrameLayout mainImageLayout;

  @NonNull
  public final CTVTextView mainTextCardView;

  @NonNull
  public final CTVSeekBar progressBar;

  private ViewHodorLiveCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveCardMainLayout, @NonNull ImageView mainImage,
      @NonNull FrameLayout mainImageLayout, @NonNull CTVTextView mainTextCardView,
      @NonNull CTVSeekBar progressBar) {
    this.rootView = rootView;
    this.liveCardMainLayout = liveCardMainLayout;
    this.mainImage = mainImage;
    this.mainImageLayout = mainImageLayout;
    this.mainTextCardView = mainTextCardView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHodorLiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHodorLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does it when asked, so parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.view_hodor_live_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHodorLiveCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any child is checked.
      RelativeLayout liveCardMainLayout = (RelativeLayout) rootView;

      // Lookups go main_image, main_image_layout, main_text_card_view, progress_bar. If main_image
      // and progress_bar are both missing, the error names main_image.
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_image_layout;
      FrameLayout mainImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainImageLayout == null) {
        break missingId;
      }

      id = R.id.main_text_card_view;
      CTVTextView mainTextCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextCardView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CTVSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is passed as both rootView and liveCardMainLayout, so those two fields are one
      // view.
      return new ViewHodorLiveCardBinding((RelativeLayout) rootView, liveCardMainLayout, mainImage,
          mainImageLayout, mainTextCardView, progressBar);
    }
    // Only a break reaches here, so id holds the id of the failed lookup, turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
