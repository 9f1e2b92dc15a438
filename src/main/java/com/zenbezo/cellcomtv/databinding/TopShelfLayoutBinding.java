/*
 * Holds typed references to the views of the top_shelf_layout layout, whose root must be a
 * FrameLayout. Both inflate overloads end in bind, which finds each required child by id and
 * passes them to the private constructor. Every field is final and set once, and bind throws
 * rather than return a binding with a null field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class TopShelfLayoutBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy and the value of getRoot; it is the same object as topShelfLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline glV85;

  @NonNull
  public final CTVTextView isWatched;

  @NonNull
  public final ImageView ivDolbyIcon;

  @NonNull
  public final ImageView ivTopShelfBackground;

  @NonNull
  public final ImageView ivTopShelfImage;

  @NonNull
  public final CardView ivTopShelfImageContainer;

  @NonNull
  public final FrameLayout topShelfLayout;

  @NonNull
  public final CTVTextView tvTopShelfAssetDescription;

  @NonNull
  public final CTVTextView tvTopShelfAssetDetails;

  @NonNull
  public final CTVTextView tvTopShelfAssetDetailsHdTv;

  @NonNull
  public final RelativeLayout tvTopShelfAssetTopic;

  @NonNull
  public final CTVTextView tvTopShelfAwards;

  @NonNull
  public final CTVTextView tvTopShelfTitle;

  private TopShelfLayoutBinding(@NonNull FrameLayout rootView, @NonNull Guideline glV85,
      @NonNull CTVTextView isWatched, @NonNull ImageView ivDolbyIcon,
      @NonNull ImageView ivTopShelfBackground, @NonNull ImageView ivTopShelfImage,
      @NonNull CardView ivTopShelfImageContainer, @NonNull FrameLayout topShelfLayout,
      @NonNull CTVTextView tvTopShelfAssetDescription, @NonNull CTVTextView tvTopShelfAssetDetails,
      @NonNull CTVTextView tvTopShelfAssetDetailsHdTv, @NonNull RelativeLayout tvTopShelfAssetTopic,
      @NonNull CTVTextView tvTopShelfAwards, @NonNull CTVTextView tvTopShelfTitle) {
    this.rootView = rootView;
    this.glV85 = glV85;
    this.isWatched = isWatched;
    this.ivDolbyIcon = ivDolbyIcon;
    this.ivTopShelfBackground = ivTopShelfBackground;
    this.ivTopShelfImage = ivTopShelfImage;
    this.ivTopShelfImageContainer = ivTopShelfImageContainer;
    this.topShelfLayout = topShelfLayout;
    this.tvTopShelfAssetDescription = tvTopShelfAssetDescription;
    this.tvTopShelfAssetDetails = tvTopShelfAssetDetails;
    this.tvTopShelfAssetDetailsHdTv = tvTopShelfAssetDetailsHdTv;
    this.tvTopShelfAssetTopic = tvTopShelfAssetTopic;
    this.tvTopShelfAwards = tvTopShelfAwards;
    this.tvTopShelfTitle = tvTopShelfTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static TopShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is given to the inflater only so the root's layout parameters are resolved against it.
   * Attaching is done separately with addView, so when attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static TopShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attaching depends only on attachToParent
    // below.
    View root = inflater.inflate(R.layout.top_shelf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Looks up each child under rootView in a fixed order and stores the id being searched in id
   * before each lookup. The first null result breaks out of the labeled block, and id then names
   * the missing view. For example, if is_watched and iv_dolby_icon are both absent, the message
   * names is_watched because it is checked first.
   */
  @NonNull
  public static TopShelfLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.gl_v_85;
      Guideline glV85 = ViewBindings.findChildViewById(rootView, id);
      if (glV85 == null) {
        break missingId;
      }

      id = R.id.is_watched;
      CTVTextView isWatched = ViewBindings.findChildViewById(rootView, id);
      if (isWatched == null) {
        break missingId;
      }

      id = R.id.iv_dolby_icon;
      ImageView ivDolbyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDolbyIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_shelf_background;
      ImageView ivTopShelfBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTopShelfBackground == null) {
        break missingId;
      }

      id = R.id.iv_top_shelf_image;
      ImageView ivTopShelfImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopShelfImage == null) {
        break missingId;
      }

      id = R.id.iv_top_shelf_image_container;
      CardView ivTopShelfImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivTopShelfImageContainer == null) {
        break missingId;
      }

      // Not looked up: the root itself is used, so a root that is not a FrameLayout fails here
      // with ClassCastException instead of the missing-view error.
      FrameLayout topShelfLayout = (FrameLayout) rootView;

      id = R.id.tv_top_shelf_asset_description;
      CTVTextView tvTopShelfAssetDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTopShelfAssetDescription == null) {
        break missingId;
      }

      id = R.id.tv_top_shelf_asset_details;
      CTVTextView tvTopShelfAssetDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTopShelfAssetDetails == null) {
        break missingId;
      }

      id = R.id.tv_top_shelf_asset_details_hd_tv;
      CTVTextView tvTopShelfAssetDetailsHdTv = ViewBindings.findChildViewById(rootView, id);
      if (tvTopShelfAssetDetailsHdTv == null) {
        break missingId;
      }

      id = R.id.tv_top_shelf_asset_topic;
      RelativeLayout tvTopShelfAssetTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopShelfAssetTopic == null) {
        break missingId;
      }

      id = R.id.tv_top_shelf_awards;
      CTVTextView tvTopShelfAwards = ViewBindings.findChildViewById(rootView, id);
      if (tvTopShelfAwards == null) {
        break missingId;
      }

      id = R.id.tv_top_shelf_title;
      CTVTextView tvTopShelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopShelfTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as topShelfLayout, so both fields refer to one
      // view.
      return new TopShelfLayoutBinding((FrameLayout) rootView, glV85, isWatched, ivDolbyIcon,
          ivTopShelfBackground, ivTopShelfImage, ivTopShelfImageContainer, topShelfLayout,
          tvTopShelfAssetDescription, tvTopShelfAssetDetails, tvTopShelfAssetDetailsHdTv,
          tvTopShelfAssetTopic, tvTopShelfAwards, tvTopShelfTitle);
    }
    // Reached only through a break, so id always holds the id of the lookup that failed;
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
