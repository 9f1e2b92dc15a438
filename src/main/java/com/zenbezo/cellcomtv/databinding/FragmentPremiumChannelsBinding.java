/*
 * Binds the fragment_premium_channels layout: a focus-managing frame layout root holding a
 * recycler view, a close button text and a title text. The inflate overloads create the tree and
 * pass its root to bind, which takes the root itself as the main-layout field and looks up the
 * other three views by id. The binding is built only when all three lookups succeed. Otherwise the
 * first missing id is named in a NullPointerException.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageablePremiumChannelsFrameLayout;

public final class FragmentPremiumChannelsBinding implements ViewBinding {
  @NonNull
  private final FocusManageablePremiumChannelsFrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final FocusManageablePremiumChannelsFrameLayout premiumChannelMainLayout;

  @NonNull
  public final RecyclerView premiumChannelRecyclerView;

  @NonNull
  public final CTVTextView premiumChannelsCloseButton;

  @NonNull
  public final CTVTextView premiumChannelsTitle;

  private FragmentPremiumChannelsBinding(
      @NonNull FocusManageablePremiumChannelsFrameLayout rootView,
      @NonNull FocusManageablePremiumChannelsFrameLayout premiumChannelMainLayout,
      @NonNull RecyclerView premiumChannelRecyclerView,
      @NonNull CTVTextView premiumChannelsCloseButton, @NonNull CTVTextView premiumChannelsTitle) {
    this.rootView = rootView;
    this.premiumChannelMainLayout = premiumChannelMainLayout;
    this.premiumChannelRecyclerView = premiumChannelRecyclerView;
    this.premiumChannelsCloseButton = premiumChannelsCloseButton;
    this.premiumChannelsTitle = premiumChannelsTitle;
  }

  @Override
  @NonNull
  public FocusManageablePremiumChannelsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here. Attaching is left to addView, which
    // fails when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_premium_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The main layout is the root, so it is cast instead of looked up: findChildViewById
      // searches only below rootView and would return null for it. A root of any other type throws
      // ClassCastException here, before any child is checked.
      FocusManageablePremiumChannelsFrameLayout premiumChannelMainLayout = (FocusManageablePremiumChannelsFrameLayout) rootView;

      id = R.id.premium_channel_recycler_view;
      // Returns null if no descendant has this id, which breaks out with id naming the missing
      // view.
      RecyclerView premiumChannelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (premiumChannelRecyclerView == null) {
        break missingId;
      }

      id = R.id.premium_channels_close_button;
      CTVTextView premiumChannelsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumChannelsCloseButton == null) {
        break missingId;
      }

      id = R.id.premium_channels_title;
      CTVTextView premiumChannelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumChannelsTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so both fields receive the same
      // instance.
      return new FragmentPremiumChannelsBinding((FocusManageablePremiumChannelsFrameLayout) rootView,
          premiumChannelMainLayout, premiumChannelRecyclerView, premiumChannelsCloseButton,
          premiumChannelsTitle);
    }
    // Reports the first missing view by its package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
