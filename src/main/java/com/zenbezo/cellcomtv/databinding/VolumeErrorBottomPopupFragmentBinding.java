/*
 * Gives typed access to the single CTVBottomPopup of the volume_error_bottom_popup_fragment
 * layout, under a FrameLayout root. The inflate overloads build the tree and end in bind. bind
 * finds the popup by id, throws naming that id if it is absent, and otherwise wraps root and popup
 * in a new holder.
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

public final class VolumeErrorBottomPopupFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CTVBottomPopup volumeBottomPopup;

  private VolumeErrorBottomPopupFragmentBinding(@NonNull FrameLayout rootView,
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
  public static VolumeErrorBottomPopupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeErrorBottomPopupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.volume_error_bottom_popup_fragment, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeErrorBottomPopupFragmentBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block; the constant is named directly both in
    // the lookup and in the error message.
    CTVBottomPopup volumeBottomPopup = ViewBindings.findChildViewById(rootView,
        R.id.volume_bottom_popup);
    if (volumeBottomPopup == null) {
      String missingId = rootView.getResources().getResourceName(R.id.volume_bottom_popup);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new VolumeErrorBottomPopupFragmentBinding((FrameLayout) rootView, volumeBottomPopup);
  }
}
