/*
 * Gives typed access to the fourteen views of the k_fragment_music_top_shelf layout: play/pause
 * and stop controls with icons and labels, titles, images and containers. inflate produces the
 * root and bind resolves each child id in a fixed order into a typed local. bind builds the
 * binding only if every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing id. All fields are final and set once, so a binding stays tied to the view tree it
 * was built from.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Instances come only from bind, so every field below points to a view already confirmed present
 * under the root.
 */
public final class KFragmentMusicTopShelfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnPlayPause;

  @NonNull
  public final LinearLayout btnStop;

  @NonNull
  public final ImageView ivPlayPauseIcon;

  @NonNull
  public final ImageView ivStopIcon;

  @NonNull
  public final CTVTextView lblCurrentlyPlaying;

  @NonNull
  public final CTVTextView musicFooterSubtitle;

  @NonNull
  public final ImageView musicTopShelfBackground;

  @NonNull
  public final ImageView musicTopShelfMainImage;

  @NonNull
  public final CardView musicTopShelfMainImageContainer;

  @NonNull
  public final ConstraintLayout topShelfControllersContainer;

  @NonNull
  public final ImageView topShelfDivider;

  @NonNull
  public final CTVTextView tvMusicTopShelfTitle;

  @NonNull
  public final CTVTextView tvPlayPauseText;

  @NonNull
  public final CTVTextView tvStopText;

  /**
   * The parameters follow the same order as the fields and as the lookups in bind, so adding a
   * view means changing all three places consistently.
   */
  private KFragmentMusicTopShelfBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnPlayPause, @NonNull LinearLayout btnStop,
      @NonNull ImageView ivPlayPauseIcon, @NonNull ImageView ivStopIcon,
      @NonNull CTVTextView lblCurrentlyPlaying, @NonNull CTVTextView musicFooterSubtitle,
      @NonNull ImageView musicTopShelfBackground, @NonNull ImageView musicTopShelfMainImage,
      @NonNull CardView musicTopShelfMainImageContainer,
      @NonNull ConstraintLayout topShelfControllersContainer, @NonNull ImageView topShelfDivider,
      @NonNull CTVTextView tvMusicTopShelfTitle, @NonNull CTVTextView tvPlayPauseText,
      @NonNull CTVTextView tvStopText) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.btnStop = btnStop;
    this.ivPlayPauseIcon = ivPlayPauseIcon;
    this.ivStopIcon = ivStopIcon;
    this.lblCurrentlyPlaying = lblCurrentlyPlaying;
    this.musicFooterSubtitle = musicFooterSubtitle;
    this.musicTopShelfBackground = musicTopShelfBackground;
    this.musicTopShelfMainImage = musicTopShelfMainImage;
    this.musicTopShelfMainImageContainer = musicTopShelfMainImageContainer;
    this.topShelfControllersContainer = topShelfControllersContainer;
    this.topShelfDivider = topShelfDivider;
    this.tvMusicTopShelfTitle = tvMusicTopShelfTitle;
    this.tvPlayPauseText = tvPlayPauseText;
    this.tvStopText = tvStopText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed to RelativeLayout from the interface's View, so callers get
    // layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static KFragmentMusicTopShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentMusicTopShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params for root. Attaching happens afterwards
    // through addView, which throws NullPointerException if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.k_fragment_music_top_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentMusicTopShelfBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // id is overwritten before each lookup, so when a break leaves this block it holds the id that
    // came back null. For example, if btn_play_pause and btn_stop are found but iv_play_pause_icon
    // is not, id is R.id.iv_play_pause_icon and the remaining eleven lookups are skipped.
    missingId: {
      id = R.id.btn_play_pause;
      LinearLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      LinearLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.iv_play_pause_icon;
      ImageView ivPlayPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPauseIcon == null) {
        break missingId;
      }

      id = R.id.iv_stop_icon;
      ImageView ivStopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStopIcon == null) {
        break missingId;
      }

      id = R.id.lbl_currently_playing;
      CTVTextView lblCurrentlyPlaying = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentlyPlaying == null) {
        break missingId;
      }

      id = R.id.music_footer_subtitle;
      CTVTextView musicFooterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (musicFooterSubtitle == null) {
        break missingId;
      }

      id = R.id.music_top_shelf_background;
      ImageView musicTopShelfBackground = ViewBindings.findChildViewById(rootView, id);
      if (musicTopShelfBackground == null) {
        break missingId;
      }

      id = R.id.music_top_shelf_main_image;
      ImageView musicTopShelfMainImage = ViewBindings.findChildViewById(rootView, id);
      if (musicTopShelfMainImage == null) {
        break missingId;
      }

      id = R.id.music_top_shelf_main_image_container;
      // findChildViewById casts its result to the declared type, so this id must resolve to a
      // CardView or assignment throws ClassCastException.
      CardView musicTopShelfMainImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicTopShelfMainImageContainer == null) {
        break missingId;
      }

      id = R.id.top_shelf_controllers_container;
      // Likewise, this id must resolve to a ConstraintLayout from the androidx library.
      ConstraintLayout topShelfControllersContainer = ViewBindings.findChildViewById(rootView, id);
      if (topShelfControllersContainer == null) {
        break missingId;
      }

      id = R.id.top_shelf_divider;
      ImageView topShelfDivider = ViewBindings.findChildViewById(rootView, id);
      if (topShelfDivider == null) {
        break missingId;
      }

      id = R.id.tv_music_top_shelf_title;
      CTVTextView tvMusicTopShelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTopShelfTitle == null) {
        break missingId;
      }

      id = R.id.tv_play_pause_text;
      CTVTextView tvPlayPauseText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPauseText == null) {
        break missingId;
      }

      id = R.id.tv_stop_text;
      CTVTextView tvStopText = ViewBindings.findChildViewById(rootView, id);
      if (tvStopText == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups succeed. The cast still throws
      // ClassCastException if the root view passed in is not a RelativeLayout.
      return new KFragmentMusicTopShelfBinding((RelativeLayout) rootView, btnPlayPause, btnStop,
          ivPlayPauseIcon, ivStopIcon, lblCurrentlyPlaying, musicFooterSubtitle,
          musicTopShelfBackground, musicTopShelfMainImage, musicTopShelfMainImageContainer,
          topShelfControllersContainer, topShelfDivider, tvMusicTopShelfTitle, tvPlayPauseText,
          tvStopText);
    }
    // The numeric id is turned into its package:type/name resource name, so the message identifies
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
