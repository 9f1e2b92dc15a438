/*
 * Binds the search_group_assets_layout layout, whose root is a LinearLayout, to three typed child
 * views: a title, a frame container and a divider image. inflate creates the tree from the
 * resource and calls bind. bind resolves each id in a fixed order before calling the private
 * constructor, so a binding either holds every view or is never created. The root is cast to
 * LinearLayout, so a layout with a different root type fails with ClassCastException in bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class SearchGroupAssetsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView searchAutoCompleteTitle;

  @NonNull
  public final FrameLayout searchGroupResultsListContainer;

  @NonNull
  public final ImageView searchHorizontalDivider;

  private SearchGroupAssetsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView searchAutoCompleteTitle,
      @NonNull FrameLayout searchGroupResultsListContainer,
      @NonNull ImageView searchHorizontalDivider) {
    this.rootView = rootView;
    this.searchAutoCompleteTitle = searchAutoCompleteTitle;
    this.searchGroupResultsListContainer = searchGroupResultsListContainer;
    this.searchHorizontalDivider = searchHorizontalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGroupAssetsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for callers with no container; the returned root has no parent and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGroupAssetsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root the parent's
    // layout params. It still returns the root view itself, which is what bind needs.
    View root = inflater.inflate(R.layout.search_group_assets_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGroupAssetsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.search_auto_complete_title;
      CTVTextView searchAutoCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchAutoCompleteTitle == null) {
        break missingId;
      }

      id = R.id.search_group_results_list_container;
      FrameLayout searchGroupResultsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchGroupResultsListContainer == null) {
        break missingId;
      }

      id = R.id.search_horizontal_divider;
      ImageView searchHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchHorizontalDivider == null) {
        break missingId;
      }

      return new SearchGroupAssetsLayoutBinding((LinearLayout) rootView, searchAutoCompleteTitle,
          searchGroupResultsListContainer, searchHorizontalDivider);
    }
    // Reached only through a break, with id set to the resource that was not found. The check
    // order (title, container, divider) decides which name is reported when several views are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
