/*
 * Gives typed access to the views of the search layout, whose root is a LinearLayout. inflate
 * creates the layout without attaching it through the inflater, optionally adds it to the parent,
 * then delegates to bind. bind resolves ten required descendants by id in a fixed order and either
 * returns a fully populated holder or throws, naming the first missing id. Fields are final and
 * set once in the private constructor, so a binding never changes which views it points to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.SearchFocusView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableSearchRelativeLayout;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the given view to LinearLayout after all lookups
   * pass, so a root of any other type throws ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout searchAutoCompleteContainer;

  @NonNull
  public final CTVTextView searchAutoCompleteTitle;

  /**
   * The view under this id must be a FocusManageableSearchRelativeLayout; findChildViewById
   * returns a generic type, so the assignment throws ClassCastException for any other class.
   */
  @NonNull
  public final FocusManageableSearchRelativeLayout searchFocusManageableLayout;

  @NonNull
  public final SearchFocusView searchFocusView;

  @NonNull
  public final ImageView searchHorizontalDivider;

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
   * Private, so an instance can only come from bind, which passes a non-null view for every
   * argument.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout searchAutoCompleteContainer,
      @NonNull CTVTextView searchAutoCompleteTitle,
      @NonNull FocusManageableSearchRelativeLayout searchFocusManageableLayout,
      @NonNull SearchFocusView searchFocusView, @NonNull ImageView searchHorizontalDivider,
      @NonNull CTVKeyboardWrapper searchKeyboardWrapper,
      @NonNull CTVTextView searchPlaceholderTitle, @NonNull FrameLayout searchResultsContainer,
      @NonNull RelativeLayout searchResultsLayout, @NonNull ImageView searchVerticalDivider) {
    this.rootView = rootView;
    this.searchAutoCompleteContainer = searchAutoCompleteContainer;
    this.searchAutoCompleteTitle = searchAutoCompleteTitle;
    this.searchFocusManageableLayout = searchFocusManageableLayout;
    this.searchFocusView = searchFocusView;
    this.searchHorizontalDivider = searchHorizontalDivider;
    this.searchKeyboardWrapper = searchKeyboardWrapper;
    this.searchPlaceholderTitle = searchPlaceholderTitle;
    this.searchResultsContainer = searchResultsContainer;
    this.searchResultsLayout = searchResultsLayout;
    this.searchVerticalDivider = searchVerticalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and returns the binding without adding the root to any parent.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only provides layout params here; passing false keeps the
    // inflater from returning the parent and leaves the attaching to the addView below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // With attachToParent true the parent must not be null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing and bind throws, the root has
    // already been added to the parent and stays there.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id naming exactly the view not
      // found. For example, if search_focus_view is absent, the first three lookups succeed and
      // the error reports search_focus_view.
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

      id = R.id.search_focus_manageable_layout;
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

      // Reached only when all ten lookups returned non-null views.
      return new FragmentSearchBinding((LinearLayout) rootView, searchAutoCompleteContainer,
          searchAutoCompleteTitle, searchFocusManageableLayout, searchFocusView,
          searchHorizontalDivider, searchKeyboardWrapper, searchPlaceholderTitle,
          searchResultsContainer, searchResultsLayout, searchVerticalDivider);
    }
    // Resolves the failing int id into its resource name for the exception text;
    // Resources.getResourceName itself throws NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
