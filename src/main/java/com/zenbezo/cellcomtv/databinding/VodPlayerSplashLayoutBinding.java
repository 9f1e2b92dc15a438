/*
 * Gives typed access to the five named child views of the vod_player_splash_layout resource, held
 * under a FrameLayout root. Either inflate overload builds the view tree and passes its root to
 * bind. bind can also be called on a tree inflated elsewhere. bind looks up each child by id,
 * casts the root and builds an immutable holder. If any child is absent, no holder is made and an
 * exception names the first missing id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class VodPlayerSplashLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts whatever view it gets to FrameLayout,
   * so the layout's top view has to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSplashChannelLogo;

  @NonNull
  public final ImageView playerSplashBlurImage;

  @NonNull
  public final CTVBottomPopup playerSplashBottomPopup;

  @NonNull
  public final CTVTextView tvSplashRunTime;

  @NonNull
  public final CTVTextView tvSplashTitle;

  private VodPlayerSplashLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSplashChannelLogo, @NonNull ImageView playerSplashBlurImage,
      @NonNull CTVBottomPopup playerSplashBottomPopup, @NonNull CTVTextView tvSplashRunTime,
      @NonNull CTVTextView tvSplashTitle) {
    this.rootView = rootView;
    this.ivSplashChannelLogo = ivSplashChannelLogo;
    this.playerSplashBlurImage = playerSplashBlurImage;
    this.playerSplashBottomPopup = playerSplashBottomPopup;
    this.tvSplashRunTime = tvSplashRunTime;
    this.tvSplashTitle = tvSplashTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Variant with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static VodPlayerSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodPlayerSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater only uses parent to build the root's layout
    // params; the real attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.vod_player_splash_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodPlayerSplashLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup so that a break leaves it holding the failed one; for example,
    // if only tv_splash_title is absent, the first four lookups succeed and id ends as
    // R.id.tv_splash_title.
    missingId: {
      id = R.id.iv_splash_channel_logo;
      ImageView ivSplashChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashChannelLogo == null) {
        break missingId;
      }

      id = R.id.player_splash_blur_image;
      ImageView playerSplashBlurImage = ViewBindings.findChildViewById(rootView, id);
      if (playerSplashBlurImage == null) {
        break missingId;
      }

      id = R.id.player_splash_bottom_popup;
      CTVBottomPopup playerSplashBottomPopup = ViewBindings.findChildViewById(rootView, id);
      if (playerSplashBottomPopup == null) {
        break missingId;
      }

      id = R.id.tv_splash_run_time;
      CTVTextView tvSplashRunTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashRunTime == null) {
        break missingId;
      }

      id = R.id.tv_splash_title;
      CTVTextView tvSplashTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashTitle == null) {
        break missingId;
      }

      return new VodPlayerSplashLayoutBinding((FrameLayout) rootView, ivSplashChannelLogo,
          playerSplashBlurImage, playerSplashBottomPopup, tvSplashRunTime, tvSplashTitle);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
