/*
 * Binds the hearing impairment layout. inflate creates the view tree from its resource and passes
 * the root to bind. bind takes the LinearLayout root as the main layout and looks up the title,
 * yes and no views beneath it, failing with an exception that names the first absent id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class HearingImpairmentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, because bind takes it from the root instead of from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout hearingImpairmentMainLayout;

  @NonNull
  public final CTVTextView hearingImpairmentNo;

  @NonNull
  public final CTVTextView hearingImpairmentTopTitle;

  @NonNull
  public final CTVTextView hearingImpairmentYes;

  /**
   * Private; only bind reaches it, and only after all three child lookups have returned a view.
   */
  private HearingImpairmentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hearingImpairmentMainLayout,
      @NonNull CTVTextView hearingImpairmentNo,
      @NonNull CTVTextView hearingImpairmentTopTitle,
      @NonNull CTVTextView hearingImpairmentYes) {
    this.rootView = rootView;
    this.hearingImpairmentMainLayout = hearingImpairmentMainLayout;
    this.hearingImpairmentNo = hearingImpairmentNo;
    this.hearingImpairmentTopTitle = hearingImpairmentTopTitle;
    this.hearingImpairmentYes = hearingImpairmentYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HearingImpairmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HearingImpairmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches, so bind receives this
    // layout's root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.hearing_impairment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HearingImpairmentFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id in "id".
    int id;
    missingId: {
      // This cast runs before any id is set, so a root of the wrong class raises
      // ClassCastException rather than the missing-view error.
      LinearLayout hearingImpairmentMainLayout = (LinearLayout) rootView;

      id = R.id.hearing_impairment_no;
      // The search covers descendants of rootView; a view with this id but a class other than the
      // declared text view type throws ClassCastException here.
      CTVTextView hearingImpairmentNo = ViewBindings.findChildViewById(rootView, id);
      if (hearingImpairmentNo == null) {
        break missingId;
      }

      id = R.id.hearing_impairment_top_title;
      CTVTextView hearingImpairmentTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (hearingImpairmentTopTitle == null) {
        break missingId;
      }

      id = R.id.hearing_impairment_yes;
      CTVTextView hearingImpairmentYes = ViewBindings.findChildViewById(rootView, id);
      if (hearingImpairmentYes == null) {
        break missingId;
      }

      return new HearingImpairmentFragmentBinding((LinearLayout) rootView,
          hearingImpairmentMainLayout, hearingImpairmentNo, hearingImpairmentTopTitle,
          hearingImpairmentYes);
    }
    // id holds the last id tried. For example, it is R.id.hearing_impairment_top_title when the no
    // view was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
