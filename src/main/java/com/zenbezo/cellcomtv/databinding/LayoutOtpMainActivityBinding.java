/*
 * Wraps the OTP screen layout in an object with one final field per view: backdrop and logo
 * images, title bar, divider, frame, OTP keyboard, loading progress and text, a vertical guideline
 * and welcome text. Both inflate overloads funnel into bind, which checks twelve child IDs in
 * turn. It builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID. The root itself doubles as otpMainConstraint,
 * so the layout needs a ConstraintLayout root.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardOTP;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LayoutOtpMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout ctvTitleBar;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final CTVKeyboardOTP otpKeyboard;

  @NonNull
  public final CTVProgressBar otpLoadingProgress;

  @NonNull
  public final CTVTextView otpLoadingTxt;

  @NonNull
  public final ImageView otpLogo;

  @NonNull
  public final ImageView otpLogoName;

  /**
   * Refers to the root view, not a child, so changing it affects the whole screen rather than an
   * inner container.
   */
  @NonNull
  public final ConstraintLayout otpMainConstraint;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Must be present for bind to succeed like any other view, even though it only serves as a
   * positioning reference inside the ConstraintLayout.
   */
  @NonNull
  public final Guideline verticalGuid;

  @NonNull
  public final CTVTextView welcomeTxt;

  /**
   * Private so that only bind creates instances, after every looked-up view has been checked for
   * null.
   */
  private LayoutOtpMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout ctvTitleBar,
      @NonNull View divider, @NonNull FrameLayout mainFrame, @NonNull CTVKeyboardOTP otpKeyboard,
      @NonNull CTVProgressBar otpLoadingProgress, @NonNull CTVTextView otpLoadingTxt,
      @NonNull ImageView otpLogo, @NonNull ImageView otpLogoName,
      @NonNull ConstraintLayout otpMainConstraint, @NonNull ConstraintLayout titleBar,
      @NonNull Guideline verticalGuid, @NonNull CTVTextView welcomeTxt) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.ctvTitleBar = ctvTitleBar;
    this.divider = divider;
    this.mainFrame = mainFrame;
    this.otpKeyboard = otpKeyboard;
    this.otpLoadingProgress = otpLoadingProgress;
    this.otpLoadingTxt = otpLoadingTxt;
    this.otpLogo = otpLogo;
    this.otpLogoName = otpLogoName;
    this.otpMainConstraint = otpMainConstraint;
    this.titleBar = titleBar;
    this.verticalGuid = verticalGuid;
    this.welcomeTxt = welcomeTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without parent-derived layout params.
   */
  @NonNull
  public static LayoutOtpMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtpMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards, so bind gets the layout root
    // rather than the parent. If attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_otp_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtpMainActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out of this block with id still holding the ID just tried, so the code
    // after the block reports the first missing view. For example, if otpKeyboard is absent, the
    // first four lookups succeed, id is left at R.id.otpKeyboard, and the message names that
    // resource. Later views are not checked.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ctv_title_bar;
      LinearLayout ctvTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (ctvTitleBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.otpKeyboard;
      CTVKeyboardOTP otpKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (otpKeyboard == null) {
        break missingId;
      }

      id = R.id.otpLoadingProgress;
      CTVProgressBar otpLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (otpLoadingProgress == null) {
        break missingId;
      }

      id = R.id.otpLoadingTxt;
      CTVTextView otpLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (otpLoadingTxt == null) {
        break missingId;
      }

      id = R.id.otp_logo;
      ImageView otpLogo = ViewBindings.findChildViewById(rootView, id);
      if (otpLogo == null) {
        break missingId;
      }

      id = R.id.otp_logo_name;
      ImageView otpLogoName = ViewBindings.findChildViewById(rootView, id);
      if (otpLogoName == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it needs no null check. Because this
      // cast runs before the titleBar lookup, a root that is not a ConstraintLayout fails here
      // with ClassCastException, not with a missing-ID message.
      ConstraintLayout otpMainConstraint = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vertical_guid;
      Guideline verticalGuid = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuid == null) {
        break missingId;
      }

      id = R.id.welcomeTxt;
      CTVTextView welcomeTxt = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTxt == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views; the root appears twice, as
      // rootView and as otpMainConstraint.
      return new LayoutOtpMainActivityBinding((ConstraintLayout) rootView, backgroundImage,
          ctvTitleBar, divider, mainFrame, otpKeyboard, otpLoadingProgress, otpLoadingTxt, otpLogo,
          otpLogoName, otpMainConstraint, titleBar, verticalGuid, welcomeTxt);
    }
    // Resolves the ID of the view that stopped the search into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
