/*
 * Binds the volume card layout to typed fields: a RelativeLayout root holding an image, a
 * RelativeLayout, a CardView and two CTVTextView labels. Callers use an inflate method, which
 * inflates the layout and hands its root to bind, or call bind directly on a view tree that is
 * already inflated. Only bind reaches the private constructor, and it does so only after all five
 * children are found, so holders of an instance never need null checks on its fields.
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

public final class ViewVolumeCardBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same view that bind was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RelativeLayout mainImageLayout;

  @NonNull
  public final CardView vodCardView;

  @NonNull
  public final CTVTextView volumeCardArtistTextView;

  @NonNull
  public final CTVTextView volumeCardSongTextView;

  private ViewVolumeCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mainImage,
      @NonNull RelativeLayout mainImageLayout, @NonNull CardView vodCardView,
      @NonNull CTVTextView volumeCardArtistTextView, @NonNull CTVTextView volumeCardSongTextView) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.mainImageLayout = mainImageLayout;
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
  public static ViewVolumeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVolumeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false
    // defers attaching to addView below; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_volume_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVolumeCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the code after it, so the return inside runs
    // only when every view was found; the label may share its name with the String below because
    // Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_image_layout;
      RelativeLayout mainImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainImageLayout == null) {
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

      // The cast assumes the layout's root is a RelativeLayout; a root of any other type makes
      // this line throw a ClassCastException even though every child was found.
      return new ViewVolumeCardBinding((RelativeLayout) rootView, mainImage, mainImageLayout,
          vodCardView, volumeCardArtistTextView, volumeCardSongTextView);
    }
    // id still holds the last id tried, so with main_image and vod_card_view both missing, the
    // message names main_image, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
