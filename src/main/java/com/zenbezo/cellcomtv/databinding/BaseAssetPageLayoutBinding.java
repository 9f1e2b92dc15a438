/*
 * Binds the base asset page layout, whose root is a FocusManageableAssetPageLinearLayout with
 * seventeen bound descendants. These are seven CTVTextViews, two ConstraintLayouts, an ImageView,
 * a ProgressBar, a plain View, a FrameLayout, a LinearLayout, a RecyclerView, a
 * KVODAssetDescriptionView and a KVODAssetEpisodesView. inflate builds the hierarchy from the
 * layout resource and hands the root to bind. bind resolves every child by ID in a fixed order
 * into a holder of final non-null fields. A single missing ID aborts the whole bind with an
 * exception naming it, so the layout must contain all seventeen.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.views.KVODAssetDescriptionView;
import com.zenbezo.cellcomtv.kaltura.views.KVODAssetEpisodesView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableAssetPageLinearLayout;

public final class BaseAssetPageLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this exact type, so callers can use FocusManageableAssetPageLinearLayout's own
   * methods without a cast.
   */
  @NonNull
  private final FocusManageableAssetPageLinearLayout rootView;

  @NonNull
  public final KVODAssetDescriptionView assetDescriptionView;

  @NonNull
  public final CTVTextView btnAddToFavSeason;

  @NonNull
  public final CTVTextView btnFav;

  @NonNull
  public final CTVTextView btnWatch;

  /**
   * Only this ConstraintLayout itself is bound. Any views inside it are not exposed by this
   * binding and must be looked up through it.
   */
  @NonNull
  public final ConstraintLayout btnWatchEpisode;

  @NonNull
  public final CTVTextView descSvodFree;

  /**
   * This field is bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerFree;

  @NonNull
  public final ConstraintLayout imgContent;

  @NonNull
  public final CTVTextView infoNotAvailable;

  @NonNull
  public final ImageView ivMoviePageMovieImage;

  @NonNull
  public final KVODAssetEpisodesView kalturaEpisodesView;

  /**
   * Only the RecyclerView itself is bound. This binding sets no adapter, so the list shows no
   * items until a caller supplies one.
   */
  @NonNull
  public final RecyclerView listAssetPageButtons;

  @NonNull
  public final ProgressBar progressEpisode;

  @NonNull
  public final FrameLayout svodContentView;

  @NonNull
  public final LinearLayout svodEpisodeDesc;

  @NonNull
  public final CTVTextView svodSignLeafTv;

  @NonNull
  public final CTVTextView tvAssetDescriptionSvod;

  /**
   * The eighteen parameters take the views by position, in field order. Seven of them share the
   * CTVTextView type, so swapping two arguments in bind would still compile but would bind the
   * wrong views.
   */
  private BaseAssetPageLayoutBinding(@NonNull FocusManageableAssetPageLinearLayout rootView,
      @NonNull KVODAssetDescriptionView assetDescriptionView,
      @NonNull CTVTextView btnAddToFavSeason, @NonNull CTVTextView btnFav,
      @NonNull CTVTextView btnWatch, @NonNull ConstraintLayout btnWatchEpisode,
      @NonNull CTVTextView descSvodFree, @NonNull View dividerFree,
      @NonNull ConstraintLayout imgContent, @NonNull CTVTextView infoNotAvailable,
      @NonNull ImageView ivMoviePageMovieImage, @NonNull KVODAssetEpisodesView kalturaEpisodesView,
      @NonNull RecyclerView listAssetPageButtons, @NonNull ProgressBar progressEpisode,
      @NonNull FrameLayout svodContentView, @NonNull LinearLayout svodEpisodeDesc,
      @NonNull CTVTextView svodSignLeafTv, @NonNull CTVTextView tvAssetDescriptionSvod) {
    this.rootView = rootView;
    this.assetDescriptionView = assetDescriptionView;
    this.btnAddToFavSeason = btnAddToFavSeason;
    this.btnFav = btnFav;
    this.btnWatch = btnWatch;
    this.btnWatchEpisode = btnWatchEpisode;
    this.descSvodFree = descSvodFree;
    this.dividerFree = dividerFree;
    this.imgContent = imgContent;
    this.infoNotAvailable = infoNotAvailable;
    this.ivMoviePageMovieImage = ivMoviePageMovieImage;
    this.kalturaEpisodesView = kalturaEpisodesView;
    this.listAssetPageButtons = listAssetPageButtons;
    this.progressEpisode = progressEpisode;
    this.svodContentView = svodContentView;
    this.svodEpisodeDesc = svodEpisodeDesc;
    this.svodSignLeafTv = svodSignLeafTv;
    this.tvAssetDescriptionSvod = tvAssetDescriptionSvod;
  }

  @Override
  @NonNull
  public FocusManageableAssetPageLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseAssetPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseAssetPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent.
    // Attaching happens only through the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.base_asset_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseAssetPageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The seventeen lookups run in alphabetical order of their IDs. When several views are
      // missing, only the alphabetically first one is reported.
      id = R.id.asset_description_view;
      KVODAssetDescriptionView assetDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (assetDescriptionView == null) {
        break missingId;
      }

      id = R.id.btn_add_to_fav_season;
      CTVTextView btnAddToFavSeason = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToFavSeason == null) {
        break missingId;
      }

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
      // dividerFree is assigned to View, so a view of any type with this ID is accepted. In the
      // typed lookups, a view with the right ID but the wrong class fails on assignment with a
      // ClassCastException instead.
      View dividerFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerFree == null) {
        break missingId;
      }

      id = R.id.img_content;
      ConstraintLayout imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.info_not_available;
      CTVTextView infoNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (infoNotAvailable == null) {
        break missingId;
      }

      id = R.id.iv_movie_page_movie_image;
      ImageView ivMoviePageMovieImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMoviePageMovieImage == null) {
        break missingId;
      }

      // Example: if kaltura_episodes_view is missing, the ten earlier lookups have already
      // succeeded and their results are discarded. The exception then names kaltura_episodes_view,
      // and the last six IDs are never checked.
      id = R.id.kaltura_episodes_view;
      KVODAssetEpisodesView kalturaEpisodesView = ViewBindings.findChildViewById(rootView, id);
      if (kalturaEpisodesView == null) {
        break missingId;
      }

      id = R.id.list_asset_page_buttons;
      RecyclerView listAssetPageButtons = ViewBindings.findChildViewById(rootView, id);
      if (listAssetPageButtons == null) {
        break missingId;
      }

      id = R.id.progress_episode;
      ProgressBar progressEpisode = ViewBindings.findChildViewById(rootView, id);
      if (progressEpisode == null) {
        break missingId;
      }

      id = R.id.svod_content_view;
      FrameLayout svodContentView = ViewBindings.findChildViewById(rootView, id);
      if (svodContentView == null) {
        break missingId;
      }

      id = R.id.svod_episode_desc;
      LinearLayout svodEpisodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (svodEpisodeDesc == null) {
        break missingId;
      }

      id = R.id.svod_sign_leaf_tv;
      CTVTextView svodSignLeafTv = ViewBindings.findChildViewById(rootView, id);
      if (svodSignLeafTv == null) {
        break missingId;
      }

      id = R.id.tv_asset_description_svod;
      CTVTextView tvAssetDescriptionSvod = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetDescriptionSvod == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed. A root of another type
      // therefore fails with a ClassCastException, not with the missing-view message.
      return new BaseAssetPageLayoutBinding((FocusManageableAssetPageLinearLayout) rootView,
          assetDescriptionView, btnAddToFavSeason, btnFav, btnWatch, btnWatchEpisode,
          descSvodFree, dividerFree, imgContent, infoNotAvailable, ivMoviePageMovieImage,
          kalturaEpisodesView, listAssetPageButtons, progressEpisode, svodContentView,
          svodEpisodeDesc, svodSignLeafTv, tvAssetDescriptionSvod);
    }
    // id still holds the ID whose lookup broke out of the block, so the resource name in the
    // message identifies exactly which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
