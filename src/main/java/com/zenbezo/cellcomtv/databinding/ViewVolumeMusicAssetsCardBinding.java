/*
 * Binds the music asset card layout to typed fields: a main image, two CardViews, a song layout,
 * artist and song labels, a duration label, and a favorite control made of an image, a text and
 * their RelativeLayout. inflate turns the layout resource into views and passes the root to bind.
 * bind resolves all ten children by id in a fixed order and hands them to the private constructor.
 * A binding exists only when every lookup has succeeded, so every public field is non-null for
 * callers; a layout that lacks any of these ids fails inside bind with an exception naming that
 * id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewVolumeMusicAssetsCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final CardView mainImageCardView;

  @NonNull
  public final RelativeLayout mainSongLayout;

  @NonNull
  public final CardView vodCardView;

  @NonNull
  public final CTVTextView volumeCardArtistTextView;

  @NonNull
  public final CTVTextView volumeCardSongTextView;

  @NonNull
  public final CTVTextView volumeMusicAssetCardDuration;

  @NonNull
  public final ImageView volumeMusicAssetCardFavoriteImage;

  @NonNull
  public final RelativeLayout volumeMusicAssetCardFavoriteLayout;

  @NonNull
  public final CTVTextView volumeMusicAssetCardFavoriteText;

  private ViewVolumeMusicAssetsCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainImage, @NonNull CardView mainImageCardView,
      @NonNull RelativeLayout mainSongLayout, @NonNull CardView vodCardView,
      @NonNull CTVTextView volumeCardArtistTextView, @NonNull CTVTextView volumeCardSongTextView,
      @NonNull CTVTextView volumeMusicAssetCardDuration,
      @NonNull ImageView volumeMusicAssetCardFavoriteImage,
      @NonNull RelativeLayout volumeMusicAssetCardFavoriteLayout,
      @NonNull CTVTextView volumeMusicAssetCardFavoriteText) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.mainImageCardView = mainImageCardView;
    this.mainSongLayout = mainSongLayout;
    this.vodCardView = vodCardView;
    this.volumeCardArtistTextView = volumeCardArtistTextView;
    this.volumeCardSongTextView = volumeCardSongTextView;
    this.volumeMusicAssetCardDuration = volumeMusicAssetCardDuration;
    this.volumeMusicAssetCardFavoriteImage = volumeMusicAssetCardFavoriteImage;
    this.volumeMusicAssetCardFavoriteLayout = volumeMusicAssetCardFavoriteLayout;
    this.volumeMusicAssetCardFavoriteText = volumeMusicAssetCardFavoriteText;
  }

  /**
   * Returns the RelativeLayout that bind cast from the view it was given, not the result of a new
   * lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVolumeMusicAssetsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVolumeMusicAssetsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so when it is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_volume_music_assets_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVolumeMusicAssetsCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The ten lookups run in the order of the constructor's parameters; the first null ends the
    // block early and skips the return.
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

      id = R.id.main_song_layout;
      RelativeLayout mainSongLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSongLayout == null) {
        break missingId;
      }

      id = R.id.vod_card_view;
      CardView vodCardView = ViewBindings.findChildViewById(rootView, id);
      if (vodCardView == null) {
        break missingId;
      }

      id = R.id.volume_card_artist_text_view;
      CTVTextView volumeCardArtistTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeCardArtistTextView == null) {
        break missingId;
      }

      id = R.id.volume_card_song_text_view;
      CTVTextView volumeCardSongTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeCardSongTextView == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_duration;
      CTVTextView volumeMusicAssetCardDuration = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardDuration == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_favorite_image;
      ImageView volumeMusicAssetCardFavoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardFavoriteImage == null) {
        break missingId;
      }

      // The favorite layout is looked up after its image and before its text, so if the whole
      // favorite group is absent the message names volume_music_asset_card_favorite_image, the
      // earliest of the three.
      id = R.id.volume_music_asset_card_favorite_layout;
      RelativeLayout volumeMusicAssetCardFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardFavoriteLayout == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_favorite_text;
      CTVTextView volumeMusicAssetCardFavoriteText = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardFavoriteText == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws a ClassCastException when the layout's root has
      // any other type, even after all ten children were found.
      return new ViewVolumeMusicAssetsCardBinding((RelativeLayout) rootView, mainImage,
          mainImageCardView, mainSongLayout, vodCardView, volumeCardArtistTextView,
          volumeCardSongTextView, volumeMusicAssetCardDuration, volumeMusicAssetCardFavoriteImage,
          volumeMusicAssetCardFavoriteLayout, volumeMusicAssetCardFavoriteText);
    }
    // id holds whichever lookup ran last, and that is always the first missing view, because each
    // miss breaks out at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
