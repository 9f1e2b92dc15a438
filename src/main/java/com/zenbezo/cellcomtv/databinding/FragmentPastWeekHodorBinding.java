/*
 * Binds the views of the fragment_past_week_hodor layout to typed final fields, so callers can
 * reach the channel pager, the day list, the dividers, the loading indicator and the programs
 * container without repeated lookups. Both inflate overloads build the view tree and hand its root
 * to bind. bind resolves every required child by id in a fixed order and calls the private
 * constructor only when all ten are found. The first child that is not found ends the lookups and
 * becomes a NullPointerException naming its id, so a binding that is returned never holds a null
 * view.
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
import androidx.viewpager.widget.ViewPager;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageablePastWeekRelativeLayout;

public final class FragmentPastWeekHodorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView daysUpArrow;

  @NonNull
  public final CTVTextView everythingAiredOnChannelTextView;

  @NonNull
  public final FocusManageablePastWeekRelativeLayout focusManageableLayout;

  @NonNull
  public final CTVProgressBar loadingProgramsProgress;

  @NonNull
  public final FrameLayout programsContainer;

  private FragmentPastWeekHodorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView channelViewPagerHighlightSelector,
      @NonNull LinearLayout channelsDividerLayout, @NonNull ViewPager channelsViewPager,
      @NonNull ImageView daysDivider, @NonNull RecyclerView daysRecyclerView,
      @NonNull ImageView daysUpArrow, @NonNull CTVTextView everythingAiredOnChannelTextView,
      @NonNull FocusManageablePastWeekRelativeLayout focusManageableLayout,
      @NonNull CTVProgressBar loadingProgramsProgress, @NonNull FrameLayout programsContainer) {
    this.rootView = rootView;
    this.channelViewPagerHighlightSelector = channelViewPagerHighlightSelector;
    this.channelsDividerLayout = channelsDividerLayout;
    this.channelsViewPager = channelsViewPager;
    this.daysDivider = daysDivider;
    this.daysRecyclerView = daysRecyclerView;
    this.daysUpArrow = daysUpArrow;
    this.everythingAiredOnChannelTextView = everythingAiredOnChannelTextView;
    this.focusManageableLayout = focusManageableLayout;
    this.loadingProgramsProgress = loadingProgramsProgress;
    this.programsContainer = programsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPastWeekHodorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPastWeekHodorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params,
    // and attaching is done afterwards with addView. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_past_week_hodor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPastWeekHodorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the throw below, so
    // only a complete set of views reaches the return.
    missingId: {
      id = R.id.channel_view_pager_highlight_selector;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup or no child has the id. Because the first null stops
      // the search, if two views are missing only the one checked earlier in this order is
      // reported.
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

      id = R.id.days_up_arrow;
      ImageView daysUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (daysUpArrow == null) {
        break missingId;
      }

      id = R.id.everything_aired_on_channel_text_view;
      CTVTextView everythingAiredOnChannelTextView = ViewBindings.findChildViewById(rootView, id);
      if (everythingAiredOnChannelTextView == null) {
        break missingId;
      }

      id = R.id.focus_manageable_layout;
      FocusManageablePastWeekRelativeLayout focusManageableLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusManageableLayout == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentPastWeekHodorBinding((RelativeLayout) rootView,
          channelViewPagerHighlightSelector, channelsDividerLayout, channelsViewPager, daysDivider,
          daysRecyclerView, daysUpArrow, everythingAiredOnChannelTextView, focusManageableLayout,
          loadingProgramsProgress, programsContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
