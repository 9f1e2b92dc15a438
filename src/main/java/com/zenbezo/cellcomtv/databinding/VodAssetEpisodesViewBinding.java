/*
 * Binds the vod_asset_episodes_view layout, whose views inflate adds directly into the caller's
 * parent. bind then finds a RecyclerView and a CTVProgressBar under that parent and wraps them
 * with the parent as root. A missing id stops binding with a NullPointerException that names it.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;

import java.util.Objects;

public final class VodAssetEpisodesViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView episodesExpandableListview;

  @NonNull
  public final CTVProgressBar loadingEpisodesProgress;

  private VodAssetEpisodesViewBinding(@NonNull View rootView,
      @NonNull RecyclerView episodesExpandableListview,
      @NonNull CTVProgressBar loadingEpisodesProgress) {
    this.rootView = rootView;
    this.episodesExpandableListview = episodesExpandableListview;
    this.loadingEpisodesProgress = loadingEpisodesProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is checked because the two-argument inflate attaches into it and bind(parent) needs it
   * as the search root.
   */
  @NonNull
  public static VodAssetEpisodesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.vod_asset_episodes_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VodAssetEpisodesViewBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is looked up only after the list is found, so a layout missing both reports
    // episodes_expandable_listview.
    missingId: {
      id = R.id.episodes_expandable_listview;
      RecyclerView episodesExpandableListview = ViewBindings.findChildViewById(rootView, id);
      if (episodesExpandableListview == null) {
        break missingId;
      }

      id = R.id.loading_episodes_progress;
      CTVProgressBar loadingEpisodesProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingEpisodesProgress == null) {
        break missingId;
      }

      return new VodAssetEpisodesViewBinding(rootView, episodesExpandableListview,
          loadingEpisodesProgress);
    }
    // The name is resolved from rootView's resources for the id assigned last, which is the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
