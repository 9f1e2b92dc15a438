/*
 * Holds typed references to the otp_choose_email_fragment layout: a ConstraintLayout root with a
 * title, a description and a RecyclerView. Either inflate overload ends in bind, which resolves
 * the three children in a fixed order and stops at the first missing one. That failure throws a
 * NullPointerException carrying the missing view's resource name. getRoot returns the same root
 * that was passed to bind.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class OtpChooseEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView otpChooseEmailDesc;

  @NonNull
  public final RecyclerView otpChooseEmailRecycler;

  @NonNull
  public final CTVTextView otpChooseEmailTitle;

  private OtpChooseEmailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView otpChooseEmailDesc, @NonNull RecyclerView otpChooseEmailRecycler,
      @NonNull CTVTextView otpChooseEmailTitle) {
    this.rootView = rootView;
    this.otpChooseEmailDesc = otpChooseEmailDesc;
    this.otpChooseEmailRecycler = otpChooseEmailRecycler;
    this.otpChooseEmailTitle = otpChooseEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpChooseEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpChooseEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otp_choose_email_fragment, parent, false);
    // The inflation above never attaches, so this addView is the only attach, and it needs a
    // non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpChooseEmailFragmentBinding bind(@NonNull View rootView) {
    // The checks run description, recycler, then title; if the description and the title are both
    // missing, the exception names the description because it is checked first.
    int id;
    missingId: {
      id = R.id.otpChooseEmailDesc;
      CTVTextView otpChooseEmailDesc = ViewBindings.findChildViewById(rootView, id);
      if (otpChooseEmailDesc == null) {
        break missingId;
      }

      id = R.id.otpChooseEmailRecycler;
      RecyclerView otpChooseEmailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (otpChooseEmailRecycler == null) {
        break missingId;
      }

      id = R.id.otpChooseEmailTitle;
      CTVTextView otpChooseEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpChooseEmailTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new OtpChooseEmailFragmentBinding((ConstraintLayout) rootView, otpChooseEmailDesc,
          otpChooseEmailRecycler, otpChooseEmailTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
