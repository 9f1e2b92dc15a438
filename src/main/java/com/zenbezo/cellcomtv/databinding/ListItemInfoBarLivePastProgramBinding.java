/*
 * Gives typed access to the list_item_info_bar_live_past_program layout, a RelativeLayout root
 * with a details holder, a right arrow and three text views for program name, time and time label.
 * inflate creates the tree and hands it to bind. bind checks the five children in order and builds
 * the binding only when all exist, so each field is non-null on any instance. It reuses ids such
 * as layout_details_scroll_holder from the live item layout; here that id is bound as a
 * LinearLayout, not a RelativeLayout.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ListItemInfoBarLivePastProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same id is a RelativeLayout in the live info bar layout. Each binding declares the type
   * its own layout uses, so they cannot share a view type for it.
   */
  @NonNull
  public final LinearLayout layoutDetailsScrollHolder;

  @NonNull
  public final ImageView pastProgramArrowRight;

  @NonNull
  public final CTVTextView textDetailsHolderProgramName;

  @NonNull
  public final CTVTextView textDetailsHolderTime;

  @NonNull
  public final CTVTextView textProgramTimeLabel;

  /**
   * Called only from bind once every view is found; the three CTVTextView parameters share a type,
   * so their order must match the call in bind exactly.
   */
  private ListItemInfoBarLivePastProgramBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutDetailsScrollHolder,
      @NonNull ImageView pastProgramArrowRight,
      @NonNull CTVTextView textDetailsHolderProgramName,
      @NonNull CTVTextView textDetailsHolderTime, @NonNull CTVTextView textProgramTimeLabel) {
    this.rootView = rootView;
    this.layoutDetailsScrollHolder = layoutDetailsScrollHolder;
    this.pastProgramArrowRight = pastProgramArrowRight;
    this.textDetailsHolderProgramName = textDetailsHolderProgramName;
    this.textDetailsHolderTime = textDetailsHolderTime;
    this.textProgramTimeLabel = textProgramTimeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInfoBarLivePastProgramBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInfoBarLivePastProgramBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent-based layout params;
    // addView attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_info_bar_live_past_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInfoBarLivePastProgramBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block immediately, skipping the remaining lookups
    // and the constructor.
    missingId: {
      id = R.id.layout_details_scroll_holder;
      LinearLayout layoutDetailsScrollHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsScrollHolder == null) {
        break missingId;
      }

      id = R.id.past_program_arrow_right;
      ImageView pastProgramArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (pastProgramArrowRight == null) {
        break missingId;
      }

      id = R.id.text_details_holder_program_name;
      CTVTextView textDetailsHolderProgramName = ViewBindings.findChildViewById(rootView, id);
      if (textDetailsHolderProgramName == null) {
        break missingId;
      }

      id = R.id.text_details_holder_time;
      CTVTextView textDetailsHolderTime = ViewBindings.findChildViewById(rootView, id);
      if (textDetailsHolderTime == null) {
        break missingId;
      }

      id = R.id.text_program_time_label;
      CTVTextView textProgramTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textProgramTimeLabel == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; otherwise it throws
      // ClassCastException even though all five children were found.
      return new ListItemInfoBarLivePastProgramBinding((RelativeLayout) rootView,
          layoutDetailsScrollHolder, pastProgramArrowRight, textDetailsHolderProgramName,
          textDetailsHolderTime, textProgramTimeLabel);
    }
    // For example, a layout missing only text_program_time_label reaches here with id set to that
    // entry, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
