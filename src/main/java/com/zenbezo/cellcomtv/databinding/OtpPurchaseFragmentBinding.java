/*
 * Wraps the views of the otp_purchase_fragment layout (a ConstraintLayout root with a title,
 * subtitle, phone field, link and button) in typed final fields. Both inflate overloads end in
 * bind, which also serves a root that was inflated elsewhere. bind finds every child by id before
 * the private constructor runs, so an instance never exists with a view missing.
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

public final class OtpPurchaseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView otpPurchaseBtn;

  @NonNull
  public final CTVTextView otpPurchaseLink;

  @NonNull
  public final CTVTextView otpPurchaseSubtitle;

  @NonNull
  public final CTVTextViewWithError otpPurchaseTel;

  @NonNull
  public final CTVTextView otpPurchaseTitle;

  private OtpPurchaseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView otpPurchaseBtn, @NonNull CTVTextView otpPurchaseLink,
      @NonNull CTVTextView otpPurchaseSubtitle, @NonNull CTVTextViewWithError otpPurchaseTel,
      @NonNull CTVTextView otpPurchaseTitle) {
    this.rootView = rootView;
    this.otpPurchaseBtn = otpPurchaseBtn;
    this.otpPurchaseLink = otpPurchaseLink;
    this.otpPurchaseSubtitle = otpPurchaseSubtitle;
    this.otpPurchaseTel = otpPurchaseTel;
    this.otpPurchaseTitle = otpPurchaseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpPurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpPurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout params. Attaching is left
    // to addView below, which throws NullPointerException if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.otp_purchase_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpPurchaseFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the view that was not
    // found. For example, a layout lacking otpPurchaseLink leaves id equal to R.id.otpPurchaseLink
    // when the error path runs.
    missingId: {
      id = R.id.otpPurchaseBtn;
      CTVTextView otpPurchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpPurchaseBtn == null) {
        break missingId;
      }

      id = R.id.otpPurchaseLink;
      CTVTextView otpPurchaseLink = ViewBindings.findChildViewById(rootView, id);
      if (otpPurchaseLink == null) {
        break missingId;
      }

      id = R.id.otpPurchaseSubtitle;
      CTVTextView otpPurchaseSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (otpPurchaseSubtitle == null) {
        break missingId;
      }

      id = R.id.otpPurchaseTel;
      CTVTextViewWithError otpPurchaseTel = ViewBindings.findChildViewById(rootView, id);
      if (otpPurchaseTel == null) {
        break missingId;
      }

      id = R.id.otpPurchaseTitle;
      CTVTextView otpPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpPurchaseTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException even after all five children were found.
      return new OtpPurchaseFragmentBinding((ConstraintLayout) rootView, otpPurchaseBtn,
          otpPurchaseLink, otpPurchaseSubtitle, otpPurchaseTel, otpPurchaseTitle);
    }
    // Turns the numeric id into its resource name so the message names the missing view. If
    // inflate attached the root first, the root stays in the parent even though this throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
