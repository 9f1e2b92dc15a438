/*
 * Binds the channel zap number layout variant that has no shadow, exposing its rounded image and
 * number text under a ConstraintLayout root. inflate creates the root and hands it to bind, which
 * finds both views by id and returns an immutable holder, or throws naming the first id it could
 * not find.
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

/**
 * Binding class for the {@code channel_zap_number_no_shadow_view} layout (root: {@link ConstraintLayout}).
 */
public final class ChannelZapNumberNoShadowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView roundedChannelZapNumberItemIv;

  @NonNull
  public final CTVTextView zapNumberNoShadowCtv;

  /**
   * Private, so bind is the only way to build one, and it checks both views first.
   */
  private ChannelZapNumberNoShadowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView roundedChannelZapNumberItemIv,
      @NonNull CTVTextView zapNumberNoShadowCtv) {
    this.rootView = rootView;
    this.roundedChannelZapNumberItemIv = roundedChannelZapNumberItemIv;
    this.zapNumberNoShadowCtv = zapNumberNoShadowCtv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelZapNumberNoShadowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelZapNumberNoShadowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout's root, which the cast in bind
    // depends on; parent, when given, only sets layout params.
    View root = inflater.inflate(R.layout.channel_zap_number_no_shadow_view, parent, false);
    // attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelZapNumberNoShadowViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order, so if both views are absent, only the image id is reported.
      id = R.id.rounded_channel_zap_number_item_iv;
      ImageView roundedChannelZapNumberItemIv = ViewBindings.findChildViewById(rootView, id);
      if (roundedChannelZapNumberItemIv == null) {
        break missingId;
      }

      id = R.id.zap_number_no_shadow_ctv;
      CTVTextView zapNumberNoShadowCtv = ViewBindings.findChildViewById(rootView, id);
      if (zapNumberNoShadowCtv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ChannelZapNumberNoShadowViewBinding((ConstraintLayout) rootView,
          roundedChannelZapNumberItemIv, zapNumberNoShadowCtv);
    }
    // After a break, id names the failed lookup; for example, a missing text view yields
    // R.id.zap_number_no_shadow_ctv in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
