/*
 * Gives typed access to the root LinearLayout of the vod_asset_episode_recycler_view layout and
 * three of its children: two CTVTextView views and one KVODAssetSingleEpisodeView. inflate creates
 * the tree, detached or attached as asked, and passes its root to bind. bind resolves each child
 * by id and either returns a fixed binding or throws naming the missing id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.views.KVODAssetSingleEpisodeView;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class VodAssetEpisodeRecyclerViewBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so binding any other root type fails with
   * ClassCastException after the three child lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView btnRecycler;

  @NonNull
  public final CTVTextView descSvodFree;

  @NonNull
  public final KVODAssetSingleEpisodeView kalturaSingleEpisode;

  private VodAssetEpisodeRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView btnRecycler, @NonNull CTVTextView descSvodFree,
      @NonNull KVODAssetSingleEpisodeView kalturaSingleEpisode) {
    this.rootView = rootView;
    this.btnRecycler = btnRecycler;
    this.descSvodFree = descSvodFree;
    this.kalturaSingleEpisode = kalturaSingleEpisode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodAssetEpisodeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since the view is inflated detached and
   * then added with parent.addView.
   */
  @NonNull
  public static VodAssetEpisodeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vod_asset_episode_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodAssetEpisodeRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_recycler, then desc_svod_free, then kaltura_single_episode. If the first two
    // are present and the third is absent, id holds R.id.kaltura_single_episode when the block is
    // left.
    missingId: {
      id = R.id.btn_recycler;
      CTVTextView btnRecycler = ViewBindings.findChildViewById(rootView, id);
      if (btnRecycler == null) {
        break missingId;
      }

      id = R.id.desc_svod_free;
      CTVTextView descSvodFree = ViewBindings.findChildViewById(rootView, id);
      if (descSvodFree == null) {
        break missingId;
      }

      id = R.id.kaltura_single_episode;
      KVODAssetSingleEpisodeView kalturaSingleEpisode = ViewBindings.findChildViewById(rootView, id);
      if (kalturaSingleEpisode == null) {
        break missingId;
      }

      return new VodAssetEpisodeRecyclerViewBinding((LinearLayout) rootView, btnRecycler,
          descSvodFree, kalturaSingleEpisode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
