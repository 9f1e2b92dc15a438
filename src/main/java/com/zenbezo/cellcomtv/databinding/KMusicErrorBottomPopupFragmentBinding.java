/*
 * Binds the music error popup layout, a FrameLayout root holding one bottom popup view, to a typed
 * object. Both inflate variants end in bind, which returns a binding only when the popup child is
 * found and otherwise throws a NullPointerException naming its resource ID.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;

public final class KMusicErrorBottomPopupFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CTVBottomPopup volumeBottomPopup;

  private KMusicErrorBottomPopupFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CTVBottomPopup volumeBottomPopup) {
    this.rootView = rootView;
    this.volumeBottomPopup = volumeBottomPopup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KMusicErrorBottomPopupFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KMusicErrorBottomPopupFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout parameters; attaching happens afterwards and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.k_music_error_bottom_popup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KMusicErrorBottomPopupFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.volume_bottom_popup;
      CTVBottomPopup volumeBottomPopup = ViewBindings.findChildViewById(rootView, id);
      if (volumeBottomPopup == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a FrameLayout; any other root type
      // raises a ClassCastException here.
      return new KMusicErrorBottomPopupFragmentBinding((FrameLayout) rootView, volumeBottomPopup);
    }
    // With a single lookup, id can only hold volume_bottom_popup when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
