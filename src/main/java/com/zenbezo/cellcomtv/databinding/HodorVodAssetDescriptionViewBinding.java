/*
 * Binds the VOD asset description layout by inflating it straight into a parent the caller
 * supplies, then looking up seven required CTVTextView children under that parent. The parent
 * becomes the binding root, so the binding has no container of its own and getRoot() returns
 * whatever view was passed to bind. bind checks the views in a fixed order and throws
 * NullPointerException naming the first one that is missing.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class HodorVodAssetDescriptionViewBinding implements ViewBinding {
  /**
   * Set to the view given to bind, which after inflate is the caller's parent, not a view from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CTVTextView tvAssetDescriptionActers;

  @NonNull
  public final CTVTextView tvAssetDescriptionAward;

  @NonNull
  public final CTVTextView tvAssetDescriptionDescription;

  @NonNull
  public final CTVTextView tvAssetDescriptionDirector;

  @NonNull
  public final CTVTextView tvAssetDescriptionInfo;

  @NonNull
  public final CTVTextView tvAssetDescriptionTitle;

  @NonNull
  public final CTVTextView tvAssetMessage;

  private HodorVodAssetDescriptionViewBinding(@NonNull View rootView,
      @NonNull CTVTextView tvAssetDescriptionActers, @NonNull CTVTextView tvAssetDescriptionAward,
      @NonNull CTVTextView tvAssetDescriptionDescription,
      @NonNull CTVTextView tvAssetDescriptionDirector, @NonNull CTVTextView tvAssetDescriptionInfo,
      @NonNull CTVTextView tvAssetDescriptionTitle, @NonNull CTVTextView tvAssetMessage) {
    this.rootView = rootView;
    this.tvAssetDescriptionActers = tvAssetDescriptionActers;
    this.tvAssetDescriptionAward = tvAssetDescriptionAward;
    this.tvAssetDescriptionDescription = tvAssetDescriptionDescription;
    this.tvAssetDescriptionDirector = tvAssetDescriptionDirector;
    this.tvAssetDescriptionInfo = tvAssetDescriptionInfo;
    this.tvAssetDescriptionTitle = tvAssetDescriptionTitle;
    this.tvAssetMessage = tvAssetMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HodorVodAssetDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation, because the
    // inflated views are always attached to it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent; calling this twice on one parent
    // adds a second set, and bind then returns the first match in child order.
    inflater.inflate(R.layout.hodor_vod_asset_description_view, parent);
    // Binds against parent rather than the inflated view, so an earlier child of parent that
    // reuses one of these ids would be found in place of the new one.
    return bind(parent);
  }

  @NonNull
  public static HodorVodAssetDescriptionViewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it names the view that was not
    // found; for example, if only tv_asset_description_title is absent, five lookups pass and the
    // error names id/tv_asset_description_title.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.tv_asset_description_acters;
      CTVTextView tvAssetDescriptionActers = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionActers == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_award;
      CTVTextView tvAssetDescriptionAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionAward == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_description;
      CTVTextView tvAssetDescriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionDescription == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_director;
      CTVTextView tvAssetDescriptionDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionDirector == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_info;
      CTVTextView tvAssetDescriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionInfo == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_title;
      CTVTextView tvAssetDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_asset_message;
      CTVTextView tvAssetMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetMessage == null) {
        break missingId;
      }

      return new HodorVodAssetDescriptionViewBinding(rootView, tvAssetDescriptionActers,
          tvAssetDescriptionAward, tvAssetDescriptionDescription, tvAssetDescriptionDirector,
          tvAssetDescriptionInfo, tvAssetDescriptionTitle, tvAssetMessage);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:id/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
