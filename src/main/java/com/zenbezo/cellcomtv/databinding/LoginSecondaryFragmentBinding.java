/*
 * Holds typed references to the four children of the login_secondary_fragment layout, whose root
 * is a LinearLayout: a submit button, a phone-number field, a title and a phone-error text. Both
 * inflate overloads end in bind, which finds each child once by id. A layout lacking any of them
 * therefore fails when the binding is created rather than on later use.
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
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LoginSecondaryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView btnSubmit;

  @NonNull
  public final CTVEditText edPhoneNumber;

  @NonNull
  public final CTVTextView tvLoginSecondaryTitle;

  @NonNull
  public final CTVTextView tvPhoneError;

  private LoginSecondaryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView btnSubmit, @NonNull CTVEditText edPhoneNumber,
      @NonNull CTVTextView tvLoginSecondaryTitle, @NonNull CTVTextView tvPhoneError) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edPhoneNumber = edPhoneNumber;
    this.tvLoginSecondaryTitle = tvLoginSecondaryTitle;
    this.tvPhoneError = tvPhoneError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSecondaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSecondaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so inflate returns the new
    // LinearLayout instead of the parent, and the parent only lends its layout params. Attaching
    // is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.login_secondary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSecondaryFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // id always holds the last id tried, so breaking out leaves it naming the missing child.
    // Lookups run in field order, so if both ed_phone_number and tv_phone_error were absent,
    // ed_phone_number is the one reported.
    missingId: {
      id = R.id.btn_submit;
      CTVTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ed_phone_number;
      CTVEditText edPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_login_secondary_title;
      CTVTextView tvLoginSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      CTVTextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LoginSecondaryFragmentBinding((LinearLayout) rootView, btnSubmit, edPhoneNumber,
          tvLoginSecondaryTitle, tvPhoneError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
