/*
 * Holds the views of the otp_reset_code_success layout: a ConstraintLayout root with a title, a
 * phone text, a description of that phone, a link and a button, all plain text views. A caller
 * reaches bind either directly with an existing root or through an inflate overload. bind resolves
 * the five children one by one and builds the instance only when every one is found; otherwise it
 * throws naming the first absent id. After construction the fields are final and non-null, so no
 * later code needs to check them.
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

public final class OtpResetCodeSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView otpResetCodeSuccessBtn;

  @NonNull
  public final CTVTextView otpResetCodeSuccessLink;

  /**
   * Like every view in this layout, the phone number and its description are display-only text
   * views, with no error or edit variant.
   */
  @NonNull
  public final CTVTextView otpResetCodeSuccessTel;

  @NonNull
  public final CTVTextView otpResetCodeSuccessTelDesc;

  @NonNull
  public final CTVTextView otpResetCodeSuccessTitle;

  private OtpResetCodeSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView otpResetCodeSuccessBtn, @NonNull CTVTextView otpResetCodeSuccessLink,
      @NonNull CTVTextView otpResetCodeSuccessTel,
      @NonNull CTVTextView otpResetCodeSuccessTelDesc,
      @NonNull CTVTextView otpResetCodeSuccessTitle) {
    this.rootView = rootView;
    this.otpResetCodeSuccessBtn = otpResetCodeSuccessBtn;
    this.otpResetCodeSuccessLink = otpResetCodeSuccessLink;
    this.otpResetCodeSuccessTel = otpResetCodeSuccessTel;
    this.otpResetCodeSuccessTelDesc = otpResetCodeSuccessTelDesc;
    this.otpResetCodeSuccessTitle = otpResetCodeSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpResetCodeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpResetCodeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; when attachToParent is true the branch below
    // adds the root before binding, so a later bind failure leaves a half-checked view in the
    // parent.
    View root = inflater.inflate(R.layout.otp_reset_code_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpResetCodeSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The single id variable is overwritten before each lookup, so at any break it identifies the
    // failing view. For example, a missing otpResetCodeSuccessTelDesc stops the search before
    // otpResetCodeSuccessTitle is ever looked up.
    missingId: {
      id = R.id.otpResetCodeSuccessBtn;
      CTVTextView otpResetCodeSuccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpResetCodeSuccessBtn == null) {
        break missingId;
      }

      id = R.id.otpResetCodeSuccessLink;
      CTVTextView otpResetCodeSuccessLink = ViewBindings.findChildViewById(rootView, id);
      if (otpResetCodeSuccessLink == null) {
        break missingId;
      }

      id = R.id.otpResetCodeSuccessTel;
      CTVTextView otpResetCodeSuccessTel = ViewBindings.findChildViewById(rootView, id);
      if (otpResetCodeSuccessTel == null) {
        break missingId;
      }

      id = R.id.otpResetCodeSuccessTelDesc;
      CTVTextView otpResetCodeSuccessTelDesc = ViewBindings.findChildViewById(rootView, id);
      if (otpResetCodeSuccessTelDesc == null) {
        break missingId;
      }

      id = R.id.otpResetCodeSuccessTitle;
      CTVTextView otpResetCodeSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpResetCodeSuccessTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast then assumes a ConstraintLayout
      // root.
      return new OtpResetCodeSuccessBinding((ConstraintLayout) rootView, otpResetCodeSuccessBtn,
          otpResetCodeSuccessLink, otpResetCodeSuccessTel, otpResetCodeSuccessTelDesc,
          otpResetCodeSuccessTitle);
    }
    // Resolves the failing id to its resource name; getResources comes from the root view's own
    // context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
