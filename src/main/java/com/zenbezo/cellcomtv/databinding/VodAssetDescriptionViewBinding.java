/*
 * Gives typed access to seven CTVTextView children of the vod_asset_description_view layout.
 * inflate adds the layout's views straight into the caller's parent and then binds against that
 * parent, so the binding's root is the parent itself, not a new view. bind searches rootView's
 * descendants for each id in a fixed order and throws a NullPointerException naming the first id
 * not found. On success every field is set once and never changes.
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

public final class VodAssetDescriptionViewBinding implements ViewBinding {
  /**
   * For a binding made by inflate, this is the parent passed in, so getRoot returns a view the
   * caller already owns.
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

  private VodAssetDescriptionViewBinding(@NonNull View rootView,
      @NonNull CTVTextView tvAssetDescriptionActers, @NonNull CTVTextView tvAssetDescriptionAward,
      @NonNull CTVTextView tvAssetDescriptionDescription,
      @NonNull CTVTextView tvAssetDescriptionDirector,
      @NonNull CTVTextView tvAssetDescriptionInfo, @NonNull CTVTextView tvAssetDescriptionTitle,
      @NonNull CTVTextView tvAssetMessage) {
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

  /**
   * Takes no attach flag: the two-argument LayoutInflater.inflate attaches whenever parent is
   * non-null, so parent is required and checked first.
   */
  @NonNull
  public static VodAssetDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.vod_asset_description_view, parent);
    // Binding against parent works because the inflated views now sit among its children. Views
    // the parent already had are searched too, so a repeated id there could be bound instead.
    return bind(parent);
  }

  @NonNull
  public static VodAssetDescriptionViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when a lookup returns null the break leaves id at
    // that view's resource. A missing tv_asset_message, checked last, is reported only after the
    // six earlier lookups succeed.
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

      return new VodAssetDescriptionViewBinding(rootView, tvAssetDescriptionActers,
          tvAssetDescriptionAward, tvAssetDescriptionDescription, tvAssetDescriptionDirector,
          tvAssetDescriptionInfo, tvAssetDescriptionTitle, tvAssetMessage);
    }
    // getResourceName turns the stored int id into a readable package:id/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
