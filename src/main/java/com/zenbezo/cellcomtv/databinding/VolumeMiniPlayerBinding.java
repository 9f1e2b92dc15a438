/*
 * Gives typed access to nine named views of the volume_mini_player layout: play, stop, forward and
 * backward images, album and animation images, artist and song texts, and a song button layout.
 * The layout's views are inflated straight into a container the caller supplies. That container,
 * not a new inflated root, becomes the binding's root. bind checks the nine ids one by one and
 * throws naming the first absent one. It never casts the view it is given, so any view whose
 * descendants carry all nine ids can be bound.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class VolumeMiniPlayerBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores the received view without a cast; after inflate it is
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView miniPlayerAlbumImageView;

  @NonNull
  public final ImageView miniPlayerAnimationImageView;

  @NonNull
  public final CTVTextView miniPlayerArtistTextView;

  @NonNull
  public final LinearLayout miniPlayerSongButton;

  @NonNull
  public final CTVTextView miniPlayerSongTextView;

  @NonNull
  public final ImageView volumeMiniPlayerBackwardButton;

  @NonNull
  public final ImageView volumeMiniPlayerForwardButton;

  @NonNull
  public final ImageView volumeMiniPlayerPlayButton;

  @NonNull
  public final ImageView volumeMiniPlayerStopButton;

  private VolumeMiniPlayerBinding(@NonNull View rootView,
      @NonNull ImageView miniPlayerAlbumImageView,
      @NonNull ImageView miniPlayerAnimationImageView,
      @NonNull CTVTextView miniPlayerArtistTextView, @NonNull LinearLayout miniPlayerSongButton,
      @NonNull CTVTextView miniPlayerSongTextView,
      @NonNull ImageView volumeMiniPlayerBackwardButton,
      @NonNull ImageView volumeMiniPlayerForwardButton, @NonNull ImageView volumeMiniPlayerPlayButton,
      @NonNull ImageView volumeMiniPlayerStopButton) {
    this.rootView = rootView;
    this.miniPlayerAlbumImageView = miniPlayerAlbumImageView;
    this.miniPlayerAnimationImageView = miniPlayerAnimationImageView;
    this.miniPlayerArtistTextView = miniPlayerArtistTextView;
    this.miniPlayerSongButton = miniPlayerSongButton;
    this.miniPlayerSongTextView = miniPlayerSongTextView;
    this.volumeMiniPlayerBackwardButton = volumeMiniPlayerBackwardButton;
    this.volumeMiniPlayerForwardButton = volumeMiniPlayerForwardButton;
    this.volumeMiniPlayerPlayButton = volumeMiniPlayerPlayButton;
    this.volumeMiniPlayerStopButton = volumeMiniPlayerStopButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are attached into it and then bound through it; a null
    // fails here with the message parent rather than later inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate with a non-null root attaches the inflated views to parent; its
    // return value is not kept since binding works from parent.
    inflater.inflate(R.layout.volume_mini_player, parent);
    // The search covers all of parent's descendants, so the container itself is what getRoot later
    // returns; unlike the other bindings there is no detached or no-parent variant.
    return bind(parent);
  }

  @NonNull
  public static VolumeMiniPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Nine lookups run in field order; if the play and stop buttons were both missing, the first
    // six succeed, the block is left at volume_mini_player_play_button, and only that id is named.
    missingId: {
      id = R.id.mini_player_album_image_view;
      ImageView miniPlayerAlbumImageView = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerAlbumImageView == null) {
        break missingId;
      }

      id = R.id.mini_player_animation_image_view;
      ImageView miniPlayerAnimationImageView = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerAnimationImageView == null) {
        break missingId;
      }

      id = R.id.mini_player_artist_text_view;
      CTVTextView miniPlayerArtistTextView = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerArtistTextView == null) {
        break missingId;
      }

      id = R.id.mini_player_song_button;
      LinearLayout miniPlayerSongButton = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerSongButton == null) {
        break missingId;
      }

      id = R.id.mini_player_song_text_view;
      CTVTextView miniPlayerSongTextView = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerSongTextView == null) {
        break missingId;
      }

      id = R.id.volume_mini_player_backward_button;
      ImageView volumeMiniPlayerBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMiniPlayerBackwardButton == null) {
        break missingId;
      }

      id = R.id.volume_mini_player_forward_button;
      ImageView volumeMiniPlayerForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMiniPlayerForwardButton == null) {
        break missingId;
      }

      id = R.id.volume_mini_player_play_button;
      ImageView volumeMiniPlayerPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMiniPlayerPlayButton == null) {
        break missingId;
      }

      id = R.id.volume_mini_player_stop_button;
      ImageView volumeMiniPlayerStopButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMiniPlayerStopButton == null) {
        break missingId;
      }

      // rootView is passed on unchanged, so getRoot hands back exactly the view given to bind.
      return new VolumeMiniPlayerBinding(rootView, miniPlayerAlbumImageView,
          miniPlayerAnimationImageView, miniPlayerArtistTextView, miniPlayerSongButton,
          miniPlayerSongTextView, volumeMiniPlayerBackwardButton, volumeMiniPlayerForwardButton,
          volumeMiniPlayerPlayButton, volumeMiniPlayerStopButton);
    }
    // Reached only via a break, with id holding the constant of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
