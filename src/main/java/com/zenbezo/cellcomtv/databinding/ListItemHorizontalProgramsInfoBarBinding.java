/*
 * Gives typed access to the views of the list_item_horizontal_programs_info_bar layout: a
 * LinearLayout root holding a plain RecyclerView for past programs and a
 * HorizontalPlayerRecyclerView. Both inflate overloads end in bind, which looks up each child once
 * and either returns a binding with every field set or throws. As a result, no instance ever
 * exists with a null view field.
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
import com.zenbezo.cellcomtv.views.player.HorizontalPlayerRecyclerView;

public final class ListItemHorizontalProgramsInfoBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView horizontalInfoBarPastPrograms;

  @NonNull
  public final HorizontalPlayerRecyclerView horizontalInfoBarRecyclerView;

  private ListItemHorizontalProgramsInfoBarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView horizontalInfoBarPastPrograms,
      @NonNull HorizontalPlayerRecyclerView horizontalInfoBarRecyclerView) {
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
  public static ListItemHorizontalProgramsInfoBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHorizontalProgramsInfoBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so the root gets layout params suited to it, but it is
    // never attached here. addView attaches it only when attachToParent is true, and then parent
    // must be non-null or the call ends in a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_horizontal_programs_info_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHorizontalProgramsInfoBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // still holds the id that was not found.
    missingId: {
      id = R.id.horizontal_info_bar_past_programs;
      RecyclerView horizontalInfoBarPastPrograms = ViewBindings.findChildViewById(rootView, id);
      if (horizontalInfoBarPastPrograms == null) {
        break missingId;
      }

      id = R.id.horizontal_info_bar_recycler_view;
      HorizontalPlayerRecyclerView horizontalInfoBarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalInfoBarRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type makes
      // this throw ClassCastException instead of returning.
      return new ListItemHorizontalProgramsInfoBarBinding((LinearLayout) rootView,
          horizontalInfoBarPastPrograms, horizontalInfoBarRecyclerView);
    }
    // getResourceName turns the numeric id into a readable name such as
    // package:id/horizontal_info_bar_recycler_view, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
