/*
 * Binds the search_result_program_list_fragment layout: a ConstraintLayout root holding a
 * RecyclerView for results, a title text view and a divider. inflate creates the tree from the
 * layout resource and passes the root to bind. bind resolves the three children by id and builds
 * the binding through the private constructor. The divider is typed as plain View, so callers get
 * only View methods, such as visibility and layout changes, through it.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class SearchResultProgramListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView searchProgramListResult;

  @NonNull
  public final CTVTextView searchProgramListTitle;

  @NonNull
  public final View searchProgramListTitleDivider;

  private SearchResultProgramListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView searchProgramListResult,
      @NonNull CTVTextView searchProgramListTitle,
      @NonNull View searchProgramListTitleDivider) {
    this.rootView = rootView;
    this.searchProgramListResult = searchProgramListResult;
    this.searchProgramListTitle = searchProgramListTitle;
    this.searchProgramListTitleDivider = searchProgramListTitleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultProgramListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultProgramListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot false keeps the return
    // value as the inflated root; attaching is done by addView below.
    View root = inflater.inflate(R.layout.search_result_program_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultProgramListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.search_program_list_result;
      // findChildViewById takes its return type from the variable, so declaring it as RecyclerView
      // acts as a cast. That cast fails at runtime if the layout puts another view class under
      // this id.
      RecyclerView searchProgramListResult = ViewBindings.findChildViewById(rootView, id);
      if (searchProgramListResult == null) {
        break missingId;
      }

      id = R.id.search_program_list_title;
      CTVTextView searchProgramListTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchProgramListTitle == null) {
        break missingId;
      }

      id = R.id.search_program_list_title_divider;
      View searchProgramListTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchProgramListTitleDivider == null) {
        break missingId;
      }

      return new SearchResultProgramListFragmentBinding((ConstraintLayout) rootView,
          searchProgramListResult, searchProgramListTitle, searchProgramListTitleDivider);
    }
    // id is the one whose lookup just failed. With both the title and the divider missing, only
    // search_program_list_title is reported, because the title is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
