/*
 * Maps the otp_identify_fragment layout onto fields: a ConstraintLayout root with title, subtitle,
 * login button, alternate-login option and a credentials error text. It also holds two
 * CTVTextViewWithError inputs, for ID number and phone number. Both inflate overloads create the
 * root and pass it to bind, the only place that looks views up. bind walks the seven ids in a
 * fixed sequence and, on the first absent one, throws a NullPointerException whose message ends
 * with that id's resource name.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CTVTextViewWithError;

public final class OtpIdentifyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView alternateLoginOption;

  @NonNull
  public final CTVTextView loginButton;

  @NonNull
  public final CTVTextView mainTitle;

  @NonNull
  public final CTVTextView subTitle;

  /**
   * Typed CTVTextViewWithError, as is userPhoneNumber, so the view under this id must be of that
   * type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CTVTextViewWithError userIdNumber;

  @NonNull
  public final CTVTextViewWithError userPhoneNumber;

  @NonNull
  public final CTVTextView wrongCredentialsError;

  private OtpIdentifyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView alternateLoginOption, @NonNull CTVTextView loginButton,
      @NonNull CTVTextView mainTitle, @NonNull CTVTextView subTitle,
      @NonNull CTVTextViewWithError userIdNumber, @NonNull CTVTextViewWithError userPhoneNumber,
      @NonNull CTVTextView wrongCredentialsError) {
    this.rootView = rootView;
    this.alternateLoginOption = alternateLoginOption;
    this.loginButton = loginButton;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.userIdNumber = userIdNumber;
    this.userPhoneNumber = userPhoneNumber;
    this.wrongCredentialsError = wrongCredentialsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpIdentifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpIdentifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otp_identify_fragment, parent, false);
    // A manual addView keeps attaching separate from inflation; with attachToParent true, a null
    // parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpIdentifyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; for example, if loginButton and userPhoneNumber are both
    // absent, the block breaks at loginButton, second in order, and only that name appears in the
    // message.
    missingId: {
      id = R.id.alternateLoginOption;
      CTVTextView alternateLoginOption = ViewBindings.findChildViewById(rootView, id);
      if (alternateLoginOption == null) {
        break missingId;
      }

      id = R.id.loginButton;
      CTVTextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      CTVTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      CTVTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.userIdNumber;
      CTVTextViewWithError userIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (userIdNumber == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      CTVTextViewWithError userPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      id = R.id.wrongCredentialsError;
      CTVTextView wrongCredentialsError = ViewBindings.findChildViewById(rootView, id);
      if (wrongCredentialsError == null) {
        break missingId;
      }

      // Seven children plus the root are passed in constructor order; the five CTVTextView
      // arguments could be swapped without a compile error, so their order matters.
      return new OtpIdentifyFragmentBinding((ConstraintLayout) rootView, alternateLoginOption,
          loginButton, mainTitle, subTitle, userIdNumber, userPhoneNumber, wrongCredentialsError);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
