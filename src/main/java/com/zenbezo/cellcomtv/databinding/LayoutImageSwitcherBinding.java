/*
 * Binds the layout_image_switcher layout, a FrameLayout root holding two ImageViews, to typed
 * fields. inflate builds the view tree and calls bind, which looks up both images by ID and throws
 * naming the first one that is missing. Otherwise bind stores both images with the root.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;

public final class LayoutImageSwitcherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView firstImageSwitcher;

  @NonNull
  public final ImageView secondImageSwitcher;

  private LayoutImageSwitcherBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView firstImageSwitcher, @NonNull ImageView secondImageSwitcher) {
    this.rootView = rootView;
    this.firstImageSwitcher = firstImageSwitcher;
    this.secondImageSwitcher = secondImageSwitcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the result the new root. Passing parent still lets the
    // root's layout parameters resolve against it.
    View root = inflater.inflate(R.layout.layout_image_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageSwitcherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.first_image_switcher;
      ImageView firstImageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (firstImageSwitcher == null) {
        break missingId;
      }

      id = R.id.second_image_switcher;
      ImageView secondImageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (secondImageSwitcher == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new LayoutImageSwitcherBinding((FrameLayout) rootView, firstImageSwitcher,
          secondImageSwitcher);
    }
    // If first_image_switcher is missing, the lookup for second_image_switcher never runs, and the
    // message names first_image_switcher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
