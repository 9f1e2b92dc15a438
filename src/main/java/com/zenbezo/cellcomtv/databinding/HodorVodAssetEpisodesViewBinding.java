/*
 * Binds the episodes layout, whose one required child is a RecyclerView, by inflating the layout
 * into a given parent and binding with that parent as root. With only one view there is no
 * labelled block: a failed lookup throws at once, naming that view's resource.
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

import java.util.Objects;

public final class HodorVodAssetEpisodesViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView episodesExpandableListview;

  private HodorVodAssetEpisodesViewBinding(@NonNull View rootView,
      @NonNull RecyclerView episodesExpandableListview) {
    this.rootView = rootView;
    this.episodesExpandableListview = episodesExpandableListview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HodorVodAssetEpisodesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the inflated views are always attached to it
    // and the parent becomes the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.hodor_vod_asset_episodes_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HodorVodAssetEpisodesViewBinding bind(@NonNull View rootView) {
    int id = R.id.episodes_expandable_listview;
    RecyclerView episodesExpandableListview = ViewBindings.findChildViewById(rootView, id);
    // Also null when rootView is not a ViewGroup, because findChildViewById only searches
    // children.
    if (episodesExpandableListview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HodorVodAssetEpisodesViewBinding(rootView, episodesExpandableListview);
  }
}
