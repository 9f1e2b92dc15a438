/*
 * Binds the episode description layout, which inflate places inside a parent the caller supplies.
 * bind then looks up seven required CTVTextView children under that parent and stores them in
 * final fields, and the parent doubles as the root returned by getRoot(). The first missing view
 * stops binding with a NullPointerException naming its resource.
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

public final class HodorVodEpisodeDescriptionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared as CTVTextView, like the other two btn fields, so bind needs these ids to resolve to
   * a CTVTextView or a subclass.
   */
  @NonNull
  public final CTVTextView btnFav;

  @NonNull
  public final CTVTextView btnWatchAllEpisodes;

  @NonNull
  public final CTVTextView btnWatchEpisode;

  @NonNull
  public final CTVTextView episodeTitle;

  /**
   * Uses the same R.id.tv_asset_description_description id as the asset description binding, so if
   * both layouts sit under one parent, the lookup matches whichever comes first in child order.
   */
  @NonNull
  public final CTVTextView tvAssetDescriptionDescription;

  @NonNull
  public final CTVTextView tvAssetDescriptionInfo;

  @NonNull
  public final CTVTextView tvAssetDescriptionMessage;

  private HodorVodEpisodeDescriptionViewBinding(@NonNull View rootView, @NonNull CTVTextView btnFav,
      @NonNull CTVTextView btnWatchAllEpisodes, @NonNull CTVTextView btnWatchEpisode,
      @NonNull CTVTextView episodeTitle, @NonNull CTVTextView tvAssetDescriptionDescription,
      @NonNull CTVTextView tvAssetDescriptionInfo,
      @NonNull CTVTextView tvAssetDescriptionMessage) {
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

  @NonNull
  public static HodorVodEpisodeDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    // Attaches into parent, so repeated calls on one parent stack duplicate children and bind
    // returns the first match in child order.
    inflater.inflate(R.layout.hodor_vod_episode_description_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HodorVodEpisodeDescriptionViewBinding bind(@NonNull View rootView) {
    // After a break, id names the missing view; for example, with btn_fav absent the very first
    // check fails and the message ends in id/btn_fav without any other lookup running.
    int id;
    // Left early with the id of the first missing view.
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

      return new HodorVodEpisodeDescriptionViewBinding(rootView, btnFav, btnWatchAllEpisodes,
          btnWatchEpisode, episodeTitle, tvAssetDescriptionDescription, tvAssetDescriptionInfo,
          tvAssetDescriptionMessage);
    }
    // Converts the numeric id to its package:id/name resource name; an id missing from the
    // resources throws Resources.NotFoundException rather than this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
