/*
 * Exposes the login_fragment layout as a LinearLayout root plus eight typed children: two
 * CTVEditText inputs and six CTVTextView labels and buttons. Creating the binding always ends in
 * bind. bind resolves every child in a fixed order, stops at the first missing one and throws with
 * its resource name; only otherwise does it cast the root and build the instance. Fields are
 * final, so one binding keeps the same view references for its whole life.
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

public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView btnLoginEnter;

  @NonNull
  public final CTVTextView btnLoginForgotPassword;

  @NonNull
  public final CTVTextView btnLoginPurchaseSubscription;

  @NonNull
  public final CTVEditText edLoginEmail;

  @NonNull
  public final CTVEditText edLoginPassword;

  @NonNull
  public final CTVTextView insertDetailsTxt;

  @NonNull
  public final CTVTextView tvLoginBottomLine;

  @NonNull
  public final CTVTextView tvLoginError;

  /**
   * Private; bind is the only caller and passes only non-null views it has checked.
   */
  private LoginFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView btnLoginEnter, @NonNull CTVTextView btnLoginForgotPassword,
      @NonNull CTVTextView btnLoginPurchaseSubscription, @NonNull CTVEditText edLoginEmail,
      @NonNull CTVEditText edLoginPassword, @NonNull CTVTextView insertDetailsTxt,
      @NonNull CTVTextView tvLoginBottomLine, @NonNull CTVTextView tvLoginError) {
    this.rootView = rootView;
    this.btnLoginEnter = btnLoginEnter;
    this.btnLoginForgotPassword = btnLoginForgotPassword;
    this.btnLoginPurchaseSubscription = btnLoginPurchaseSubscription;
    this.edLoginEmail = edLoginEmail;
    this.edLoginPassword = edLoginPassword;
    this.insertDetailsTxt = insertDetailsTxt;
    this.tvLoginBottomLine = tvLoginBottomLine;
    this.tvLoginError = tvLoginError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than the parent,
    // which bind expects. The parent still shapes layout params and is attached to below only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_login_enter;
      CTVTextView btnLoginEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginEnter == null) {
        break missingId;
      }

      id = R.id.btn_login_forgot_password;
      CTVTextView btnLoginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_login_purchase_subscription;
      CTVTextView btnLoginPurchaseSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginPurchaseSubscription == null) {
        break missingId;
      }

      // Typed as CTVEditText, so a view with this id of another type fails with ClassCastException
      // rather than reaching the null check.
      id = R.id.ed_login_email;
      CTVEditText edLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (edLoginEmail == null) {
        break missingId;
      }

      id = R.id.ed_login_password;
      CTVEditText edLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (edLoginPassword == null) {
        break missingId;
      }

      id = R.id.insert_details_txt;
      CTVTextView insertDetailsTxt = ViewBindings.findChildViewById(rootView, id);
      if (insertDetailsTxt == null) {
        break missingId;
      }

      id = R.id.tv_login_bottom_line;
      CTVTextView tvLoginBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_login_error;
      CTVTextView tvLoginError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, after all eight children were found.
      return new LoginFragmentBinding((LinearLayout) rootView, btnLoginEnter,
          btnLoginForgotPassword, btnLoginPurchaseSubscription, edLoginEmail, edLoginPassword,
          insertDetailsTxt, tvLoginBottomLine, tvLoginError);
    }
    // For example, a layout lacking only tv_login_error passes seven checks, breaks at the eighth
    // and reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
