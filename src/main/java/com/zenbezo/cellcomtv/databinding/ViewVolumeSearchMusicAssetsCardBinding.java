/*
 * Binds the search music asset card layout to typed fields: a main image with its CardView, a song
 * layout, a second CardView, and artist and song labels. It looks up the same six ids, in the same
 * order, as the first six lookups of the music assets card binding, but has no duration or
 * favorite views. inflate produces the view tree and passes its root to bind, which returns a
 * complete binding or throws on the first missing id.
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

public final class ViewVolumeSearchMusicAssetsCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final CardView mainImageCardView;

  @NonNull
  public final RelativeLayout mainSongLayout;

  /**
   * Found by vod_card_view, an id the other volume card layouts also use; the lookup is scoped to
   * this root, so only a view inside this card's tree can match.
   */
  @NonNull
  public final CardView vodCardView;

  @NonNull
  public final CTVTextView volumeCardArtistTextView;

  @NonNull
  public final CTVTextView volumeCardSongTextView;

  private ViewVolumeSearchMusicAssetsCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainImage, @NonNull CardView mainImageCardView,
      @NonNull RelativeLayout mainSongLayout, @NonNull CardView vodCardView,
      @NonNull CTVTextView volumeCardArtistTextView, @NonNull CTVTextView volumeCardSongTextView) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.mainImageCardView = mainImageCardView;
    this.mainSongLayout = mainSongLayout;
    this.vodCardView = vodCardView;
    this.volumeCardArtistTextView = volumeCardArtistTextView;
    this.volumeCardSongTextView = volumeCardSongTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVolumeSearchMusicAssetsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and the root
    // carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVolumeSearchMusicAssetsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_volume_search_music_assets_card, parent, false);
    // Attaching is done here rather than by the inflater; when this is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVolumeSearchMusicAssetsCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each of the six lookups breaks out on null, so the return runs only when all six views
    // exist.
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

      // Casting rootView throws a ClassCastException if the root is not a RelativeLayout, even
      // after all six lookups succeed.
      return new ViewVolumeSearchMusicAssetsCardBinding((RelativeLayout) rootView, mainImage,
          mainImageCardView, mainSongLayout, vodCardView, volumeCardArtistTextView,
          volumeCardSongTextView);
    }
    // With vod_card_view missing, id still holds that id here, so the message ends with its full
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
