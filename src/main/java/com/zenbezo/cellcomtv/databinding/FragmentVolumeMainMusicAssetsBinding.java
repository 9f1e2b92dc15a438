/*
 * Binds the views of the fragment_volume_main_music_assets layout to typed final fields, so
 * callers can reach them without looking each one up again. Both inflate overloads inflate the
 * layout, optionally add it to a parent, and then call bind. bind can also be used on a view tree
 * that was inflated elsewhere. bind is the only caller of the private constructor. It resolves
 * each required descendant by ID in a fixed order and throws on the first one it cannot find, so
 * no field of a returned binding is null. The root LinearLayout also serves as the container
 * field.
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
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableVolumeFrameLayout;

public final class FragmentVolumeMainMusicAssetsBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. It is the same object as
   * volumeMainMusicAssetsContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVProgressBar progressVolumeMainMusicAssets;

  @NonNull
  public final FocusManageableVolumeFrameLayout volumeMainMusicAssetRowsContainer;

  @NonNull
  public final CardView volumeMainMusicAssetsCardView;

  /**
   * Not found by a child lookup: bind fills this with the root itself, so it shares identity with
   * rootView.
   */
  @NonNull
  public final LinearLayout volumeMainMusicAssetsContainer;

  @NonNull
  public final RelativeLayout volumeMainMusicAssetsFavoriteButton;

  @NonNull
  public final RelativeLayout volumeMainMusicAssetsImageLayout;

  @NonNull
  public final ImageView volumeMainMusicAssetsImageView;

  @NonNull
  public final ImageView volumeMainMusicAssetsPlayButton;

  @NonNull
  public final RelativeLayout volumeMainMusicAssetsShuffleButton;

  @NonNull
  public final CTVTextView volumeMainMusicAssetsTitle;

  @NonNull
  public final CTVTextView volumeMainMusicAssetsTitleGenre;

  @NonNull
  public final LinearLayout volumeMainMusicAssetsTopButton;

  @NonNull
  public final ImageView volumeMusicAssetCardFavoriteImage;

  @NonNull
  public final CTVTextView volumeMusicAssetCardFavoriteText;

  @NonNull
  public final CTVTextView volumeMusicAssetCardShuffleText;

  @NonNull
  public final ImageView volumeMusicAssetCardShuffleTextImage;

  @NonNull
  public final ImageView volumeMusicAssetCardTopButtonImage;

  @NonNull
  public final CTVTextView volumeMusicAssetCardTopButtonText;

  /**
   * Private, so a binding can only be created by bind after every lookup has succeeded. The
   * arguments are stored as given, with no checks of their own.
   */
  private FragmentVolumeMainMusicAssetsBinding(@NonNull LinearLayout rootView,
      @NonNull CTVProgressBar progressVolumeMainMusicAssets,
      @NonNull FocusManageableVolumeFrameLayout volumeMainMusicAssetRowsContainer,
      @NonNull CardView volumeMainMusicAssetsCardView,
      @NonNull LinearLayout volumeMainMusicAssetsContainer,
      @NonNull RelativeLayout volumeMainMusicAssetsFavoriteButton,
      @NonNull RelativeLayout volumeMainMusicAssetsImageLayout,
      @NonNull ImageView volumeMainMusicAssetsImageView,
      @NonNull ImageView volumeMainMusicAssetsPlayButton,
      @NonNull RelativeLayout volumeMainMusicAssetsShuffleButton,
      @NonNull CTVTextView volumeMainMusicAssetsTitle,
      @NonNull CTVTextView volumeMainMusicAssetsTitleGenre,
      @NonNull LinearLayout volumeMainMusicAssetsTopButton,
      @NonNull ImageView volumeMusicAssetCardFavoriteImage,
      @NonNull CTVTextView volumeMusicAssetCardFavoriteText,
      @NonNull CTVTextView volumeMusicAssetCardShuffleText,
      @NonNull ImageView volumeMusicAssetCardShuffleTextImage,
      @NonNull ImageView volumeMusicAssetCardTopButtonImage,
      @NonNull CTVTextView volumeMusicAssetCardTopButtonText) {
    this.rootView = rootView;
    this.progressVolumeMainMusicAssets = progressVolumeMainMusicAssets;
    this.volumeMainMusicAssetRowsContainer = volumeMainMusicAssetRowsContainer;
    this.volumeMainMusicAssetsCardView = volumeMainMusicAssetsCardView;
    this.volumeMainMusicAssetsContainer = volumeMainMusicAssetsContainer;
    this.volumeMainMusicAssetsFavoriteButton = volumeMainMusicAssetsFavoriteButton;
    this.volumeMainMusicAssetsImageLayout = volumeMainMusicAssetsImageLayout;
    this.volumeMainMusicAssetsImageView = volumeMainMusicAssetsImageView;
    this.volumeMainMusicAssetsPlayButton = volumeMainMusicAssetsPlayButton;
    this.volumeMainMusicAssetsShuffleButton = volumeMainMusicAssetsShuffleButton;
    this.volumeMainMusicAssetsTitle = volumeMainMusicAssetsTitle;
    this.volumeMainMusicAssetsTitleGenre = volumeMainMusicAssetsTitleGenre;
    this.volumeMainMusicAssetsTopButton = volumeMainMusicAssetsTopButton;
    this.volumeMusicAssetCardFavoriteImage = volumeMusicAssetCardFavoriteImage;
    this.volumeMusicAssetCardFavoriteText = volumeMusicAssetCardFavoriteText;
    this.volumeMusicAssetCardShuffleText = volumeMusicAssetCardShuffleText;
    this.volumeMusicAssetCardShuffleTextImage = volumeMusicAssetCardShuffleTextImage;
    this.volumeMusicAssetCardTopButtonImage = volumeMusicAssetCardTopButtonImage;
    this.volumeMusicAssetCardTopButtonText = volumeMusicAssetCardTopButtonText;
  }

  /**
   * Returns the view the binding was built on. A caller that inflated with attachToParent false
   * must add this view to a parent itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container and the returned view is detached.
   */
  @NonNull
  public static FragmentVolumeMainMusicAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * then called on it. With a null parent and false, this behaves like the one-argument overload.
   */
  @NonNull
  public static FragmentVolumeMainMusicAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root rather than the parent,
    // which is what bind needs. A non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_volume_main_music_assets, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation leaves root as the view that is bound below, while still
      // giving the same end state as letting the inflater attach it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout containing the required IDs. It never inflates
   * anything itself.
   */
  @NonNull
  public static FragmentVolumeMainMusicAssetsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path after the block,
    // skipping the constructor call. Only a full pass through every check reaches the return.
    missingId: {
      id = R.id.progress_volume_main_music_assets;
      // findChildViewById yields null when no descendant of rootView has the ID. The result is
      // cast to the local's declared type, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      CTVProgressBar progressVolumeMainMusicAssets = ViewBindings.findChildViewById(rootView, id);
      if (progressVolumeMainMusicAssets == null) {
        break missingId;
      }

      id = R.id.volume_main_music_asset_rows_container;
      FocusManageableVolumeFrameLayout volumeMainMusicAssetRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetRowsContainer == null) {
        break missingId;
      }

      id = R.id.volume_main_music_assets_card_view;
      CardView volumeMainMusicAssetsCardView = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsCardView == null) {
        break missingId;
      }

      // Taken by casting the root instead of by lookup, so this field and rootView are one object.
      // A root that is not a LinearLayout fails here with ClassCastException, before the remaining
      // lookups run.
      LinearLayout volumeMainMusicAssetsContainer = (LinearLayout) rootView;

      id = R.id.volume_main_music_assets_favorite_button;
      RelativeLayout volumeMainMusicAssetsFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsFavoriteButton == null) {
        break missingId;
      }

      id = R.id.volume_main_music_assets_image_layout;
      RelativeLayout volumeMainMusicAssetsImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsImageLayout == null) {
        break missingId;
      }

      id = R.id.volume_main_music_assets_image_view;
      ImageView volumeMainMusicAssetsImageView = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsImageView == null) {
        break missingId;
      }

      id = R.id.volume_main_music_assets_play_button;
      ImageView volumeMainMusicAssetsPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsPlayButton == null) {
        break missingId;
      }

      id = R.id.volume_main_music_assets_shuffle_button;
      RelativeLayout volumeMainMusicAssetsShuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsShuffleButton == null) {
        break missingId;
      }

      id = R.id.volume_main_music_assets_title;
      CTVTextView volumeMainMusicAssetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsTitle == null) {
        break missingId;
      }

      id = R.id.volume_main_music_assets_title_genre;
      CTVTextView volumeMainMusicAssetsTitleGenre = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsTitleGenre == null) {
        break missingId;
      }

      id = R.id.volume_main_music_assets_top_button;
      LinearLayout volumeMainMusicAssetsTopButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMainMusicAssetsTopButton == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_favorite_image;
      ImageView volumeMusicAssetCardFavoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardFavoriteImage == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_favorite_text;
      CTVTextView volumeMusicAssetCardFavoriteText = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardFavoriteText == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_shuffle_text;
      CTVTextView volumeMusicAssetCardShuffleText = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardShuffleText == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_shuffle_text_image;
      ImageView volumeMusicAssetCardShuffleTextImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardShuffleTextImage == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_top_button_image;
      ImageView volumeMusicAssetCardTopButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardTopButtonImage == null) {
        break missingId;
      }

      id = R.id.volume_music_asset_card_top_button_text;
      CTVTextView volumeMusicAssetCardTopButtonText = ViewBindings.findChildViewById(rootView, id);
      if (volumeMusicAssetCardTopButtonText == null) {
        break missingId;
      }

      // Reached only when all 17 lookups found their views. The root is cast again for the
      // rootView argument, yielding the same object already held as
      // volumeMainMusicAssetsContainer.
      return new FragmentVolumeMainMusicAssetsBinding((LinearLayout) rootView,
          progressVolumeMainMusicAssets, volumeMainMusicAssetRowsContainer,
          volumeMainMusicAssetsCardView, volumeMainMusicAssetsContainer,
          volumeMainMusicAssetsFavoriteButton, volumeMainMusicAssetsImageLayout,
          volumeMainMusicAssetsImageView, volumeMainMusicAssetsPlayButton,
          volumeMainMusicAssetsShuffleButton, volumeMainMusicAssetsTitle,
          volumeMainMusicAssetsTitleGenre, volumeMainMusicAssetsTopButton,
          volumeMusicAssetCardFavoriteImage, volumeMusicAssetCardFavoriteText,
          volumeMusicAssetCardShuffleText, volumeMusicAssetCardShuffleTextImage,
          volumeMusicAssetCardTopButtonImage, volumeMusicAssetCardTopButtonText);
    }
    // id still holds the last value assigned before the break, which is the first ID in lookup
    // order that was missing. For example, if only the card view is absent, id is
    // R.id.volume_main_music_assets_card_view, and getResourceName returns it in
    // package:type/entry form ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes any mismatch between the layout and this class surface at bind time,
    // before a caller can hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
