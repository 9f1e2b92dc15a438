/*
 * Gives typed access to the list_item_horizontal_programs_info_bar_kaltura layout, whose
 * LinearLayout root holds a plain RecyclerView and a KHorizontalPlayerRecyclerView. The shape
 * matches the non-Kaltura info bar binding, and both use the same two view ids; only the second
 * list's class and the inflated layout differ. Each inflate path funnels into bind, so every
 * instance carries both views.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.views.KHorizontalPlayerRecyclerView;

public final class ListItemHorizontalProgramsInfoBarKalturaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView horizontalInfoBarPastPrograms;

  @NonNull
  public final KHorizontalPlayerRecyclerView horizontalInfoBarRecyclerView;

  private ListItemHorizontalProgramsInfoBarKalturaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView horizontalInfoBarPastPrograms,
      @NonNull KHorizontalPlayerRecyclerView horizontalInfoBarRecyclerView) {
    this.rootView = rootView;
    this.horizontalInfoBarPastPrograms = horizontalInfoBarPastPrograms;
    this.horizontalInfoBarRecyclerView = horizontalInfoBarRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHorizontalProgramsInfoBarKalturaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no parent-derived layout params and is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHorizontalProgramsInfoBarKalturaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; a separate addView call does the attaching,
    // which fails with a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_horizontal_programs_info_bar_kaltura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHorizontalProgramsInfoBarKalturaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first one returning null breaks out, and later ids are never
    // checked.
    missingId: {
      id = R.id.horizontal_info_bar_past_programs;
      RecyclerView horizontalInfoBarPastPrograms = ViewBindings.findChildViewById(rootView, id);
      if (horizontalInfoBarPastPrograms == null) {
        break missingId;
      }

      id = R.id.horizontal_info_bar_recycler_view;
      // The found view is assigned to KHorizontalPlayerRecyclerView without a check, so a layout
      // declaring another view class under this id fails at this assignment with
      // ClassCastException.
      KHorizontalPlayerRecyclerView horizontalInfoBarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalInfoBarRecyclerView == null) {
        break missingId;
      }

      return new ListItemHorizontalProgramsInfoBarKalturaBinding((LinearLayout) rootView,
          horizontalInfoBarPastPrograms, horizontalInfoBarRecyclerView);
    }
    // If the past-programs list is present but the second list is missing, id holds
    // horizontal_info_bar_recycler_view here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
