/*
 * Binds the past_week_channel_view_pager_item_hodor layout, whose FrameLayout root must contain an
 * image view with id channel_img. The inflate overloads build the tree and hand it to bind, which
 * looks up that image and throws if it is absent. The root view is exposed through both getRoot
 * and the root field.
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

public final class PastWeekChannelViewPagerItemHodorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView channelImg;

  /**
   * bind sets this from the cast root view, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout root;

  private PastWeekChannelViewPagerItemHodorBinding(@NonNull FrameLayout rootView,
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
  public static PastWeekChannelViewPagerItemHodorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastWeekChannelViewPagerItemHodorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. Attaching is done by hand, and a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.past_week_channel_view_pager_item_hodor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastWeekChannelViewPagerItemHodorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.channel_img;
      ImageView channelImg = ViewBindings.findChildViewById(rootView, id);
      if (channelImg == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or a ClassCastException is thrown here after the image
      // lookup has passed.
      FrameLayout root = (FrameLayout) rootView;

      return new PastWeekChannelViewPagerItemHodorBinding((FrameLayout) rootView, channelImg, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
