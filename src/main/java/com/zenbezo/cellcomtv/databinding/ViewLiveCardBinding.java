/*
 * Gives typed access to the five required child views of the view_live_card layout so callers skip
 * repeated lookups. Either inflate overload builds the tree and passes it to bind, which finds
 * each child by id and throws if one is absent. bind can also wrap a tree that was inflated
 * elsewhere. The zap number area is kept as a nested binding, so its inner views are reached
 * through channelZapNumberNoShadowCl.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewLiveCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built in bind from the child with id channel_zap_number_no_shadow_cl, so it holds a binding
   * object, not the raw view.
   */
  @NonNull
  public final ChannelZapNumberNoShadowViewBinding channelZapNumberNoShadowCl;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final FrameLayout mainImageLayout;

  @NonNull
  public final CTVTextView mainTextCardView;

  @NonNull
  public final CTVSeekBar progressBar;

  /**
   * Private, so every instance comes from bind after each argument has been found non-null.
   */
  private ViewLiveCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ChannelZapNumberNoShadowViewBinding channelZapNumberNoShadowCl,
      @NonNull ImageView mainImage, @NonNull FrameLayout mainImageLayout,
      @NonNull CTVTextView mainTextCardView, @NonNull CTVSeekBar progressBar) {
    this.rootView = rootView;
    this.channelZapNumberNoShadowCl = channelZapNumberNoShadowCl;
    this.mainImage = mainImage;
    this.mainImageLayout = mainImageLayout;
    this.mainTextCardView = mainTextCardView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent with attachToRoot false, so the parent still supplies
   * the root's layout params. The root is then added by hand only when attachToParent is true, and
   * in that case parent must be non-null.
   */
  @NonNull
  public static ViewLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one id is reported even
    // when several are absent.
    missingId: {
      id = R.id.channel_zap_number_no_shadow_cl;
      View channelZapNumberNoShadowCl = ViewBindings.findChildViewById(rootView, id);
      if (channelZapNumberNoShadowCl == null) {
        break missingId;
      }
      ChannelZapNumberNoShadowViewBinding binding_channelZapNumberNoShadowCl = ChannelZapNumberNoShadowViewBinding.bind(channelZapNumberNoShadowCl);

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_image_layout;
      FrameLayout mainImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainImageLayout == null) {
        break missingId;
      }

      id = R.id.main_text_card_view;
      CTVTextView mainTextCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextCardView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CTVSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ViewLiveCardBinding((RelativeLayout) rootView, binding_channelZapNumberNoShadowCl,
          mainImage, mainImageLayout, mainTextCardView, progressBar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // one ending in id/progress_bar when the seek bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
