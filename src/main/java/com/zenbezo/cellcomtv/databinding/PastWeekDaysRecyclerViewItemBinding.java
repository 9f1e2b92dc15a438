/*
 * Binds the views of layout past_week_days_recycler_view_item to typed fields. The inflate methods
 * build the view tree and pass its root to bind, which looks up the arrow image, the inner
 * relative layout and the text view by id. bind needs all three children and throws on the first
 * one it cannot find, so a binding is only built when none of its fields is null.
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

public final class PastWeekDaysRecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pastWeekDaysItemArrow;

  @NonNull
  public final RelativeLayout pastWeekDaysItemLayout;

  @NonNull
  public final CTVTextView pastWeekDaysItemTextView;

  private PastWeekDaysRecyclerViewItemBinding(@NonNull LinearLayout rootView,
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
  public static PastWeekDaysRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastWeekDaysRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so the parent only supplies layout parameters, and the root is
    // added by hand below; passing attachToParent true therefore needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.past_week_days_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastWeekDaysRecyclerViewItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found; for
    // example, if the arrow is found but the item layout is not, the message reports
    // past_week_days_item_layout.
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

      return new PastWeekDaysRecyclerViewItemBinding((LinearLayout) rootView, pastWeekDaysItemArrow,
          pastWeekDaysItemLayout, pastWeekDaysItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
