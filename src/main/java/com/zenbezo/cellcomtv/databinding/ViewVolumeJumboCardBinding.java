/*
 * Binds the jumbo volume card layout to typed fields: an ImageView, a LinearLayout and the
 * RelativeLayout root, which is exposed twice, through getRoot and as jumboMainLayout. inflate
 * inflates the layout and passes its root to bind. bind looks up the two children by id and either
 * returns a complete binding or throws an exception naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;

public final class ViewVolumeJumboCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView jumboMainImageView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout jumboMainLayout;

  @NonNull
  public final LinearLayout jumboMainLinearLayout;

  private ViewVolumeJumboCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView jumboMainImageView, @NonNull RelativeLayout jumboMainLayout,
      @NonNull LinearLayout jumboMainLinearLayout) {
    this.rootView = rootView;
    this.jumboMainImageView = jumboMainImageView;
    this.jumboMainLayout = jumboMainLayout;
    this.jumboMainLinearLayout = jumboMainLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVolumeJumboCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVolumeJumboCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked for, is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_volume_jumbo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVolumeJumboCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Only two ids are searched; a missing one jumps past the return to the exception after this
    // block.
    missingId: {
      id = R.id.jumbo_main_image_view;
      ImageView jumboMainImageView = ViewBindings.findChildViewById(rootView, id);
      if (jumboMainImageView == null) {
        break missingId;
      }

      // The root view itself is the jumbo main layout.
      RelativeLayout jumboMainLayout = (RelativeLayout) rootView;

      id = R.id.jumbo_main_linear_layout;
      LinearLayout jumboMainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumboMainLinearLayout == null) {
        break missingId;
      }

      // Both the root argument and jumboMainLayout come from the same cast, so a root that is not
      // a RelativeLayout throws a ClassCastException at the cast above, before this line is
      // reached.
      return new ViewVolumeJumboCardBinding((RelativeLayout) rootView, jumboMainImageView,
          jumboMainLayout, jumboMainLinearLayout);
    }
    // If jumbo_main_image_view is absent, the message names it even when jumbo_main_linear_layout
    // is absent too, because the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
