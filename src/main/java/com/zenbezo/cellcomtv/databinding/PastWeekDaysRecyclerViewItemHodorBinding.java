/*
 * Binds layout past_week_days_recycler_view_item_hodor to the same three typed fields, looked up
 * by the same ids, as PastWeekDaysRecyclerViewItemBinding. The inflate methods create the tree and
 * call bind, and bind builds the binding only when the arrow, the item layout and the text view
 * are all present. The root must be a LinearLayout, because bind casts it to one.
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

public final class PastWeekDaysRecyclerViewItemHodorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pastWeekDaysItemArrow;

  @NonNull
  public final RelativeLayout pastWeekDaysItemLayout;

  @NonNull
  public final CTVTextView pastWeekDaysItemTextView;

  private PastWeekDaysRecyclerViewItemHodorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pastWeekDaysItemArrow, @NonNull RelativeLayout pastWeekDaysItemLayout,
      @NonNull CTVTextView pastWeekDaysItemTextView) {
    this.rootView = rootView;
    this.pastWeekDaysItemArrow = pastWeekDaysItemArrow;
    this.pastWeekDaysItemLayout = pastWeekDaysItemLayout;
    this.pastWeekDaysItemTextView = pastWeekDaysItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastWeekDaysRecyclerViewItemHodorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and sits in no view tree
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastWeekDaysRecyclerViewItemHodorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to read layout parameters here; attaching happens in
    // the next step, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.past_week_days_recycler_view_item_hodor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastWeekDaysRecyclerViewItemHodorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.past_week_days_item_arrow;
      ImageView pastWeekDaysItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (pastWeekDaysItemArrow == null) {
        break missingId;
      }

      id = R.id.past_week_days_item_layout;
      RelativeLayout pastWeekDaysItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (pastWeekDaysItemLayout == null) {
        break missingId;
      }

      id = R.id.past_week_days_item_text_view;
      CTVTextView pastWeekDaysItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (pastWeekDaysItemTextView == null) {
        break missingId;
      }

      return new PastWeekDaysRecyclerViewItemHodorBinding((LinearLayout) rootView,
          pastWeekDaysItemArrow, pastWeekDaysItemLayout, pastWeekDaysItemTextView);
    }
    // getResourceName returns the package:type/entry form, so the message names the missing id as
    // text rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
