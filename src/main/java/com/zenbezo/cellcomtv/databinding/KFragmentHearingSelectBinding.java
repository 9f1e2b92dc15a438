/*
 * Inflates the k_fragment_hearing_select layout and hands its root to bind. bind checks the six
 * listed ids under it in order and either returns an immutable object of typed references or
 * throws, naming the first id it could not find.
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
 * Built only through bind, since the constructor is private; the root must be a RelativeLayout or
 * the cast in bind fails.
 */
public final class KFragmentHearingSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView addHearing;

  @NonNull
  public final CTVTextView back;

  @NonNull
  public final CTVTextView hearingExplain;

  @NonNull
  public final LinearLayout hearingImpairedAcceptView;

  @NonNull
  public final LinearLayout hearingImpairedUnacceptView;

  @NonNull
  public final CTVTextView removeHearing;

  private KFragmentHearingSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView addHearing, @NonNull CTVTextView back,
      @NonNull CTVTextView hearingExplain, @NonNull LinearLayout hearingImpairedAcceptView,
      @NonNull LinearLayout hearingImpairedUnacceptView, @NonNull CTVTextView removeHearing) {
    this.rootView = rootView;
    this.addHearing = addHearing;
    this.back = back;
    this.hearingExplain = hearingExplain;
    this.hearingImpairedAcceptView = hearingImpairedAcceptView;
    this.hearingImpairedUnacceptView = hearingImpairedUnacceptView;
    this.removeHearing = removeHearing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KFragmentHearingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentHearingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true, because attaching through
    // the inflater would return parent rather than the root bind needs. addView then attaches it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.k_fragment_hearing_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentHearingSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_hearing;
      CTVTextView addHearing = ViewBindings.findChildViewById(rootView, id);
      if (addHearing == null) {
        break missingId;
      }

      // R.id.back is one id constant shared with the info-bar layout, but the lookup is confined
      // to rootView's subtree, so only this layout's back view is found.
      id = R.id.back;
      CTVTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.hearing_explain;
      CTVTextView hearingExplain = ViewBindings.findChildViewById(rootView, id);
      if (hearingExplain == null) {
        break missingId;
      }

      id = R.id.hearing_impaired_accept_view;
      LinearLayout hearingImpairedAcceptView = ViewBindings.findChildViewById(rootView, id);
      if (hearingImpairedAcceptView == null) {
        break missingId;
      }

      id = R.id.hearing_impaired_unaccept_view;
      LinearLayout hearingImpairedUnacceptView = ViewBindings.findChildViewById(rootView, id);
      if (hearingImpairedUnacceptView == null) {
        break missingId;
      }

      id = R.id.remove_hearing;
      CTVTextView removeHearing = ViewBindings.findChildViewById(rootView, id);
      if (removeHearing == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. Argument order must follow the
      // constructor's parameters, since several share the type CTVTextView.
      return new KFragmentHearingSelectBinding((RelativeLayout) rootView, addHearing, back,
          hearingExplain, hearingImpairedAcceptView, hearingImpairedUnacceptView, removeHearing);
    }
    // id still holds the last id assigned, which is the one whose lookup failed; if only
    // remove_hearing is absent, for example, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
