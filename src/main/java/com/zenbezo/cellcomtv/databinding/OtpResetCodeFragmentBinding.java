/*
 * Binds the otp_reset_code_fragment layout, a ConstraintLayout root holding a title, subtitle, an
 * editable phone field with error display and a button. The inflate overloads produce the root and
 * pass it to bind, which checks each required child in turn and builds the instance only when all
 * four exist. Callers then use the final fields directly and give getRoot to whatever hosts the
 * screen.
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

public final class OtpResetCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView otpResetBtn;

  @NonNull
  public final CTVTextView otpResetSubtitle;

  /**
   * Unlike its siblings, this field is an edit-text type, so it is the one view here that accepts
   * user input.
   */
  @NonNull
  public final CTVEditTextWithError otpResetTel;

  @NonNull
  public final CTVTextView otpResetTitle;

  private OtpResetCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView otpResetBtn, @NonNull CTVTextView otpResetSubtitle,
      @NonNull CTVEditTextWithError otpResetTel, @NonNull CTVTextView otpResetTitle) {
    this.rootView = rootView;
    this.otpResetBtn = otpResetBtn;
    this.otpResetSubtitle = otpResetSubtitle;
    this.otpResetTel = otpResetTel;
    this.otpResetTitle = otpResetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpResetCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpResetCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. A non-null parent still shapes the
    // root's layout params, and the branch below does the attaching only on request.
    View root = inflater.inflate(R.layout.otp_reset_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpResetCodeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first absent view, so only one missing id is ever
    // reported. If both otpResetSubtitle and otpResetTitle are absent, the message names
    // otpResetSubtitle.
    missingId: {
      id = R.id.otpResetBtn;
      CTVTextView otpResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpResetBtn == null) {
        break missingId;
      }

      id = R.id.otpResetSubtitle;
      CTVTextView otpResetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (otpResetSubtitle == null) {
        break missingId;
      }

      id = R.id.otpResetTel;
      CTVEditTextWithError otpResetTel = ViewBindings.findChildViewById(rootView, id);
      if (otpResetTel == null) {
        break missingId;
      }

      id = R.id.otpResetTitle;
      CTVTextView otpResetTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpResetTitle == null) {
        break missingId;
      }

      // Casting here requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException replaces the missing-view error.
      return new OtpResetCodeFragmentBinding((ConstraintLayout) rootView, otpResetBtn,
          otpResetSubtitle, otpResetTel, otpResetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports an absent child as a NullPointerException whose message carries the resource name
    // resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
