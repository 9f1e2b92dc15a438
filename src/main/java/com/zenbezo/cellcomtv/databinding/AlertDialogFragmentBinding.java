/*
 * Binds the alert dialog layout: a ConstraintLayout root with a title, description, optional error
 * text, separator image, three CTVTextView buttons and the LinearLayout that holds buttons.
 * inflate creates the views and delegates to bind. bind resolves all eight children in declaration
 * order and packs them into one holder of final fields. If any child is missing, it throws
 * instead, naming the first ID it could not find.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class AlertDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field is final and set once in the constructor, so a binding keeps referring to the
   * views it was built from for as long as it is held.
   */
  @NonNull
  public final CTVTextView alertPopupButtonBack;

  @NonNull
  public final CTVTextView alertPopupButtonOne;

  @NonNull
  public final CTVTextView alertPopupButtonTwo;

  @NonNull
  public final LinearLayout alertPopupButtonsLayout;

  @NonNull
  public final CTVTextView alertPopupDescription;

  @NonNull
  public final CTVTextView alertPopupOptionalError;

  @NonNull
  public final ImageView alertPopupSeparator;

  @NonNull
  public final CTVTextView alertPopupTitle;

  private AlertDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView alertPopupButtonBack, @NonNull CTVTextView alertPopupButtonOne,
      @NonNull CTVTextView alertPopupButtonTwo, @NonNull LinearLayout alertPopupButtonsLayout,
      @NonNull CTVTextView alertPopupDescription, @NonNull CTVTextView alertPopupOptionalError,
      @NonNull ImageView alertPopupSeparator, @NonNull CTVTextView alertPopupTitle) {
    this.rootView = rootView;
    this.alertPopupButtonBack = alertPopupButtonBack;
    this.alertPopupButtonOne = alertPopupButtonOne;
    this.alertPopupButtonTwo = alertPopupButtonTwo;
    this.alertPopupButtonsLayout = alertPopupButtonsLayout;
    this.alertPopupDescription = alertPopupDescription;
    this.alertPopupOptionalError = alertPopupOptionalError;
    this.alertPopupSeparator = alertPopupSeparator;
    this.alertPopupTitle = alertPopupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent: the root gets no layout params from a parent
    // and is not attached, so the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false shapes the root's layout params, and attaching
    // stays under the control of the flag below.
    View root = inflater.inflate(R.layout.alert_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. ViewBindings.findChildViewById
      // searches beneath the root, so each ID must belong to a descendant of rootView.
      id = R.id.alert_popup_button_back;
      CTVTextView alertPopupButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (alertPopupButtonBack == null) {
        break missingId;
      }

      id = R.id.alert_popup_button_one;
      CTVTextView alertPopupButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (alertPopupButtonOne == null) {
        break missingId;
      }

      id = R.id.alert_popup_button_two;
      CTVTextView alertPopupButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (alertPopupButtonTwo == null) {
        break missingId;
      }

      id = R.id.alert_popup_buttons_layout;
      LinearLayout alertPopupButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertPopupButtonsLayout == null) {
        break missingId;
      }

      id = R.id.alert_popup_description;
      CTVTextView alertPopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertPopupDescription == null) {
        break missingId;
      }

      // The optional error view is still required here. If the layout leaves it out, bind throws
      // just as it does for any other missing child.
      id = R.id.alert_popup_optional_error;
      CTVTextView alertPopupOptionalError = ViewBindings.findChildViewById(rootView, id);
      if (alertPopupOptionalError == null) {
        break missingId;
      }

      id = R.id.alert_popup_separator;
      ImageView alertPopupSeparator = ViewBindings.findChildViewById(rootView, id);
      if (alertPopupSeparator == null) {
        break missingId;
      }

      id = R.id.alert_popup_title;
      CTVTextView alertPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertPopupTitle == null) {
        break missingId;
      }

      return new AlertDialogFragmentBinding((ConstraintLayout) rootView, alertPopupButtonBack,
          alertPopupButtonOne, alertPopupButtonTwo, alertPopupButtonsLayout, alertPopupDescription,
          alertPopupOptionalError, alertPopupSeparator, alertPopupTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/alert_popup_title". A NullPointerException is thrown
    // whichever child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
