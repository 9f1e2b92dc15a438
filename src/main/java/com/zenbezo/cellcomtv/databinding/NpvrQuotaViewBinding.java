/*
 * Inflates npvr_quota_view into a given parent and binds, with the parent as root, a LinearLayout
 * of quota boxes and two text views for remaining and total time. inflate rejects a null parent,
 * adds the views to it, then lets bind collect the three children by id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class NpvrQuotaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout quotaBoxes;

  @NonNull
  public final CTVTextView remainingTime;

  @NonNull
  public final CTVTextView totalTime;

  private NpvrQuotaViewBinding(@NonNull View rootView, @NonNull LinearLayout quotaBoxes,
      @NonNull CTVTextView remainingTime, @NonNull CTVTextView totalTime) {
    this.rootView = rootView;
    this.quotaBoxes = quotaBoxes;
    this.remainingTime = remainingTime;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NpvrQuotaViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so there is no separate root. parent
    // is passed on to bind and is later returned by getRoot.
    inflater.inflate(R.layout.npvr_quota_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NpvrQuotaViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // Checks run in the order quota_boxes, remaining_time, total_time. A missing remaining_time
    // stops the block with id pointing at it, so total_time is never checked.
    missingId: {
      id = R.id.quota_boxes;
      LinearLayout quotaBoxes = ViewBindings.findChildViewById(rootView, id);
      if (quotaBoxes == null) {
        break missingId;
      }

      id = R.id.remaining_time;
      CTVTextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.total_time;
      CTVTextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      return new NpvrQuotaViewBinding(rootView, quotaBoxes, remainingTime, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
