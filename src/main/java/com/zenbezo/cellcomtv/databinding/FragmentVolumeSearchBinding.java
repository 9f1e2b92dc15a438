/*
 * Binds the volume search layout to typed view references. Each inflate overload builds the view
 * tree from the layout resource and passes its root to bind. bind looks up eight children by id
 * below a LinearLayout root and stores them in final public fields. The result is that an instance
 * either holds a full set of non-null views or is never built, because the first absent id ends in
 * an exception naming it. The root is exposed twice: through getRoot() and as
 * volumeSearchContainer.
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
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableVolumeFrameLayout;

public final class FragmentVolumeSearchBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to LinearLayout before building the
   * instance, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVProgressBar progressVolumeSearch;

  @NonNull
  public final CTVKeyboardWrapper volumeKeyboardWrapper;

  @NonNull
  public final CTVTextView volumeSearchAlbumsButton;

  @NonNull
  public final CTVTextView volumeSearchArtistsButton;

  /**
   * Same object as rootView: bind assigns the cast root here instead of doing a child lookup, so
   * both references reach one view.
   */
  @NonNull
  public final LinearLayout volumeSearchContainer;

  @NonNull
  public final FocusManageableVolumeFrameLayout volumeSearchContentContainer;

  @NonNull
  public final CTVTextView volumeSearchPlaylistButton;

  @NonNull
  public final CTVTextView volumeSearchRecentSearchesButton;

  @NonNull
  public final CTVTextView volumeSearchSongsButton;

  /**
   * Private, so the only way in is bind, which calls this once all eight lookups have returned a
   * view.
   */
  private FragmentVolumeSearchBinding(@NonNull LinearLayout rootView,
      @NonNull CTVProgressBar progressVolumeSearch,
      @NonNull CTVKeyboardWrapper volumeKeyboardWrapper,
      @NonNull CTVTextView volumeSearchAlbumsButton,
      @NonNull CTVTextView volumeSearchArtistsButton, @NonNull LinearLayout volumeSearchContainer,
      @NonNull FocusManageableVolumeFrameLayout volumeSearchContentContainer,
      @NonNull CTVTextView volumeSearchPlaylistButton,
      @NonNull CTVTextView volumeSearchRecentSearchesButton,
      @NonNull CTVTextView volumeSearchSongsButton) {
    this.rootView = rootView;
    this.progressVolumeSearch = progressVolumeSearch;
    this.volumeKeyboardWrapper = volumeKeyboardWrapper;
    this.volumeSearchAlbumsButton = volumeSearchAlbumsButton;
    this.volumeSearchArtistsButton = volumeSearchArtistsButton;
    this.volumeSearchContainer = volumeSearchContainer;
    this.volumeSearchContentContainer = volumeSearchContentContainer;
    this.volumeSearchPlaylistButton = volumeSearchPlaylistButton;
    this.volumeSearchRecentSearchesButton = volumeSearchRecentSearchesButton;
    this.volumeSearchSongsButton = volumeSearchSongsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolumeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, and false stops it from
    // attaching, so the returned view is this layout's own root rather than parent. Attaching is
    // done by hand below. A true attachToParent therefore needs a non-null parent, since addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.fragment_volume_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumeSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id in "id".
    int id;
    missingId: {
      id = R.id.progress_volume_search;
      // findChildViewById searches below rootView, not rootView itself, and returns null when the
      // id is absent. The result is cast to the declared type, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      CTVProgressBar progressVolumeSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressVolumeSearch == null) {
        break missingId;
      }

      id = R.id.volume_keyboard_wrapper;
      CTVKeyboardWrapper volumeKeyboardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (volumeKeyboardWrapper == null) {
        break missingId;
      }

      id = R.id.volume_search_albums_button;
      CTVTextView volumeSearchAlbumsButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeSearchAlbumsButton == null) {
        break missingId;
      }

      id = R.id.volume_search_artists_button;
      CTVTextView volumeSearchArtistsButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeSearchArtistsButton == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the previous value, and the next lookup overwrites it
      // before any break can use it.
      LinearLayout volumeSearchContainer = (LinearLayout) rootView;

      id = R.id.volume_search_content_container;
      FocusManageableVolumeFrameLayout volumeSearchContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeSearchContentContainer == null) {
        break missingId;
      }

      id = R.id.volume_search_playlist_button;
      CTVTextView volumeSearchPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeSearchPlaylistButton == null) {
        break missingId;
      }

      id = R.id.volume_search_recent_searches_button;
      CTVTextView volumeSearchRecentSearchesButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeSearchRecentSearchesButton == null) {
        break missingId;
      }

      id = R.id.volume_search_songs_button;
      CTVTextView volumeSearchSongsButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeSearchSongsButton == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, giving the same object as
      // volumeSearchContainer.
      return new FragmentVolumeSearchBinding((LinearLayout) rootView, progressVolumeSearch,
          volumeKeyboardWrapper, volumeSearchAlbumsButton, volumeSearchArtistsButton,
          volumeSearchContainer, volumeSearchContentContainer, volumeSearchPlaylistButton,
          volumeSearchRecentSearchesButton, volumeSearchSongsButton);
    }
    // Example: if progress_volume_search is found but volume_keyboard_wrapper is not, id holds
    // R.id.volume_keyboard_wrapper. The message then ends with that entry's full resource name, in
    // package:id/volume_keyboard_wrapper form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
