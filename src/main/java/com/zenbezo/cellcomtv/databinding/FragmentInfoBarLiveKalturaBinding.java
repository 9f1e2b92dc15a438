/*
 * Inflates the fragment_info_bar_live_kaltura layout and holds typed, non-null references to its
 * FrameLayout root and nine descendants. These are two images, three containers, a channel
 * RecyclerView, a KChannelsVerticalRecyclerView, a CTVTextView and an InfoBarTopTitleView. Callers
 * get everything either through inflate or through bind on an already inflated view. Both inflate
 * overloads inflate detached, attach only when asked and then call bind. bind resolves the nine
 * IDs one after another and stops at the first absent one, so a single call reports one missing
 * view even if several are gone.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.views.KChannelsVerticalRecyclerView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;

public final class FragmentInfoBarLiveKalturaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView channelNavigatorEpgRightImg;

  @NonNull
  public final ImageView imageChannelsBg;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final LinearLayout layoutRecordError;

  @NonNull
  public final FrameLayout layoutVerticalList;

  /**
   * Declared as a plain RecyclerView, so any RecyclerView subclass in the layout satisfies it.
   * recyclerVerticalEpg, by contrast, must be a KChannelsVerticalRecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerChannels;

  @NonNull
  public final KChannelsVerticalRecyclerView recyclerVerticalEpg;

  @NonNull
  public final CTVTextView textRecordError;

  @NonNull
  public final InfoBarTopTitleView titleView;

  private FragmentInfoBarLiveKalturaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView channelNavigatorEpgRightImg, @NonNull ImageView imageChannelsBg,
      @NonNull RelativeLayout layoutMain, @NonNull LinearLayout layoutRecordError,
      @NonNull FrameLayout layoutVerticalList, @NonNull RecyclerView recyclerChannels,
      @NonNull KChannelsVerticalRecyclerView recyclerVerticalEpg,
      @NonNull CTVTextView textRecordError, @NonNull InfoBarTopTitleView titleView) {
    this.rootView = rootView;
    this.channelNavigatorEpgRightImg = channelNavigatorEpgRightImg;
    this.imageChannelsBg = imageChannelsBg;
    this.layoutMain = layoutMain;
    this.layoutRecordError = layoutRecordError;
    this.layoutVerticalList = layoutVerticalList;
    this.recyclerChannels = recyclerChannels;
    this.recyclerVerticalEpg = recyclerVerticalEpg;
    this.textRecordError = textRecordError;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBarLiveKalturaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout parameters are not turned into LayoutParams until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBarLiveKalturaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching inside inflate would make it return the parent instead of the layout's root.
    // Inflating detached and then calling addView keeps root pointing at the FrameLayout that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_info_bar_live_kaltura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBarLiveKalturaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. If both layout_main and title_view were absent, id would still
      // hold R.id.layout_main at the break, so the message names layout_main only.
      id = R.id.channel_navigator_epg_right_img;
      ImageView channelNavigatorEpgRightImg = ViewBindings.findChildViewById(rootView, id);
      if (channelNavigatorEpgRightImg == null) {
        break missingId;
      }

      id = R.id.image_channels_bg;
      ImageView imageChannelsBg = ViewBindings.findChildViewById(rootView, id);
      if (imageChannelsBg == null) {
        break missingId;
      }

      id = R.id.layout_main;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layout_record_error;
      LinearLayout layoutRecordError = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordError == null) {
        break missingId;
      }

      id = R.id.layout_vertical_list;
      FrameLayout layoutVerticalList = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerticalList == null) {
        break missingId;
      }

      id = R.id.recycler_channels;
      RecyclerView recyclerChannels = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChannels == null) {
        break missingId;
      }

      id = R.id.recycler_vertical_epg;
      // The expected type comes from this variable. findChildViewById's result is cast on
      // assignment, so a view with this ID but of another class throws ClassCastException here,
      // not the missing-ID error.
      KChannelsVerticalRecyclerView recyclerVerticalEpg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVerticalEpg == null) {
        break missingId;
      }

      id = R.id.text_record_error;
      CTVTextView textRecordError = ViewBindings.findChildViewById(rootView, id);
      if (textRecordError == null) {
        break missingId;
      }

      id = R.id.title_view;
      InfoBarTopTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast happens only after all nine views are found, so a non-FrameLayout root
      // throws ClassCastException at this point.
      return new FragmentInfoBarLiveKalturaBinding((FrameLayout) rootView, channelNavigatorEpgRightImg,
          imageChannelsBg, layoutMain, layoutRecordError, layoutVerticalList, recyclerChannels,
          recyclerVerticalEpg, textRecordError, titleView);
    }
    // getResourceName renders the stored id as package:type/entry text for the message, for
    // example one ending in id/title_view when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
