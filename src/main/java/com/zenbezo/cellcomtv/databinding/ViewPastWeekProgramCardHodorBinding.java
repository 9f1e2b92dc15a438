/*
 * Gives typed access to the four required child views of the view_past_week_program_card_hodor
 * layout. Both inflate overloads build the tree and delegate to bind. bind looks up each child by
 * id and stops at the first miss with a NullPointerException that carries its resource name. The
 * layout root must be a RelativeLayout, which bind casts for getRoot.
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

public final class ViewPastWeekProgramCardHodorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView pastWeekProgramContinueTextView;

  /**
   * A RelativeLayout found below the root by id, so it is not the same view as getRoot returns.
   */
  @NonNull
  public final RelativeLayout pastWeekProgramLayout;

  @NonNull
  public final CTVTextView pastWeekProgramNameTextView;

  @NonNull
  public final CTVTextView pastWeekProgramTimeTextView;

  /**
   * Private, so bind is the only source of instances, and it supplies only views it has found.
   */
  private ViewPastWeekProgramCardHodorBinding(@NonNull RelativeLayout rootView,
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

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ViewPastWeekProgramCardHodorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent only to build layout params for the root. The separate addView runs only
   * when attachToParent is true, so a null parent is allowed only when it is false.
   */
  @NonNull
  public static ViewPastWeekProgramCardHodorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_past_week_program_card_hodor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPastWeekProgramCardHodorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order fixes which id is reported. If the continue and time views are both missing,
    // the block exits at the first step and names past_week_program_continue_text_view.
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

      // Reached only when all four children exist. A root that is not a RelativeLayout still fails
      // at this cast with a ClassCastException.
      return new ViewPastWeekProgramCardHodorBinding((RelativeLayout) rootView,
          pastWeekProgramContinueTextView, pastWeekProgramLayout, pastWeekProgramNameTextView,
          pastWeekProgramTimeTextView);
    }
    // Builds the message from the id held at the break, giving a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
