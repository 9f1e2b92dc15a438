/*
 * Holds typed references into the list_item_premium_package layout: a LinearLayout root, separator
 * and poster images, an inner LinearLayout container, and CTVTextView fields for name, description
 * and price. Each inflate overload creates the view tree and returns bind's result, so both paths
 * share one check. bind walks the six required children in order, aborts on the first null, and
 * otherwise builds the binding from them and the cast root. The root is also published as
 * itemPremiumChannelsLayout.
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

public final class ListItemPremiumPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cinemaAssetButtonsBottomSeparator;

  /**
   * Refers to the root view, not a child; bind fills it from the same cast that supplies rootView.
   */
  @NonNull
  public final LinearLayout itemPremiumChannelsLayout;

  @NonNull
  public final ImageView ivPremiumChannelLineSeparator;

  @NonNull
  public final LinearLayout premiumPackageContainer;

  @NonNull
  public final ImageView premiumPackagePoster;

  @NonNull
  public final CTVTextView tvPremiumPackageDescription;

  @NonNull
  public final CTVTextView tvPremiumPackageName;

  @NonNull
  public final CTVTextView tvPremiumPackagePrice;

  private ListItemPremiumPackageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cinemaAssetButtonsBottomSeparator,
      @NonNull LinearLayout itemPremiumChannelsLayout,
      @NonNull ImageView ivPremiumChannelLineSeparator,
      @NonNull LinearLayout premiumPackageContainer, @NonNull ImageView premiumPackagePoster,
      @NonNull CTVTextView tvPremiumPackageDescription, @NonNull CTVTextView tvPremiumPackageName,
      @NonNull CTVTextView tvPremiumPackagePrice) {
    this.rootView = rootView;
    this.cinemaAssetButtonsBottomSeparator = cinemaAssetButtonsBottomSeparator;
    this.itemPremiumChannelsLayout = itemPremiumChannelsLayout;
    this.ivPremiumChannelLineSeparator = ivPremiumChannelLineSeparator;
    this.premiumPackageContainer = premiumPackageContainer;
    this.premiumPackagePoster = premiumPackagePoster;
    this.tvPremiumPackageDescription = tvPremiumPackageDescription;
    this.tvPremiumPackageName = tvPremiumPackageName;
    this.tvPremiumPackagePrice = tvPremiumPackagePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPremiumPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no attachment happens and the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPremiumPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false for the inflater. Attaching is done by hand, which requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.list_item_premium_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPremiumPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cinema_asset_buttons_bottom_separator;
      ImageView cinemaAssetButtonsBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetButtonsBottomSeparator == null) {
        break missingId;
      }

      // Unlike the other fields, this one comes from casting the root, because findChildViewById
      // only searches the root's children. The cast sits between two lookups, so a wrong root type
      // shows up as ClassCastException only after cinema_asset_buttons_bottom_separator was found.
      LinearLayout itemPremiumChannelsLayout = (LinearLayout) rootView;

      id = R.id.iv_premium_channel_line_separator;
      ImageView ivPremiumChannelLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumChannelLineSeparator == null) {
        break missingId;
      }

      // Each lookup is typed by the variable it is assigned to, so a view with this id that is not
      // a LinearLayout fails with ClassCastException, not with the missing-view error.
      id = R.id.premium_package_container;
      LinearLayout premiumPackageContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumPackageContainer == null) {
        break missingId;
      }

      id = R.id.premium_package_poster;
      ImageView premiumPackagePoster = ViewBindings.findChildViewById(rootView, id);
      if (premiumPackagePoster == null) {
        break missingId;
      }

      id = R.id.tv_premium_package_description;
      CTVTextView tvPremiumPackageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumPackageDescription == null) {
        break missingId;
      }

      id = R.id.tv_premium_package_name;
      CTVTextView tvPremiumPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumPackageName == null) {
        break missingId;
      }

      id = R.id.tv_premium_package_price;
      CTVTextView tvPremiumPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumPackagePrice == null) {
        break missingId;
      }

      return new ListItemPremiumPackageBinding(itemPremiumChannelsLayout,
          cinemaAssetButtonsBottomSeparator, itemPremiumChannelsLayout, ivPremiumChannelLineSeparator,
          premiumPackageContainer, premiumPackagePoster, tvPremiumPackageDescription,
          tvPremiumPackageName, tvPremiumPackagePrice);
    }
    // id holds the last id assigned before the break. For example, if only
    // tv_premium_package_price is missing, every earlier lookup succeeded and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
