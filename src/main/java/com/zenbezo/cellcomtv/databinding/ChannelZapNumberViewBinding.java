/*
 * Binds the channel zap number layout, exposing its rounded image and number text under a
 * ConstraintLayout root. The inflate overloads pass the new root to bind, which resolves both ids
 * in order and returns an immutable holder, or throws naming the first id it could not find.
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
 * Binding class for the {@code channel_zap_number_view} layout (root: {@link ConstraintLayout}).
 */
public final class ChannelZapNumberViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView roundedChannelZapNumberItemIv;

  @NonNull
  public final CTVTextView zapNumberCtv;

  /**
   * Called only from bind once both lookups have succeeded.
   */
  private ChannelZapNumberViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView roundedChannelZapNumberItemIv, @NonNull CTVTextView zapNumberCtv) {
    this.rootView = rootView;
    this.roundedChannelZapNumberItemIv = roundedChannelZapNumberItemIv;
    this.zapNumberCtv = zapNumberCtv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelZapNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelZapNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root for bind; any
    // attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.channel_zap_number_view, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelZapNumberViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image uses the same id as the no-shadow variant's image, so code can reach that image
      // by one id in either layout.
      id = R.id.rounded_channel_zap_number_item_iv;
      ImageView roundedChannelZapNumberItemIv = ViewBindings.findChildViewById(rootView, id);
      if (roundedChannelZapNumberItemIv == null) {
        break missingId;
      }

      id = R.id.zap_number_ctv;
      CTVTextView zapNumberCtv = ViewBindings.findChildViewById(rootView, id);
      if (zapNumberCtv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ChannelZapNumberViewBinding((ConstraintLayout) rootView,
          roundedChannelZapNumberItemIv, zapNumberCtv);
    }
    // Example: the image is found but the text is not, so id is R.id.zap_number_ctv and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
