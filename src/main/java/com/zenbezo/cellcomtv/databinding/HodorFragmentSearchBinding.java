/*
 * Binds the search layout, rooted at a RelativeLayout, to thirteen typed views: the keyboard
 * wrapper, the focus-managing layout and focus view, the auto-complete and results containers, the
 * titles, the dividers, a background view and an arrow image. Either inflate overload creates the
 * tree from its resource and passes the root to bind. bind looks the views up one id at a time in
 * declaration order. No field refers to the root itself, since every field comes from a lookup
 * below it. A missing id stops bind with an exception naming that id.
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
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.SearchFocusView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableSearchRelativeLayout;

public final class HodorFragmentSearchBinding implements ViewBinding {
  /**
   * Held only for getRoot. bind casts the passed view to RelativeLayout only after every lookup,
   * so a root of another class fails with ClassCastException once all children have been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelsUpArrow;

  @NonNull
  public final FrameLayout searchAutoCompleteContainer;

  @NonNull
  public final CTVTextView searchAutoCompleteTitle;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View searchContainerBackground;

  @NonNull
  public final FocusManageableSearchRelativeLayout searchFocusManageableLayout;

  @NonNull
  public final SearchFocusView searchFocusView;

  @NonNull
  public final ImageView searchHorizontalDivider;

  @NonNull
  public final RelativeLayout searchKeyboardAndResultsContainerLayout;

  @NonNull
  public final CTVKeyboardWrapper searchKeyboardWrapper;

  @NonNull
  public final CTVTextView searchPlaceholderTitle;

  @NonNull
  public final FrameLayout searchResultsContainer;

  @NonNull
  public final RelativeLayout searchResultsLayout;

  @NonNull
  public final ImageView searchVerticalDivider;

  /**
   * Private; bind is the only caller and passes thirteen views, all of which it has checked for
   * null.
   */
  private HodorFragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView channelsUpArrow, @NonNull FrameLayout searchAutoCompleteContainer,
      @NonNull CTVTextView searchAutoCompleteTitle, @NonNull View searchContainerBackground,
      @NonNull FocusManageableSearchRelativeLayout searchFocusManageableLayout,
      @NonNull SearchFocusView searchFocusView, @NonNull ImageView searchHorizontalDivider,
      @NonNull RelativeLayout searchKeyboardAndResultsContainerLayout,
      @NonNull CTVKeyboardWrapper searchKeyboardWrapper,
      @NonNull CTVTextView searchPlaceholderTitle, @NonNull FrameLayout searchResultsContainer,
      @NonNull RelativeLayout searchResultsLayout, @NonNull ImageView searchVerticalDivider) {
    this.rootView = rootView;
    this.channelsUpArrow = channelsUpArrow;
    this.searchAutoCompleteContainer = searchAutoCompleteContainer;
    this.searchAutoCompleteTitle = searchAutoCompleteTitle;
    this.searchContainerBackground = searchContainerBackground;
    this.searchFocusManageableLayout = searchFocusManageableLayout;
    this.searchFocusView = searchFocusView;
    this.searchHorizontalDivider = searchHorizontalDivider;
    this.searchKeyboardAndResultsContainerLayout = searchKeyboardAndResultsContainerLayout;
    this.searchKeyboardWrapper = searchKeyboardWrapper;
    this.searchPlaceholderTitle = searchPlaceholderTitle;
    this.searchResultsContainer = searchResultsContainer;
    this.searchResultsLayout = searchResultsLayout;
    this.searchVerticalDivider = searchVerticalDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HodorFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HodorFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater build layout params, and false keeps it from attaching, so bind
    // gets this layout's root. Attaching happens below only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.hodor_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HodorFragmentSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id in "id".
    int id;
    missingId: {
      id = R.id.channels_up_arrow;
      // findChildViewById only searches below rootView. With a root that is not a ViewGroup, every
      // lookup returns null, so bind fails on this first id, channels_up_arrow.
      ImageView channelsUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (channelsUpArrow == null) {
        break missingId;
      }

      id = R.id.search_auto_complete_container;
      FrameLayout searchAutoCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchAutoCompleteContainer == null) {
        break missingId;
      }

      id = R.id.search_auto_complete_title;
      CTVTextView searchAutoCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchAutoCompleteTitle == null) {
        break missingId;
      }

      id = R.id.search_container_background;
      View searchContainerBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerBackground == null) {
        break missingId;
      }

      id = R.id.search_focus_manageable_layout;
      // A view with this id whose class is not the declared focus-managing layout throws
      // ClassCastException here rather than reaching the null check.
      FocusManageableSearchRelativeLayout searchFocusManageableLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFocusManageableLayout == null) {
        break missingId;
      }

      id = R.id.search_focus_view;
      SearchFocusView searchFocusView = ViewBindings.findChildViewById(rootView, id);
      if (searchFocusView == null) {
        break missingId;
      }

      id = R.id.search_horizontal_divider;
      ImageView searchHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.search_keyboard_and_results_container_layout;
      // Containers such as this one are found by id like any leaf view, and the search covers the
      // whole subtree, not just direct children.
      RelativeLayout searchKeyboardAndResultsContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyboardAndResultsContainerLayout == null) {
        break missingId;
      }

      id = R.id.search_keyboard_wrapper;
      CTVKeyboardWrapper searchKeyboardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyboardWrapper == null) {
        break missingId;
      }

      id = R.id.search_placeholder_title;
      CTVTextView searchPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceholderTitle == null) {
        break missingId;
      }

      id = R.id.search_results_container;
      FrameLayout searchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsContainer == null) {
        break missingId;
      }

      id = R.id.search_results_layout;
      RelativeLayout searchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsLayout == null) {
        break missingId;
      }

      id = R.id.search_vertical_divider;
      ImageView searchVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchVerticalDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups, so a missing view is reported
      // before a wrong root type.
      return new HodorFragmentSearchBinding((RelativeLayout) rootView, channelsUpArrow,
          searchAutoCompleteContainer, searchAutoCompleteTitle, searchContainerBackground,
          searchFocusManageableLayout, searchFocusView, searchHorizontalDivider,
          searchKeyboardAndResultsContainerLayout, searchKeyboardWrapper, searchPlaceholderTitle,
          searchResultsContainer, searchResultsLayout, searchVerticalDivider);
    }
    // Example: with every id through search_results_container found and search_results_layout
    // absent, id is R.id.search_results_layout. The message ends in that id/search_results_layout
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
