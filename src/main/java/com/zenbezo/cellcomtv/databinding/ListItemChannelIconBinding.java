/*
 * Binds the channel icon list item: a FrameLayout root holding a content ConstraintLayout, an
 * inner FrameLayout, a channel image, a divider and a plain TextView for the channel number. The
 * inflate overloads create the item and hand its root to bind. bind looks up all five children by
 * ID. It throws a NullPointerException naming the first missing one, or returns the filled
 * binding.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;

public final class ListItemChannelIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain TextView rather than the app's CTVTextView, so only standard TextView methods apply to
   * it.
   */
  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final View divider;

  /**
   * A child FrameLayout found by its own ID, separate from the FrameLayout root returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageChannel;

  /**
   * Private; bind calls it only after every child was found.
   */
  private ListItemChannelIconBinding(@NonNull FrameLayout rootView,
      @NonNull TextView channelNumber, @NonNull ConstraintLayout constraintContent,
      @NonNull View divider, @NonNull FrameLayout frameLayout, @NonNull ImageView imageChannel) {
    this.rootView = rootView;
    this.channelNumber = channelNumber;
    this.constraintContent = constraintContent;
    this.divider = divider;
    this.frameLayout = frameLayout;
    this.imageChannel = imageChannel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChannelIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChannelIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take its layout params from the parent; the
    // caller decides whether to add it. With attachToParent true, a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_channel_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChannelIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in field order, and the first failure breaks out with its ID still in
    // id. For example, if constraint_content is missing, channelNumber is found, the second check
    // breaks, and the exception names constraint_content.
    missingId: {
      id = R.id.channelNumber;
      TextView channelNumber = ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      id = R.id.constraint_content;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image_channel;
      ImageView imageChannel = ViewBindings.findChildViewById(rootView, id);
      if (imageChannel == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; bind given any other view type throws
      // ClassCastException here.
      return new ListItemChannelIconBinding((FrameLayout) rootView, channelNumber,
          constraintContent, divider, frameLayout, imageChannel);
    }
    // Builds the exception message from the resource name of the first ID whose view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
