/*
 * Wraps the otp_welcome_fragment layout: a ConstraintLayout root split by a center guideline, with
 * two description-and-button pairs (one for subscriptions, one for users) and a text about the
 * phone that was purchased. The inflate overloads pass their root to bind, which finds all six
 * children before the private constructor stores them. Because the fields are final and set only
 * after every lookup succeeds, code holding an instance can use any field without a null check.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class OtpWelcomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout guideline, found by id like the text views; it must exist or bind fails.
   */
  @NonNull
  public final Guideline welcomeCenter;

  @NonNull
  public final CTVTextView welcomePhonePurchased;

  @NonNull
  public final CTVTextView welcomeSubscriptionBtn;

  @NonNull
  public final CTVTextView welcomeSubscriptionDesc;

  @NonNull
  public final CTVTextView welcomeUserBtn;

  @NonNull
  public final CTVTextView welcomeUserDesc;

  private OtpWelcomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline welcomeCenter, @NonNull CTVTextView welcomePhonePurchased,
      @NonNull CTVTextView welcomeSubscriptionBtn, @NonNull CTVTextView welcomeSubscriptionDesc,
      @NonNull CTVTextView welcomeUserBtn, @NonNull CTVTextView welcomeUserDesc) {
    this.rootView = rootView;
    this.welcomeCenter = welcomeCenter;
    this.welcomePhonePurchased = welcomePhonePurchased;
    this.welcomeSubscriptionBtn = welcomeSubscriptionBtn;
    this.welcomeSubscriptionDesc = welcomeSubscriptionDesc;
    this.welcomeUserBtn = welcomeUserBtn;
    this.welcomeUserDesc = welcomeUserDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null as the parent and false for attaching, so the root is returned free of any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching stays under the control of the branch below.
    // Passing true with a null parent makes that addView throw NullPointerException.
    View root = inflater.inflate(R.layout.otp_welcome_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpWelcomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks to the error path with id naming the absent view. If welcomeCenter
    // is missing, none of the five text views is looked up.
    missingId: {
      id = R.id.welcomeCenter;
      Guideline welcomeCenter = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCenter == null) {
        break missingId;
      }

      id = R.id.welcomePhonePurchased;
      CTVTextView welcomePhonePurchased = ViewBindings.findChildViewById(rootView, id);
      if (welcomePhonePurchased == null) {
        break missingId;
      }

      id = R.id.welcomeSubscriptionBtn;
      CTVTextView welcomeSubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.welcomeSubscriptionDesc;
      CTVTextView welcomeSubscriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubscriptionDesc == null) {
        break missingId;
      }

      id = R.id.welcomeUserBtn;
      CTVTextView welcomeUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeUserBtn == null) {
        break missingId;
      }

      id = R.id.welcomeUserDesc;
      CTVTextView welcomeUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (welcomeUserDesc == null) {
        break missingId;
      }

      // Reached only after all six children were found; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new OtpWelcomeFragmentBinding((ConstraintLayout) rootView, welcomeCenter,
          welcomePhonePurchased, welcomeSubscriptionBtn, welcomeSubscriptionDesc, welcomeUserBtn,
          welcomeUserDesc);
    }
    // Builds the failure message from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
