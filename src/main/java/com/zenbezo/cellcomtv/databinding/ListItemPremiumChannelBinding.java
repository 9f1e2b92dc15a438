/*
 * Wraps the list_item_premium_channel layout, whose LinearLayout root holds image separators, a
 * remove icon, a RelativeLayout container and two CTVTextView labels. inflate creates the view and
 * hands it to bind. bind looks up each required child in a fixed order, stops at the first one
 * that is absent, and builds the binding only when all six are found. The root itself is exposed
 * twice, as rootView and as itemPremiumChannelsLayout.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ListItemPremiumChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cinemaAssetButtonsBottomSeparator;

  @NonNull
  public final ImageView icRemovePremiumChannel;

  /**
   * Same object as rootView; bind sets it from the root cast, not from a child lookup.
   */
  @NonNull
  public final LinearLayout itemPremiumChannelsLayout;

  @NonNull
  public final ImageView ivPremiumChannelLineSeparator;

  @NonNull
  public final RelativeLayout rlChannelsPackageContainer;

  @NonNull
  public final CTVTextView tvPremiumChannelName;

  @NonNull
  public final CTVTextView tvRemovePremiumChannel;

  private ListItemPremiumChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cinemaAssetButtonsBottomSeparator,
      @NonNull ImageView icRemovePremiumChannel, @NonNull LinearLayout itemPremiumChannelsLayout,
      @NonNull ImageView ivPremiumChannelLineSeparator,
      @NonNull RelativeLayout rlChannelsPackageContainer, @NonNull CTVTextView tvPremiumChannelName,
      @NonNull CTVTextView tvRemovePremiumChannel) {
    this.rootView = rootView;
    this.cinemaAssetButtonsBottomSeparator = cinemaAssetButtonsBottomSeparator;
    this.icRemovePremiumChannel = icRemovePremiumChannel;
    this.itemPremiumChannelsLayout = itemPremiumChannelsLayout;
    this.ivPremiumChannelLineSeparator = ivPremiumChannelLineSeparator;
    this.rlChannelsPackageContainer = rlChannelsPackageContainer;
    this.tvPremiumChannelName = tvPremiumChannelName;
    this.tvRemovePremiumChannel = tvRemovePremiumChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPremiumChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPremiumChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only shapes layout params. The view is added
    // below when requested, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_premium_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPremiumChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If several children are missing, only the first in this lookup order is reported, because
    // each failure breaks out before later ids are assigned. For example, with both separators
    // absent the message names cinema_asset_buttons_bottom_separator.
    missingId: {
      id = R.id.cinema_asset_buttons_bottom_separator;
      ImageView cinemaAssetButtonsBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetButtonsBottomSeparator == null) {
        break missingId;
      }

      id = R.id.ic_remove_premium_channel;
      ImageView icRemovePremiumChannel = ViewBindings.findChildViewById(rootView, id);
      if (icRemovePremiumChannel == null) {
        break missingId;
      }

      // The root is taken by cast instead of findChildViewById, which searches the root's children
      // and would not return the root itself. A non-LinearLayout root throws ClassCastException
      // here, before the remaining lookups run.
      LinearLayout itemPremiumChannelsLayout = (LinearLayout) rootView;

      id = R.id.iv_premium_channel_line_separator;
      ImageView ivPremiumChannelLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumChannelLineSeparator == null) {
        break missingId;
      }

      id = R.id.rl_channels_package_container;
      RelativeLayout rlChannelsPackageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlChannelsPackageContainer == null) {
        break missingId;
      }

      id = R.id.tv_premium_channel_name;
      CTVTextView tvPremiumChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumChannelName == null) {
        break missingId;
      }

      id = R.id.tv_remove_premium_channel;
      CTVTextView tvRemovePremiumChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovePremiumChannel == null) {
        break missingId;
      }

      // The root cast is passed as both the rootView and the itemPremiumChannelsLayout argument,
      // so getRoot() and the field return the same view.
      return new ListItemPremiumChannelBinding(itemPremiumChannelsLayout,
          cinemaAssetButtonsBottomSeparator, icRemovePremiumChannel,
          itemPremiumChannelsLayout, ivPremiumChannelLineSeparator, rlChannelsPackageContainer,
          tvPremiumChannelName, tvRemovePremiumChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
