/*
 * Binds the cinema asset layout, whose root is a FocusManageableCinemaAssetConstraintLayout, to
 * typed references for its buttons, separators, poster, description view and price labels. inflate
 * builds the tree from the layout resource and hands its root to bind. bind looks up ten children
 * by id in a fixed order and builds the instance only when all are found. The root is stored both
 * as rootView and as cinemaAssetContainer. On the first absent id, bind throws with that id's
 * resource name.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.VODCinemaAssetDescriptionView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCinemaAssetConstraintLayout;

public final class HodorCinemaAssetFragmentBinding implements ViewBinding {
  /**
   * Typed as the custom constraint layout, so getRoot returns that type without a cast by the
   * caller. bind's cast fails with ClassCastException for any other root class.
   */
  @NonNull
  private final FocusManageableCinemaAssetConstraintLayout rootView;

  @NonNull
  public final CTVTextView cinemaAssetBtnContinueWatch;

  /**
   * Held as a LinearLayout, unlike the two CTVTextView button fields; the view with id
   * cinema_asset_btn_rent must be a LinearLayout or bind fails with a cast error.
   */
  @NonNull
  public final LinearLayout cinemaAssetBtnRent;

  @NonNull
  public final CTVTextView cinemaAssetBtnWatchTrailer;

  @NonNull
  public final ImageView cinemaAssetButtonsBottomSeparator;

  @NonNull
  public final LinearLayout cinemaAssetButtonsContainer;

  @NonNull
  public final ImageView cinemaAssetButtonsMiddleSeparator;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final FocusManageableCinemaAssetConstraintLayout cinemaAssetContainer;

  @NonNull
  public final VODCinemaAssetDescriptionView cinemaAssetDescriptionViewId;

  @NonNull
  public final ImageView cinemaAssetPosterId;

  @NonNull
  public final CTVTextView cinemaAssetPriceLabel;

  @NonNull
  public final CTVTextView cinemaAssetPriceSignLabel;

  /**
   * Private; bind calls it once, after every lookup has returned a view, so no field is ever null.
   */
  private HodorCinemaAssetFragmentBinding(
      @NonNull FocusManageableCinemaAssetConstraintLayout rootView,
      @NonNull CTVTextView cinemaAssetBtnContinueWatch,
      @NonNull LinearLayout cinemaAssetBtnRent,
      @NonNull CTVTextView cinemaAssetBtnWatchTrailer,
      @NonNull ImageView cinemaAssetButtonsBottomSeparator,
      @NonNull LinearLayout cinemaAssetButtonsContainer,
      @NonNull ImageView cinemaAssetButtonsMiddleSeparator,
      @NonNull FocusManageableCinemaAssetConstraintLayout cinemaAssetContainer,
      @NonNull VODCinemaAssetDescriptionView cinemaAssetDescriptionViewId,
      @NonNull ImageView cinemaAssetPosterId, @NonNull CTVTextView cinemaAssetPriceLabel,
      @NonNull CTVTextView cinemaAssetPriceSignLabel) {
    this.rootView = rootView;
    this.cinemaAssetBtnContinueWatch = cinemaAssetBtnContinueWatch;
    this.cinemaAssetBtnRent = cinemaAssetBtnRent;
    this.cinemaAssetBtnWatchTrailer = cinemaAssetBtnWatchTrailer;
    this.cinemaAssetButtonsBottomSeparator = cinemaAssetButtonsBottomSeparator;
    this.cinemaAssetButtonsContainer = cinemaAssetButtonsContainer;
    this.cinemaAssetButtonsMiddleSeparator = cinemaAssetButtonsMiddleSeparator;
    this.cinemaAssetContainer = cinemaAssetContainer;
    this.cinemaAssetDescriptionViewId = cinemaAssetDescriptionViewId;
    this.cinemaAssetPosterId = cinemaAssetPosterId;
    this.cinemaAssetPriceLabel = cinemaAssetPriceLabel;
    this.cinemaAssetPriceSignLabel = cinemaAssetPriceSignLabel;
  }

  @Override
  @NonNull
  public FocusManageableCinemaAssetConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HodorCinemaAssetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HodorCinemaAssetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and false keeps the inflater from attaching, so bind gets
    // this layout's root and not parent. Attaching is done here only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hodor_cinema_asset_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HodorCinemaAssetFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id in "id".
    int id;
    missingId: {
      id = R.id.cinema_asset_btn_continue_watch;
      CTVTextView cinemaAssetBtnContinueWatch = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetBtnContinueWatch == null) {
        break missingId;
      }

      id = R.id.cinema_asset_btn_rent;
      // The type is inferred from the variable, so a view with this id of a class other than
      // LinearLayout throws ClassCastException at this assignment; the null check below does not
      // catch that.
      LinearLayout cinemaAssetBtnRent = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetBtnRent == null) {
        break missingId;
      }

      id = R.id.cinema_asset_btn_watch_trailer;
      CTVTextView cinemaAssetBtnWatchTrailer = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetBtnWatchTrailer == null) {
        break missingId;
      }

      id = R.id.cinema_asset_buttons_bottom_separator;
      ImageView cinemaAssetButtonsBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetButtonsBottomSeparator == null) {
        break missingId;
      }

      id = R.id.cinema_asset_buttons_container;
      LinearLayout cinemaAssetButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetButtonsContainer == null) {
        break missingId;
      }

      id = R.id.cinema_asset_buttons_middle_separator;
      ImageView cinemaAssetButtonsMiddleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetButtonsMiddleSeparator == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.cinema_asset_buttons_middle_separator until the
      // description lookup sets a new one.
      FocusManageableCinemaAssetConstraintLayout cinemaAssetContainer = (FocusManageableCinemaAssetConstraintLayout) rootView;

      id = R.id.cinema_asset_description_view_id;
      // Lookups reach any depth below rootView, so the description view need not be a direct child
      // of the root.
      VODCinemaAssetDescriptionView cinemaAssetDescriptionViewId = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetDescriptionViewId == null) {
        break missingId;
      }

      id = R.id.cinema_asset_poster_id;
      ImageView cinemaAssetPosterId = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetPosterId == null) {
        break missingId;
      }

      id = R.id.cinema_asset_price_label;
      CTVTextView cinemaAssetPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetPriceLabel == null) {
        break missingId;
      }

      id = R.id.cinema_asset_price_sign_label;
      CTVTextView cinemaAssetPriceSignLabel = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetPriceSignLabel == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root is cast again for the rootView argument, matching
      // cinemaAssetContainer.
      return new HodorCinemaAssetFragmentBinding((FocusManageableCinemaAssetConstraintLayout) rootView,
          cinemaAssetBtnContinueWatch, cinemaAssetBtnRent, cinemaAssetBtnWatchTrailer,
          cinemaAssetButtonsBottomSeparator, cinemaAssetButtonsContainer,
          cinemaAssetButtonsMiddleSeparator, cinemaAssetContainer, cinemaAssetDescriptionViewId,
          cinemaAssetPosterId, cinemaAssetPriceLabel, cinemaAssetPriceSignLabel);
    }
    // Example: if every view up to cinema_asset_poster_id is found and cinema_asset_price_label is
    // missing, id is R.id.cinema_asset_price_label. getResourceName then yields its
    // package:id/cinema_asset_price_label form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
