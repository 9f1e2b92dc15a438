/*
 * Exposes the views of otp_code_fragment: a ConstraintLayout root holding an OtpEditText for the
 * code, an enter button, an error text, send-again and send-voice texts, a title and a subtitle.
 * The inflate overloads build the root and hand it to bind. bind resolves all seven children in
 * declaration order and throws a NullPointerException naming the first absent one. One id comes
 * from a different R class than the rest, but it is looked up and reported the same way.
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
import com.zenbezo.cellcomtv.views.OtpEditText;

public final class OtpCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView otpCodeEnterBtn;

  @NonNull
  public final CTVTextView otpCodeError;

  @NonNull
  public final CTVTextView otpCodeSendAgain;

  @NonNull
  public final CTVTextView otpCodeSendVoice;

  @NonNull
  public final CTVTextView otpCodeSubtitle;

  @NonNull
  public final CTVTextView otpCodeTitle;

  @NonNull
  public final OtpEditText otpCodeView;

  private OtpCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView otpCodeEnterBtn, @NonNull CTVTextView otpCodeError,
      @NonNull CTVTextView otpCodeSendAgain, @NonNull CTVTextView otpCodeSendVoice,
      @NonNull CTVTextView otpCodeSubtitle, @NonNull CTVTextView otpCodeTitle,
      @NonNull OtpEditText otpCodeView) {
    this.rootView = rootView;
    this.otpCodeEnterBtn = otpCodeEnterBtn;
    this.otpCodeError = otpCodeError;
    this.otpCodeSendAgain = otpCodeSendAgain;
    this.otpCodeSendVoice = otpCodeSendVoice;
    this.otpCodeSubtitle = otpCodeSubtitle;
    this.otpCodeTitle = otpCodeTitle;
    this.otpCodeView = otpCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otp_code_fragment, parent, false);
    // The layout is inflated unattached above; adding it here keeps attaching optional, and parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so on failure id is the view just found missing;
    // for example, with only otpCodeSendVoice absent, the three earlier views resolve and the
    // message names otpCodeSendVoice.
    missingId: {
      id = R.id.otpCodeEnterBtn;
      CTVTextView otpCodeEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeEnterBtn == null) {
        break missingId;
      }

      // This id is declared in the resources of the com.cellcom.cellcom_tv package
      id = com.cellcom.cellcom_tv.R.id.otpCodeError;
      // findChildViewById matches purely on the numeric id, whichever R class defined it, so the
      // layout's error view must carry this exact id.
      CTVTextView otpCodeError = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeError == null) {
        break missingId;
      }

      id = R.id.otpCodeSendAgain;
      CTVTextView otpCodeSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeSendAgain == null) {
        break missingId;
      }

      id = R.id.otpCodeSendVoice;
      CTVTextView otpCodeSendVoice = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeSendVoice == null) {
        break missingId;
      }

      id = R.id.otpCodeSubtitle;
      CTVTextView otpCodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.otpCodeTitle;
      CTVTextView otpCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeTitle == null) {
        break missingId;
      }

      id = R.id.otpCodeView;
      OtpEditText otpCodeView = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; every view except the code view
      // is a CTVTextView, so a swapped pair would still compile but bind the wrong view.
      return new OtpCodeFragmentBinding((ConstraintLayout) rootView, otpCodeEnterBtn, otpCodeError,
          otpCodeSendAgain, otpCodeSendVoice, otpCodeSubtitle, otpCodeTitle, otpCodeView);
    }
    // Only reached after a break, so id is still the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
