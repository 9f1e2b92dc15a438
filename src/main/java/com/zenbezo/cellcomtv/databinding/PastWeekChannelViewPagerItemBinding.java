/*
 * Binds the past_week_channel_view_pager_item layout, a FrameLayout root with three required
 * children: an image, a text view and a divider. Both inflate overloads build the tree and
 * delegate to bind. bind looks each child up by id in order and builds the instance only when all
 * three are found, else it throws naming the first missing id. The root view is exposed both
 * through getRoot and through the root field.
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
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class PastWeekChannelViewPagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView channelImg;

  @NonNull
  public final CTVTextView channelNumber;

  /**
   * Typed as a plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Same object as rootView: bind passes the cast root view for both.
   */
  @NonNull
  public final FrameLayout root;

  private PastWeekChannelViewPagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView channelImg, @NonNull CTVTextView channelNumber, @NonNull View divider,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.channelImg = channelImg;
    this.channelNumber = channelNumber;
    this.divider = divider;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastWeekChannelViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastWeekChannelViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.past_week_channel_view_pager_item, parent, false);
    // When the flag is true the parent is dereferenced, so it must be non-null then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastWeekChannelViewPagerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order channel_img, channelNumber, divider. The first null result
    // breaks to the throw below with id still set to that view's id.
    missingId: {
      id = R.id.channel_img;
      ImageView channelImg = ViewBindings.findChildViewById(rootView, id);
      if (channelImg == null) {
        break missingId;
      }

      id = R.id.channelNumber;
      CTVTextView channelNumber = ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      FrameLayout root = (FrameLayout) rootView;

      return new PastWeekChannelViewPagerItemBinding((FrameLayout) rootView, channelImg,
          channelNumber, divider, root);
    }
    // Reached only by a break. The failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
