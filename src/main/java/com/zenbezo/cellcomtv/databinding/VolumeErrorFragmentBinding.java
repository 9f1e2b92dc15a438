/*
 * Gives typed access to three CTVTextView items of the volume_error_fragment layout: a button-like
 * text and two text fields for the error title and details, under a LinearLayout root. Both
 * inflate overloads inflate the layout and delegate to bind. bind searches for each id in order,
 * throws naming the first one absent, and only then casts the root to LinearLayout and builds the
 * holder.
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
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class VolumeErrorFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind guarantees it is a LinearLayout through its cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView btnFirst;

  @NonNull
  public final CTVTextView tvErrorBodyDetails;

  @NonNull
  public final CTVTextView tvErrorTitle;

  private VolumeErrorFragmentBinding(@NonNull LinearLayout rootView, @NonNull CTVTextView btnFirst,
      @NonNull CTVTextView tvErrorBodyDetails, @NonNull CTVTextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.tvErrorBodyDetails = tvErrorBodyDetails;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used just for layout params; the view is attached by the next check if requested.
    View root = inflater.inflate(R.layout.volume_error_fragment, parent, false);
    // Requires a non-null parent when true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeErrorFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups go btn_first, tv_error_body_details, tv_error_title; if both body and title were
    // missing, the break happens at the body lookup and only tv_error_body_details is reported.
    missingId: {
      id = R.id.btn_first;
      CTVTextView btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.tv_error_body_details;
      CTVTextView tvErrorBodyDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBodyDetails == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.tv_error_title;
      CTVTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new VolumeErrorFragmentBinding((LinearLayout) rootView, btnFirst, tvErrorBodyDetails,
          tvErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
