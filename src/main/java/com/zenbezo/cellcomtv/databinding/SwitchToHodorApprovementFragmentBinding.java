/*
 * Turns the switch_to_hodor_approvement_fragment layout into a holder of typed view references:
 * inflate builds the tree, and bind looks up the back button and the title by id, then wraps them
 * together with the root. hearingImpairmentMainLayout is the root view itself, not a view found
 * under it.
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

public final class SwitchToHodorApprovementFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView btnSwitchToHodorBack;

  @NonNull
  public final LinearLayout hearingImpairmentMainLayout;

  @NonNull
  public final CTVTextView txtSwitchToHodorTitle;

  /**
   * Private, so only bind creates instances, and each one has all three view fields set.
   */
  private SwitchToHodorApprovementFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView btnSwitchToHodorBack, @NonNull LinearLayout hearingImpairmentMainLayout,
      @NonNull CTVTextView txtSwitchToHodorTitle) {
    this.rootView = rootView;
    this.btnSwitchToHodorBack = btnSwitchToHodorBack;
    this.hearingImpairmentMainLayout = hearingImpairmentMainLayout;
    this.txtSwitchToHodorTitle = txtSwitchToHodorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchToHodorApprovementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchToHodorApprovementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout root, which bind needs;
    // when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.switch_to_hodor_approvement_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchToHodorApprovementFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_switch_to_hodor_back;
      CTVTextView btnSwitchToHodorBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToHodorBack == null) {
        break missingId;
      }

      // This view is the root itself, so it is taken by cast and not by lookup, and it can never
      // be missing; it refers to the same object as rootView.
      LinearLayout hearingImpairmentMainLayout = (LinearLayout) rootView;

      id = R.id.txt_switch_to_hodor_title;
      CTVTextView txtSwitchToHodorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSwitchToHodorTitle == null) {
        break missingId;
      }

      return new SwitchToHodorApprovementFragmentBinding((LinearLayout) rootView,
          btnSwitchToHodorBack, hearingImpairmentMainLayout, txtSwitchToHodorTitle);
    }
    // Only a failed lookup reaches here, and id holds the first one that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
