/*
 * Binds the past_week_channel_recycler_view_item layout, whose root is a FrameLayout holding one
 * required image view. The inflate overloads build the tree and pass it to bind, which finds
 * channel_img by id. bind throws if that view is absent, and also exposes the root view through
 * the root field.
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

public final class PastWeekChannelRecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView channelImg;

  /**
   * Not searched for: bind fills it with the root view cast to FrameLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  private PastWeekChannelRecyclerViewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView channelImg, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.channelImg = channelImg;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastWeekChannelRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastWeekChannelRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.past_week_channel_recycler_view_item, parent, false);
    // A true flag uses the parent directly, so the parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastWeekChannelRecyclerViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one lookup can fail, so the error path below can only ever name channel_img.
    missingId: {
      id = R.id.channel_img;
      ImageView channelImg = ViewBindings.findChildViewById(rootView, id);
      if (channelImg == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here rather than the
      // missing-view error.
      FrameLayout root = (FrameLayout) rootView;

      return new PastWeekChannelRecyclerViewItemBinding((FrameLayout) rootView, channelImg, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
