/*
 * Binds the VOD card layout: inflate builds the view tree from R.layout.hodor_view_vod_card, can
 * attach it to a parent, and passes the root to bind. bind looks up eleven required child views by
 * id, in a fixed order, and stores them in final fields. The first missing view stops the lookups
 * and becomes a NullPointerException naming its resource, so no binding is ever built with a gap.
 * The root must be a RelativeLayout, and it is both getRoot() and the vodCardMainLayout field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class HodorViewVodCardBinding implements ViewBinding {
  /**
   * The inflated card root; bind stores the same object in vodCardMainLayout, so the two fields
   * always hold one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView cinemaCardPriceLeafTv;

  @NonNull
  public final FrameLayout cinemaCardPriceLeafView;

  @NonNull
  public final CTVTextView cinemaCardPriceSignLeafTv;

  @NonNull
  public final CTVTextView cinemaCardRemainingTimeLeafTv;

  @NonNull
  public final RelativeLayout cinemaCardRemainingTimeLeafView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RelativeLayout mainImageLayout;

  @NonNull
  public final CTVTextView mainTextCardView;

  @NonNull
  public final CTVSeekBar progressBar;

  /**
   * Not looked up by id: bind fills it with the root itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout vodCardMainLayout;

  @NonNull
  public final ImageView vodCardNewImage;

  @NonNull
  public final CardView vodCardView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private HodorViewVodCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView cinemaCardPriceLeafTv, @NonNull FrameLayout cinemaCardPriceLeafView,
      @NonNull CTVTextView cinemaCardPriceSignLeafTv,
      @NonNull CTVTextView cinemaCardRemainingTimeLeafTv,
      @NonNull RelativeLayout cinemaCardRemainingTimeLeafView, @NonNull ImageView mainImage,
      @NonNull RelativeLayout mainImageLayout, @NonNull CTVTextView mainTextCardView,
      @NonNull CTVSeekBar progressBar, @NonNull RelativeLayout vodCardMainLayout,
      @NonNull ImageView vodCardNewImage, @NonNull CardView vodCardView) {
    this.rootView = rootView;
    this.cinemaCardPriceLeafTv = cinemaCardPriceLeafTv;
    this.cinemaCardPriceLeafView = cinemaCardPriceLeafView;
    this.cinemaCardPriceSignLeafTv = cinemaCardPriceSignLeafTv;
    this.cinemaCardRemainingTimeLeafTv = cinemaCardRemainingTimeLeafTv;
    this.cinemaCardRemainingTimeLeafView = cinemaCardRemainingTimeLeafView;
    this.mainImage = mainImage;
    this.mainImageLayout = mainImageLayout;
    this.mainTextCardView = mainTextCardView;
    this.progressBar = progressBar;
    this.vodCardMainLayout = vodCardMainLayout;
    this.vodCardNewImage = vodCardNewImage;
    this.vodCardView = vodCardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HodorViewVodCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HodorViewVodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams; addView below
    // does the attaching and needs a non-null parent whenever attachToParent is true, or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.hodor_view_vod_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HodorViewVodCardBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break it still holds the id that failed; for
    // example, if main_image is absent, the five cinema card lookups pass, id is R.id.main_image
    // and the message ends in id/main_image.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.cinema_card_price_leaf_tv;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // the root is not a ViewGroup.
      CTVTextView cinemaCardPriceLeafTv = ViewBindings.findChildViewById(rootView, id);
      if (cinemaCardPriceLeafTv == null) {
        break missingId;
      }

      id = R.id.cinema_card_price_leaf_view;
      FrameLayout cinemaCardPriceLeafView = ViewBindings.findChildViewById(rootView, id);
      if (cinemaCardPriceLeafView == null) {
        break missingId;
      }

      id = R.id.cinema_card_price_sign_leaf_tv;
      CTVTextView cinemaCardPriceSignLeafTv = ViewBindings.findChildViewById(rootView, id);
      if (cinemaCardPriceSignLeafTv == null) {
        break missingId;
      }

      id = R.id.cinema_card_remaining_time_leaf_tv;
      CTVTextView cinemaCardRemainingTimeLeafTv = ViewBindings.findChildViewById(rootView, id);
      if (cinemaCardRemainingTimeLeafTv == null) {
        break missingId;
      }

      id = R.id.cinema_card_remaining_time_leaf_view;
      RelativeLayout cinemaCardRemainingTimeLeafView = ViewBindings.findChildViewById(rootView, id);
      if (cinemaCardRemainingTimeLeafView == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_image_layout;
      RelativeLayout mainImageLayout = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast here, after nine lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only if those nine views were found first.
      RelativeLayout vodCardMainLayout = (RelativeLayout) rootView;

      id = R.id.vod_card_new_image;
      ImageView vodCardNewImage = ViewBindings.findChildViewById(rootView, id);
      if (vodCardNewImage == null) {
        break missingId;
      }

      id = R.id.vod_card_view;
      CardView vodCardView = ViewBindings.findChildViewById(rootView, id);
      if (vodCardView == null) {
        break missingId;
      }

      return new HodorViewVodCardBinding((RelativeLayout) rootView, cinemaCardPriceLeafTv,
          cinemaCardPriceLeafView, cinemaCardPriceSignLeafTv, cinemaCardRemainingTimeLeafTv,
          cinemaCardRemainingTimeLeafView, mainImage, mainImageLayout, mainTextCardView, progressBar,
          vodCardMainLayout, vodCardNewImage, vodCardView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
