/*
 * Binds the fragment_volume_radio_station_details layout's RelativeLayout root and eleven required
 * descendants to final fields. inflate inflates the layout, optionally adds it to a parent, and
 * hands the root to bind. bind can also be used on a tree inflated elsewhere. bind looks up each
 * descendant in a fixed order, stops at the first ID not found and throws an exception naming it.
 * Otherwise it passes every view to the private constructor, so no field of a returned binding is
 * null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableVolumeFrameLayout;
import com.zenbezo.cellcomtv.views.volume.RadioStationCardView;

public final class FragmentVolumeRadioStationDetailsBinding implements ViewBinding {
  /**
   * No public field refers to this root, so getRoot is the only way callers reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVProgressBar progressVolumeRadioStationList;

  @NonNull
  public final LinearLayout radioButtonPlayPause;

  @NonNull
  public final ImageView radioPlayPauseButtonImageView;

  @NonNull
  public final CTVTextView radioPlayPauseButtonTextView;

  @NonNull
  public final RadioStationCardView radioStationCard;

  @NonNull
  public final CTVTextView radioStationTvNowPlaying;

  @NonNull
  public final CTVTextView radioTvDescription;

  @NonNull
  public final CTVTextView radioTvStationName;

  @NonNull
  public final LinearLayout topRadioLayout;

  @NonNull
  public final CTVTextView tvRecentlySongsNotAvailable;

  @NonNull
  public final FocusManageableVolumeFrameLayout volumeRadioStationRowsContainer;

  /**
   * Only bind calls this constructor, after confirming every argument is non-null. The references
   * are stored as given, without further validation.
   */
  private FragmentVolumeRadioStationDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVProgressBar progressVolumeRadioStationList,
      @NonNull LinearLayout radioButtonPlayPause,
      @NonNull ImageView radioPlayPauseButtonImageView,
      @NonNull CTVTextView radioPlayPauseButtonTextView,
      @NonNull RadioStationCardView radioStationCard,
      @NonNull CTVTextView radioStationTvNowPlaying,
      @NonNull CTVTextView radioTvDescription,
      @NonNull CTVTextView radioTvStationName,
      @NonNull LinearLayout topRadioLayout,
      @NonNull CTVTextView tvRecentlySongsNotAvailable,
      @NonNull FocusManageableVolumeFrameLayout volumeRadioStationRowsContainer) {
    this.rootView = rootView;
    this.progressVolumeRadioStationList = progressVolumeRadioStationList;
    this.radioButtonPlayPause = radioButtonPlayPause;
    this.radioPlayPauseButtonImageView = radioPlayPauseButtonImageView;
    this.radioPlayPauseButtonTextView = radioPlayPauseButtonTextView;
    this.radioStationCard = radioStationCard;
    this.radioStationTvNowPlaying = radioStationTvNowPlaying;
    this.radioTvDescription = radioTvDescription;
    this.radioTvStationName = radioTvStationName;
    this.topRadioLayout = topRadioLayout;
    this.tvRecentlySongsNotAvailable = tvRecentlySongsNotAvailable;
    this.volumeRadioStationRowsContainer = volumeRadioStationRowsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolumeRadioStationDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout parameters have no container to resolve
    // against. The returned view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumeRadioStationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root, not the parent, which
    // bind requires. A parent, if given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_volume_radio_station_details, parent, false);
    // With attachToParent true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumeRadioStationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception below.
    int id;
    // Any null lookup breaks out of this block to the error path, skipping the return. The
    // constructor runs only after all eleven checks pass.
    missingId: {
      id = R.id.progress_volume_radio_station_list;
      // findChildViewById yields null when no descendant of rootView has the ID. The result is
      // cast to the local's type, so a view of another class under this ID throws
      // ClassCastException rather than breaking out.
      CTVProgressBar progressVolumeRadioStationList = ViewBindings.findChildViewById(rootView, id);
      if (progressVolumeRadioStationList == null) {
        break missingId;
      }

      id = R.id.radio_button_play_pause;
      LinearLayout radioButtonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPlayPause == null) {
        break missingId;
      }

      id = R.id.radio_play_pause_button_image_view;
      ImageView radioPlayPauseButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (radioPlayPauseButtonImageView == null) {
        break missingId;
      }

      id = R.id.radio_play_pause_button_text_view;
      CTVTextView radioPlayPauseButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (radioPlayPauseButtonTextView == null) {
        break missingId;
      }

      id = R.id.radio_station_card;
      RadioStationCardView radioStationCard = ViewBindings.findChildViewById(rootView, id);
      if (radioStationCard == null) {
        break missingId;
      }

      id = R.id.radio_station_tv_now_playing;
      CTVTextView radioStationTvNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (radioStationTvNowPlaying == null) {
        break missingId;
      }

      id = R.id.radio_tv_description;
      CTVTextView radioTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (radioTvDescription == null) {
        break missingId;
      }

      id = R.id.radio_tv_station_name;
      CTVTextView radioTvStationName = ViewBindings.findChildViewById(rootView, id);
      if (radioTvStationName == null) {
        break missingId;
      }

      id = R.id.top_radio_layout;
      LinearLayout topRadioLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRadioLayout == null) {
        break missingId;
      }

      id = R.id.tv_recently_songs_not_available;
      CTVTextView tvRecentlySongsNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlySongsNotAvailable == null) {
        break missingId;
      }

      id = R.id.volume_radio_station_rows_container;
      FocusManageableVolumeFrameLayout volumeRadioStationRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationRowsContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type is detected only
      // after all eleven lookups have succeeded.
      return new FragmentVolumeRadioStationDetailsBinding((RelativeLayout) rootView,
          progressVolumeRadioStationList, radioButtonPlayPause, radioPlayPauseButtonImageView,
          radioPlayPauseButtonTextView, radioStationCard, radioStationTvNowPlaying,
          radioTvDescription, radioTvStationName, topRadioLayout, tvRecentlySongsNotAvailable,
          volumeRadioStationRowsContainer);
    }
    // id names the first missing view in lookup order. For example, if both the station card and
    // the rows container are absent, the message reports R.id.radio_station_card, because its
    // check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops construction, so no binding with a null field ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
