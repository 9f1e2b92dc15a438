/*
 * Binds the radio station row layout to typed fields: a main image in a CardView, a LinearLayout
 * for the song, the row's CardView, artist and song labels, a played-time label, and two controls,
 * favorite and search, each made of an image, a text and a RelativeLayout. inflate inflates the
 * layout and gives its root to bind. bind resolves the thirteen child ids in order, passes them to
 * the private constructor, and throws on the first id it cannot find. Construction happens only
 * after every lookup succeeds, so a caller holding an instance can use every field without null
 * checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewVolumeRadioStationCardRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final CardView mainImageCardView;

  /**
   * The song container is typed as LinearLayout; if the layout declares another view class under
   * this id, the assignment in bind throws a ClassCastException at runtime.
   */
  @NonNull
  public final LinearLayout mainRadioStationSongLayout;

  /**
   * The row's own CardView, distinct from mainImageCardView; both are found by id inside the root
   * rather than being the root, which bind casts to RelativeLayout.
   */
  @NonNull
  public final CardView radioStationRowCardView;

  @NonNull
  public final CTVTextView volumeRadioStationCardArtistTextView;

  @NonNull
  public final CTVTextView volumeRadioStationCardSongTextView;

  /**
   * Favorite and search each span three fields, an image, a layout and a text, and bind requires
   * all six of these ids to be present.
   */
  @NonNull
  public final ImageView volumeRadioStationSongRowCardFavoriteImage;

  @NonNull
  public final RelativeLayout volumeRadioStationSongRowCardFavoriteLayout;

  @NonNull
  public final CTVTextView volumeRadioStationSongRowCardFavoriteText;

  /**
   * Looked up between the favorite and search groups, so it is reported missing only when all
   * three favorite ids were found.
   */
  @NonNull
  public final CTVTextView volumeRadioStationSongRowCardPlayedTime;

  @NonNull
  public final ImageView volumeRadioStationSongRowCardSearchImage;

  @NonNull
  public final RelativeLayout volumeRadioStationSongRowCardSearchLayout;

  @NonNull
  public final CTVTextView volumeRadioStationSongRowCardSearchText;

  private ViewVolumeRadioStationCardRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainImage, @NonNull CardView mainImageCardView,
      @NonNull LinearLayout mainRadioStationSongLayout, @NonNull CardView radioStationRowCardView,
      @NonNull CTVTextView volumeRadioStationCardArtistTextView,
      @NonNull CTVTextView volumeRadioStationCardSongTextView,
      @NonNull ImageView volumeRadioStationSongRowCardFavoriteImage,
      @NonNull RelativeLayout volumeRadioStationSongRowCardFavoriteLayout,
      @NonNull CTVTextView volumeRadioStationSongRowCardFavoriteText,
      @NonNull CTVTextView volumeRadioStationSongRowCardPlayedTime,
      @NonNull ImageView volumeRadioStationSongRowCardSearchImage,
      @NonNull RelativeLayout volumeRadioStationSongRowCardSearchLayout,
      @NonNull CTVTextView volumeRadioStationSongRowCardSearchText) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.mainImageCardView = mainImageCardView;
    this.mainRadioStationSongLayout = mainRadioStationSongLayout;
    this.radioStationRowCardView = radioStationRowCardView;
    this.volumeRadioStationCardArtistTextView = volumeRadioStationCardArtistTextView;
    this.volumeRadioStationCardSongTextView = volumeRadioStationCardSongTextView;
    this.volumeRadioStationSongRowCardFavoriteImage = volumeRadioStationSongRowCardFavoriteImage;
    this.volumeRadioStationSongRowCardFavoriteLayout = volumeRadioStationSongRowCardFavoriteLayout;
    this.volumeRadioStationSongRowCardFavoriteText = volumeRadioStationSongRowCardFavoriteText;
    this.volumeRadioStationSongRowCardPlayedTime = volumeRadioStationSongRowCardPlayedTime;
    this.volumeRadioStationSongRowCardSearchImage = volumeRadioStationSongRowCardSearchImage;
    this.volumeRadioStationSongRowCardSearchLayout = volumeRadioStationSongRowCardSearchLayout;
    this.volumeRadioStationSongRowCardSearchText = volumeRadioStationSongRowCardSearchText;
  }

  /**
   * Returns the stored root, the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attach, so the returned root carries
   * no layout params from a container.
   */
  @NonNull
  public static ViewVolumeRadioStationCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVolumeRadioStationCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_volume_radio_station_card_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVolumeRadioStationCardRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Thirteen lookups run in constructor-parameter order; every miss breaks out of this block,
    // skipping the return, so control falls to the exception.
    missingId: {
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_image_card_view;
      CardView mainImageCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageCardView == null) {
        break missingId;
      }

      id = R.id.main_radio_station_song_layout;
      LinearLayout mainRadioStationSongLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRadioStationSongLayout == null) {
        break missingId;
      }

      id = R.id.radio_station_row_card_view;
      CardView radioStationRowCardView = ViewBindings.findChildViewById(rootView, id);
      if (radioStationRowCardView == null) {
        break missingId;
      }

      id = R.id.volume_radio_station_card_artist_text_view;
      CTVTextView volumeRadioStationCardArtistTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationCardArtistTextView == null) {
        break missingId;
      }

      id = R.id.volume_radio_station_card_song_text_view;
      CTVTextView volumeRadioStationCardSongTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationCardSongTextView == null) {
        break missingId;
      }

      // The three favorite ids are checked as image, layout, text, so a row missing both the
      // favorite image and the favorite text is reported as missing the image.
      id = R.id.volume_radio_station_song_row_card_favorite_image;
      ImageView volumeRadioStationSongRowCardFavoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationSongRowCardFavoriteImage == null) {
        break missingId;
      }

      id = R.id.volume_radio_station_song_row_card_favorite_layout;
      RelativeLayout volumeRadioStationSongRowCardFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationSongRowCardFavoriteLayout == null) {
        break missingId;
      }

      id = R.id.volume_radio_station_song_row_card_favorite_text;
      CTVTextView volumeRadioStationSongRowCardFavoriteText = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationSongRowCardFavoriteText == null) {
        break missingId;
      }

      id = R.id.volume_radio_station_song_row_card_played_time;
      CTVTextView volumeRadioStationSongRowCardPlayedTime = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationSongRowCardPlayedTime == null) {
        break missingId;
      }

      // Search ids are checked last; a failure here means the ten views looked up earlier were all
      // found.
      id = R.id.volume_radio_station_song_row_card_search_image;
      ImageView volumeRadioStationSongRowCardSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationSongRowCardSearchImage == null) {
        break missingId;
      }

      id = R.id.volume_radio_station_song_row_card_search_layout;
      RelativeLayout volumeRadioStationSongRowCardSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationSongRowCardSearchLayout == null) {
        break missingId;
      }

      id = R.id.volume_radio_station_song_row_card_search_text;
      CTVTextView volumeRadioStationSongRowCardSearchText = ViewBindings.findChildViewById(rootView, id);
      if (volumeRadioStationSongRowCardSearchText == null) {
        break missingId;
      }

      // The root cast is the one step that can still fail after all thirteen lookups succeed: a
      // root that is not a RelativeLayout throws a ClassCastException here.
      return new ViewVolumeRadioStationCardRowBinding((RelativeLayout) rootView, mainImage,
          mainImageCardView, mainRadioStationSongLayout, radioStationRowCardView,
          volumeRadioStationCardArtistTextView, volumeRadioStationCardSongTextView,
          volumeRadioStationSongRowCardFavoriteImage, volumeRadioStationSongRowCardFavoriteLayout,
          volumeRadioStationSongRowCardFavoriteText, volumeRadioStationSongRowCardPlayedTime,
          volumeRadioStationSongRowCardSearchImage, volumeRadioStationSongRowCardSearchLayout,
          volumeRadioStationSongRowCardSearchText);
    }
    // Turns the numeric id into its resource name for the message, so the exception shows the id's
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
