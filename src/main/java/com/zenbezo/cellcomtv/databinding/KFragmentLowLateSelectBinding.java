/*
 * Gives typed access to the six views of the k_fragment_low_late_select layout. inflate produces
 * the root view and bind resolves each child id in turn. The binding is returned only when every
 * lookup succeeds. On the first failure bind throws with that view's resource name.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Every public field is set once, by bind, to a view already checked to be non-null.
 */
public final class KFragmentLowLateSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView addLowLate;

  @NonNull
  public final CTVTextView back;

  @NonNull
  public final LinearLayout lowLateAcceptView;

  @NonNull
  public final CTVTextView lowLateExplain;

  @NonNull
  public final LinearLayout lowLateUnacceptView;

  @NonNull
  public final CTVTextView removeLowLate;

  private KFragmentLowLateSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView addLowLate, @NonNull CTVTextView back,
      @NonNull LinearLayout lowLateAcceptView, @NonNull CTVTextView lowLateExplain,
      @NonNull LinearLayout lowLateUnacceptView, @NonNull CTVTextView removeLowLate) {
    this.rootView = rootView;
    this.addLowLate = addLowLate;
    this.back = back;
    this.lowLateAcceptView = lowLateAcceptView;
    this.lowLateExplain = lowLateExplain;
    this.lowLateUnacceptView = lowLateUnacceptView;
    this.removeLowLate = removeLowLate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KFragmentLowLateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentLowLateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens manually below. The binding is
    // still built from the root even when it has been added to parent.
    View root = inflater.inflate(R.layout.k_fragment_low_late_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentLowLateSelectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // The lookups run in field order and stop at the first null. Later ids are never tried, so
    // only one missing view is reported per call.
    missingId: {
      id = R.id.add_low_late;
      CTVTextView addLowLate = ViewBindings.findChildViewById(rootView, id);
      if (addLowLate == null) {
        break missingId;
      }

      id = R.id.back;
      // findChildViewById is generic, so the declared CTVTextView type casts the result. A view of
      // another type under this id throws ClassCastException here, not a null.
      CTVTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.low_late_accept_view;
      LinearLayout lowLateAcceptView = ViewBindings.findChildViewById(rootView, id);
      if (lowLateAcceptView == null) {
        break missingId;
      }

      id = R.id.low_late_explain;
      CTVTextView lowLateExplain = ViewBindings.findChildViewById(rootView, id);
      if (lowLateExplain == null) {
        break missingId;
      }

      id = R.id.low_late_unaccept_view;
      LinearLayout lowLateUnacceptView = ViewBindings.findChildViewById(rootView, id);
      if (lowLateUnacceptView == null) {
        break missingId;
      }

      id = R.id.remove_low_late;
      CTVTextView removeLowLate = ViewBindings.findChildViewById(rootView, id);
      if (removeLowLate == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws.
      return new KFragmentLowLateSelectBinding((RelativeLayout) rootView, addLowLate, back,
          lowLateAcceptView, lowLateExplain, lowLateUnacceptView, removeLowLate);
    }
    // id is whatever the loop reached before breaking, e.g. R.id.low_late_explain if that view
    // alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
