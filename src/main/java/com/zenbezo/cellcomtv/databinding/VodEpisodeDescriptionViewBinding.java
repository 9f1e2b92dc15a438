/*
 * Gives typed access to seven CTVTextView views of the vod_episode_description_view layout: three
 * bound under btn_ ids and four text fields. inflate adds the layout's views directly to a
 * required parent and binds against it, so the binding's root is that parent. bind looks up each
 * id under rootView in a fixed order and throws a NullPointerException naming the first one
 * absent. Otherwise the fields are set once and do not change.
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

public final class VodEpisodeDescriptionViewBinding implements ViewBinding {
  /**
   * Holds the view that bind searched, which after inflate is the caller's parent rather than a
   * view created here.
   */
  @NonNull
  private final View rootView;

  /**
   * The three btn_ fields are CTVTextView, not Button, and the binding sets no listeners or text
   * on any of them.
   */
  @NonNull
  public final CTVTextView btnFav;

  @NonNull
  public final CTVTextView btnWatchAllEpisodes;

  @NonNull
  public final CTVTextView btnWatchEpisode;

  @NonNull
  public final CTVTextView episodeTitle;

  @NonNull
  public final CTVTextView tvAssetDescriptionDescription;

  @NonNull
  public final CTVTextView tvAssetDescriptionInfo;

  @NonNull
  public final CTVTextView tvAssetDescriptionMessage;

  private VodEpisodeDescriptionViewBinding(@NonNull View rootView, @NonNull CTVTextView btnFav,
      @NonNull CTVTextView btnWatchAllEpisodes, @NonNull CTVTextView btnWatchEpisode,
      @NonNull CTVTextView episodeTitle, @NonNull CTVTextView tvAssetDescriptionDescription,
      @NonNull CTVTextView tvAssetDescriptionInfo, @NonNull CTVTextView tvAssetDescriptionMessage) {
    this.rootView = rootView;
    this.btnFav = btnFav;
    this.btnWatchAllEpisodes = btnWatchAllEpisodes;
    this.btnWatchEpisode = btnWatchEpisode;
    this.episodeTitle = episodeTitle;
    this.tvAssetDescriptionDescription = tvAssetDescriptionDescription;
    this.tvAssetDescriptionInfo = tvAssetDescriptionInfo;
    this.tvAssetDescriptionMessage = tvAssetDescriptionMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent check comes before inflating, since the two-argument inflate attaches into parent
   * and bind searches under it.
   */
  @NonNull
  public static VodEpisodeDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.vod_episode_description_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VodEpisodeDescriptionViewBinding bind(@NonNull View rootView) {
    int id;
    // With btn_fav present but btn_watch_all_episodes absent, the second null check breaks out
    // with id at R.id.btn_watch_all_episodes, and the five later lookups never run.
    missingId: {
      id = R.id.btn_fav;
      CTVTextView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_watch_all_episodes;
      CTVTextView btnWatchAllEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAllEpisodes == null) {
        break missingId;
      }

      id = R.id.btn_watch_episode;
      CTVTextView btnWatchEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchEpisode == null) {
        break missingId;
      }

      id = R.id.episode_title;
      CTVTextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      // tv_asset_description_description and tv_asset_description_info are the same id names that
      // VodAssetDescriptionViewBinding binds. Each class resolves them only under its own
      // rootView.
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

      return new VodEpisodeDescriptionViewBinding(rootView, btnFav, btnWatchAllEpisodes,
          btnWatchEpisode, episodeTitle, tvAssetDescriptionDescription, tvAssetDescriptionInfo,
          tvAssetDescriptionMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
