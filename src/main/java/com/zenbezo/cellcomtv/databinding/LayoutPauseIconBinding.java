/*
 * Gives typed access to the pause icon layout: an image view and a timer text view under a
 * ConstraintLayout root. Each inflate overload creates the layout and hands its root to bind. bind
 * finds both children, throwing a NullPointerException that names the first missing ID, and wraps
 * them.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LayoutPauseIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPauseIcon;

  @NonNull
  public final CTVTextView tvPauseIconTimer;

  /**
   * Private; bind is the only caller and has already checked both views for null.
   */
  private LayoutPauseIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPauseIcon, @NonNull CTVTextView tvPauseIconTimer) {
    this.rootView = rootView;
    this.ivPauseIcon = ivPauseIcon;
    this.tvPauseIconTimer = tvPauseIconTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPauseIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPauseIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards so bind always sees the layout root. With
    // attachToParent true, a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_pause_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPauseIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The icon is checked before the timer. If only the timer is missing, id ends as
    // R.id.tv_pause_icon_timer when the break leaves the block, and that name goes into the
    // exception.
    missingId: {
      id = R.id.iv_pause_icon;
      ImageView ivPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseIcon == null) {
        break missingId;
      }

      id = R.id.tv_pause_icon_timer;
      CTVTextView tvPauseIconTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseIconTimer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new LayoutPauseIconBinding((ConstraintLayout) rootView, ivPauseIcon, tvPauseIconTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
