/*
 * Binds the k_fragment_past_week layout, whose root is a FocusManageablePastWeekRelativeLayout, to
 * typed fields. The inflate overloads build the tree and pass its root to bind. bind looks up
 * eight required descendants by id and either constructs the binding or throws, naming the first
 * id not found. The root is exposed twice, privately as rootView behind getRoot and publicly as
 * focusManageableLayout, and both hold the same object.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageablePastWeekRelativeLayout;

public final class KFragmentPastWeekBinding implements ViewBinding {
  @NonNull
  private final FocusManageablePastWeekRelativeLayout rootView;

  /**
   * Every public field is non-null on an instance, because bind constructs one only after all
   * eight lookups return a view.
   */
  @NonNull
  public final ImageView channelViewPagerHighlightSelector;

  @NonNull
  public final LinearLayout channelsDividerLayout;

  @NonNull
  public final ViewPager channelsViewPager;

  @NonNull
  public final ImageView daysDivider;

  @NonNull
  public final RecyclerView daysRecyclerView;

  @NonNull
  public final CTVTextView everythingAiredOnChannelTextView;

  /**
   * Holds the root itself, not a child, so it is filled by a cast in bind rather than by an id
   * lookup.
   */
  @NonNull
  public final FocusManageablePastWeekRelativeLayout focusManageableLayout;

  /**
   * Declared as the custom CTVProgressBar, so a plain ProgressBar under loading_programs_progress
   * fails the cast in bind rather than being accepted.
   */
  @NonNull
  public final CTVProgressBar loadingProgramsProgress;

  @NonNull
  public final FrameLayout programsContainer;

  private KFragmentPastWeekBinding(
      @NonNull FocusManageablePastWeekRelativeLayout rootView,
      @NonNull ImageView channelViewPagerHighlightSelector,
      @NonNull LinearLayout channelsDividerLayout, @NonNull ViewPager channelsViewPager,
      @NonNull ImageView daysDivider, @NonNull RecyclerView daysRecyclerView,
      @NonNull CTVTextView everythingAiredOnChannelTextView,
      @NonNull FocusManageablePastWeekRelativeLayout focusManageableLayout,
      @NonNull CTVProgressBar loadingProgramsProgress, @NonNull FrameLayout programsContainer) {
    this.rootView = rootView;
    this.channelViewPagerHighlightSelector = channelViewPagerHighlightSelector;
    this.channelsDividerLayout = channelsDividerLayout;
    this.channelsViewPager = channelsViewPager;
    this.daysDivider = daysDivider;
    this.daysRecyclerView = daysRecyclerView;
    this.everythingAiredOnChannelTextView = everythingAiredOnChannelTextView;
    this.focusManageableLayout = focusManageableLayout;
    this.loadingProgramsProgress = loadingProgramsProgress;
    this.programsContainer = programsContainer;
  }

  @Override
  @NonNull
  public FocusManageablePastWeekRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KFragmentPastWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentPastWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, addView below does
    // the attaching, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.k_fragment_past_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentPastWeekBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow alphabetical order of id name. The root cast sits among them but does not
    // touch id.
    missingId: {
      id = R.id.channel_view_pager_highlight_selector;
      ImageView channelViewPagerHighlightSelector = ViewBindings.findChildViewById(rootView, id);
      if (channelViewPagerHighlightSelector == null) {
        break missingId;
      }

      id = R.id.channels_divider_layout;
      LinearLayout channelsDividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelsDividerLayout == null) {
        break missingId;
      }

      id = R.id.channels_view_pager;
      ViewPager channelsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (channelsViewPager == null) {
        break missingId;
      }

      id = R.id.days_divider;
      ImageView daysDivider = ViewBindings.findChildViewById(rootView, id);
      if (daysDivider == null) {
        break missingId;
      }

      id = R.id.days_recycler_view;
      RecyclerView daysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (daysRecyclerView == null) {
        break missingId;
      }

      id = R.id.everything_aired_on_channel_text_view;
      CTVTextView everythingAiredOnChannelTextView = ViewBindings.findChildViewById(rootView, id);
      if (everythingAiredOnChannelTextView == null) {
        break missingId;
      }

      // This cast happens before the last two lookups. A wrong root type therefore throws
      // ClassCastException even when loading_programs_progress or programs_container is also
      // missing, and the missing-view message is never reached.
      FocusManageablePastWeekRelativeLayout focusManageableLayout = (FocusManageablePastWeekRelativeLayout) rootView;

      id = R.id.loading_programs_progress;
      CTVProgressBar loadingProgramsProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgramsProgress == null) {
        break missingId;
      }

      id = R.id.programs_container;
      FrameLayout programsContainer = ViewBindings.findChildViewById(rootView, id);
      if (programsContainer == null) {
        break missingId;
      }

      // The same root is cast again for the constructor's rootView argument. Since the earlier
      // cast succeeded, this one cannot fail.
      return new KFragmentPastWeekBinding((FocusManageablePastWeekRelativeLayout) rootView,
          channelViewPagerHighlightSelector, channelsDividerLayout, channelsViewPager, daysDivider,
          daysRecyclerView, everythingAiredOnChannelTextView, focusManageableLayout,
          loadingProgramsProgress, programsContainer);
    }
    // id keeps the last value assigned before the break. For example, if only programs_container
    // is missing, every earlier lookup succeeded and id equals R.id.programs_container here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
