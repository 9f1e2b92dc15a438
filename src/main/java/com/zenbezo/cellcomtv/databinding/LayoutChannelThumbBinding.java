/*
 * Binds the layout_channel_thumb views to typed fields, with a ConstraintLayout as the root.
 * inflate builds the view tree and calls bind, which looks up five child views by ID in a fixed
 * order. bind throws naming the first view that is missing; otherwise it passes the views, with
 * the root, to the private constructor. getRoot returns that root ConstraintLayout unchanged.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LayoutChannelThumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView channelError;

  @NonNull
  public final CTVTextView channelNumberField;

  @NonNull
  public final ImageView thumbBackground;

  @NonNull
  public final CTVTextView thumbChannelTitle;

  /**
   * This view is looked up by ID like the other children rather than taken from rootView. The
   * layout must therefore contain a view with this ID for binding to succeed, even though the root
   * has the same type.
   */
  @NonNull
  public final ConstraintLayout tuneToChannelContainer;

  private LayoutChannelThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView channelError, @NonNull CTVTextView channelNumberField,
      @NonNull ImageView thumbBackground, @NonNull CTVTextView thumbChannelTitle,
      @NonNull ConstraintLayout tuneToChannelContainer) {
    this.rootView = rootView;
    this.channelError = channelError;
    this.channelNumberField = channelNumberField;
    this.thumbBackground = thumbBackground;
    this.thumbChannelTitle = thumbChannelTitle;
    this.tuneToChannelContainer = tuneToChannelContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChannelThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChannelThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the returned view is the new root. Passing parent
    // only lets the root's layout parameters resolve against it.
    View root = inflater.inflate(R.layout.layout_channel_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChannelThumbBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // These IDs use camelCase resource names, so a failure message ends in a form such as
      // id/channelError, which matches the field name.
      id = R.id.channelError;
      CTVTextView channelError = ViewBindings.findChildViewById(rootView, id);
      if (channelError == null) {
        break missingId;
      }

      id = R.id.channelNumberField;
      CTVTextView channelNumberField = ViewBindings.findChildViewById(rootView, id);
      if (channelNumberField == null) {
        break missingId;
      }

      id = R.id.thumbBackground;
      ImageView thumbBackground = ViewBindings.findChildViewById(rootView, id);
      if (thumbBackground == null) {
        break missingId;
      }

      id = R.id.thumbChannelTitle;
      CTVTextView thumbChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (thumbChannelTitle == null) {
        break missingId;
      }

      id = R.id.tuneToChannelContainer;
      ConstraintLayout tuneToChannelContainer = ViewBindings.findChildViewById(rootView, id);
      if (tuneToChannelContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after every lookup has passed.
      return new LayoutChannelThumbBinding((ConstraintLayout) rootView, channelError,
          channelNumberField, thumbBackground, thumbChannelTitle, tuneToChannelContainer);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into readable
    // text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
