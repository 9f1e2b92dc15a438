/*
 * Gives typed access to the four required child views of the view_past_week_program_card layout.
 * The inflate overloads build the tree and delegate to bind. bind finds each child by id in a
 * fixed order and throws a NullPointerException naming the first one absent. The root must be a
 * RelativeLayout, since bind casts it for getRoot.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewPastWeekProgramCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView pastWeekProgramContinueTextView;

  /**
   * Found by id under the root in bind, so it is a view separate from the one returned by getRoot,
   * though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout pastWeekProgramLayout;

  @NonNull
  public final CTVTextView pastWeekProgramNameTextView;

  @NonNull
  public final CTVTextView pastWeekProgramTimeTextView;

  /**
   * Private, so only bind creates instances, after every child has been found.
   */
  private ViewPastWeekProgramCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView pastWeekProgramContinueTextView,
      @NonNull RelativeLayout pastWeekProgramLayout,
      @NonNull CTVTextView pastWeekProgramNameTextView,
      @NonNull CTVTextView pastWeekProgramTimeTextView) {
    this.rootView = rootView;
    this.pastWeekProgramContinueTextView = pastWeekProgramContinueTextView;
    this.pastWeekProgramLayout = pastWeekProgramLayout;
    this.pastWeekProgramNameTextView = pastWeekProgramNameTextView;
    this.pastWeekProgramTimeTextView = pastWeekProgramTimeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPastWeekProgramCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for the root's layout params while attachToRoot stays false. The root is added
   * to parent below only if attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ViewPastWeekProgramCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_past_week_program_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPastWeekProgramCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The four lookups run in field order. A break leaves id at the failed step, for example
    // R.id.past_week_program_name_text_view when only that view is absent.
    missingId: {
      id = R.id.past_week_program_continue_text_view;
      CTVTextView pastWeekProgramContinueTextView = ViewBindings.findChildViewById(rootView, id);
      if (pastWeekProgramContinueTextView == null) {
        break missingId;
      }

      id = R.id.past_week_program_layout;
      RelativeLayout pastWeekProgramLayout = ViewBindings.findChildViewById(rootView, id);
      if (pastWeekProgramLayout == null) {
        break missingId;
      }

      id = R.id.past_week_program_name_text_view;
      CTVTextView pastWeekProgramNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (pastWeekProgramNameTextView == null) {
        break missingId;
      }

      id = R.id.past_week_program_time_text_view;
      CTVTextView pastWeekProgramTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (pastWeekProgramTimeTextView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a RelativeLayout, even
      // though all four children were found.
      return new ViewPastWeekProgramCardBinding((RelativeLayout) rootView,
          pastWeekProgramContinueTextView, pastWeekProgramLayout, pastWeekProgramNameTextView,
          pastWeekProgramTimeTextView);
    }
    // The id from the break is turned into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
