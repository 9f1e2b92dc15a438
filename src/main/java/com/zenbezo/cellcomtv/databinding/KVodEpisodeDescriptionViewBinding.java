/*
 * Binds the views of the k_vod_episode_description_view layout by adding them into a
 * caller-supplied parent and treating that parent as the root. inflate inflates the layout
 * directly into parent and then calls bind on parent itself, not on a newly created root. bind
 * finds eleven required children by ID in a fixed order and throws on the first one that is
 * missing. The public fields then give typed access to the buttons, texts and divider placed
 * inside that parent.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Instances come only from bind through the private constructor. The root is kept as a plain View,
 * so bind needs no cast of it.
 */
public final class KVodEpisodeDescriptionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CTVTextView btnFav;

  @NonNull
  public final CTVTextView btnWatch;

  @NonNull
  public final CTVTextView btnWatchAllEpisodes;

  @NonNull
  public final ConstraintLayout btnWatchEpisode;

  @NonNull
  public final CTVTextView descSvodFree;

  /**
   * Held as a plain View, so bind accepts any view type with this ID.
   */
  @NonNull
  public final View dividerFree;

  @NonNull
  public final CTVTextView episodeTitle;

  @NonNull
  public final CTVTextView tvAssetDescriptionDescription;

  @NonNull
  public final CTVTextView tvAssetDescriptionInfo;

  @NonNull
  public final CTVTextView tvAssetDescriptionMessage;

  @NonNull
  public final CTVTextView tvAssetDescriptionSvod;

  /**
   * Receives only views that bind has verified as non-null, plus the root it was called on.
   */
  private KVodEpisodeDescriptionViewBinding(@NonNull View rootView, @NonNull CTVTextView btnFav,
      @NonNull CTVTextView btnWatch, @NonNull CTVTextView btnWatchAllEpisodes,
      @NonNull ConstraintLayout btnWatchEpisode, @NonNull CTVTextView descSvodFree,
      @NonNull View dividerFree, @NonNull CTVTextView episodeTitle,
      @NonNull CTVTextView tvAssetDescriptionDescription,
      @NonNull CTVTextView tvAssetDescriptionInfo,
      @NonNull CTVTextView tvAssetDescriptionMessage,
      @NonNull CTVTextView tvAssetDescriptionSvod) {
    this.rootView = rootView;
    this.btnFav = btnFav;
    this.btnWatch = btnWatch;
    this.btnWatchAllEpisodes = btnWatchAllEpisodes;
    this.btnWatchEpisode = btnWatchEpisode;
    this.descSvodFree = descSvodFree;
    this.dividerFree = dividerFree;
    this.episodeTitle = episodeTitle;
    this.tvAssetDescriptionDescription = tvAssetDescriptionDescription;
    this.tvAssetDescriptionInfo = tvAssetDescriptionInfo;
    this.tvAssetDescriptionMessage = tvAssetDescriptionMessage;
    this.tvAssetDescriptionSvod = tvAssetDescriptionSvod;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view bind was given; after inflate that is the caller's parent, not a view
    // created by the inflater.
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout's views must be placed into an
   * existing container.
   */
  @NonNull
  public static KVodEpisodeDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException whose message is
    // "parent", before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. The inflater's return value
    // is therefore ignored, and parent becomes the tree to bind.
    inflater.inflate(R.layout.k_vod_episode_description_view, parent);
    // Binding the parent means the lookups below search everything beneath parent. Views parent
    // held before inflation are included in that search.
    return bind(parent);
  }

  @NonNull
  public static KVodEpisodeDescriptionViewBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for, so the error after the block can name the one that was not
    // found.
    int id;
    // Each lookup that returns null breaks out of this block. Only a complete pass reaches the
    // return, and every other path reaches the throw.
    missingId: {
      id = R.id.btn_fav;
      CTVTextView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      CTVTextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.btn_watch_all_episodes;
      CTVTextView btnWatchAllEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAllEpisodes == null) {
        break missingId;
      }

      // btn_watch_episode is typed as a ConstraintLayout, unlike the other buttons, which are
      // CTVTextViews.
      id = R.id.btn_watch_episode;
      ConstraintLayout btnWatchEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchEpisode == null) {
        break missingId;
      }

      id = R.id.desc_svod_free;
      CTVTextView descSvodFree = ViewBindings.findChildViewById(rootView, id);
      if (descSvodFree == null) {
        break missingId;
      }

      id = R.id.divider_free;
      View dividerFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerFree == null) {
        break missingId;
      }

      id = R.id.episode_title;
      CTVTextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_description;
      CTVTextView tvAssetDescriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionDescription == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_info;
      CTVTextView tvAssetDescriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionInfo == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_message;
      CTVTextView tvAssetDescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionMessage == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_svod;
      CTVTextView tvAssetDescriptionSvod = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionSvod == null) {
        break missingId;
      }

      // rootView is passed as-is with no cast, since the field type is View.
      return new KVodEpisodeDescriptionViewBinding(rootView, btnFav, btnWatch, btnWatchAllEpisodes,
          btnWatchEpisode, descSvodFree, dividerFree, episodeTitle,
          tvAssetDescriptionDescription, tvAssetDescriptionInfo, tvAssetDescriptionMessage,
          tvAssetDescriptionSvod);
    }
    // For example, if episode_title is absent, the lookups before it succeed and this line reports
    // episode_title's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
