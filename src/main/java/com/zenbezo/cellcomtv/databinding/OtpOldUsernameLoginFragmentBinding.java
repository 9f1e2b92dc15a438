/*
 * Binds the otp_old_username_login_fragment layout, a ConstraintLayout root with email and
 * password fields, login and forgot-password texts, an alternate-login option, title, subtitle and
 * a wrong-credentials error. The two fields are CTVEditTextWithError and the rest are CTVTextView.
 * inflate produces the root, optionally attaches it to a parent, and always finishes in bind. bind
 * looks up the eight children one after another and stops at the first id with no matching
 * descendant, throwing a NullPointerException that names it. Otherwise it builds the holder, whose
 * getRoot returns the bound root.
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
import com.zenbezo.cellcomtv.views.CTVEditTextWithError;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class OtpOldUsernameLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView alternateLoginOption;

  /**
   * Declared as CTVEditTextWithError, as is passwordField, so the view with this id must be that
   * type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CTVEditTextWithError emailField;

  @NonNull
  public final CTVTextView forgotPassword;

  @NonNull
  public final CTVTextView loginButton;

  @NonNull
  public final CTVTextView mainTitle;

  @NonNull
  public final CTVEditTextWithError passwordField;

  @NonNull
  public final CTVTextView subTitle;

  @NonNull
  public final CTVTextView wrongCredentialsError;

  private OtpOldUsernameLoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView alternateLoginOption, @NonNull CTVEditTextWithError emailField,
      @NonNull CTVTextView forgotPassword, @NonNull CTVTextView loginButton,
      @NonNull CTVTextView mainTitle, @NonNull CTVEditTextWithError passwordField,
      @NonNull CTVTextView subTitle, @NonNull CTVTextView wrongCredentialsError) {
    this.rootView = rootView;
    this.alternateLoginOption = alternateLoginOption;
    this.emailField = emailField;
    this.forgotPassword = forgotPassword;
    this.loginButton = loginButton;
    this.mainTitle = mainTitle;
    this.passwordField = passwordField;
    this.subTitle = subTitle;
    this.wrongCredentialsError = wrongCredentialsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpOldUsernameLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpOldUsernameLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params; attaching waits for the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.otp_old_username_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpOldUsernameLoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control leaves this block with id set to that view's id; for example,
    // a missing passwordField leaves id at R.id.passwordField after the five earlier lookups
    // succeed.
    missingId: {
      id = R.id.alternateLoginOption;
      CTVTextView alternateLoginOption = ViewBindings.findChildViewById(rootView, id);
      if (alternateLoginOption == null) {
        break missingId;
      }

      id = R.id.emailField;
      CTVEditTextWithError emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      CTVTextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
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

      id = R.id.passwordField;
      CTVEditTextWithError passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.subTitle;
      CTVTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.wrongCredentialsError;
      CTVTextView wrongCredentialsError = ViewBindings.findChildViewById(rootView, id);
      if (wrongCredentialsError == null) {
        break missingId;
      }

      // Eight views plus the root go in constructor order; six CTVTextView and two
      // CTVEditTextWithError arguments share types, so a swap would compile but bind the wrong
      // view.
      return new OtpOldUsernameLoginFragmentBinding((ConstraintLayout) rootView,
          alternateLoginOption, emailField, forgotPassword, loginButton, mainTitle, passwordField,
          subTitle, wrongCredentialsError);
    }
    // Reached only through a break, so id is always a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
