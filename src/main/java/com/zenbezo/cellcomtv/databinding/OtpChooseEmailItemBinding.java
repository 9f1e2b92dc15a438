/*
 * Binds one otp_choose_email_item row: a ConstraintLayout root carrying an email text and a choose
 * button, both CTVTextView. inflate creates the row and attaches it to a parent only when asked.
 * bind then checks the button first and the email second, throwing a NullPointerException with the
 * missing view's resource name.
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

public final class OtpChooseEmailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView otpChooseEmailBtn;

  @NonNull
  public final CTVTextView otpEmail;

  private OtpChooseEmailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView otpChooseEmailBtn, @NonNull CTVTextView otpEmail) {
    this.rootView = rootView;
    this.otpChooseEmailBtn = otpChooseEmailBtn;
    this.otpEmail = otpEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpChooseEmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpChooseEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the addView below is the only attach, and it runs only on
    // request.
    View root = inflater.inflate(R.layout.otp_choose_email_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpChooseEmailItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.otpChooseEmailBtn;
      CTVTextView otpChooseEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpChooseEmailBtn == null) {
        break missingId;
      }

      id = R.id.otpEmail;
      CTVTextView otpEmail = ViewBindings.findChildViewById(rootView, id);
      if (otpEmail == null) {
        break missingId;
      }

      // Both views are non-null at this point, matching the NonNull fields; the root cast fails if
      // the layout root is not a ConstraintLayout.
      return new OtpChooseEmailItemBinding((ConstraintLayout) rootView, otpChooseEmailBtn,
          otpEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
