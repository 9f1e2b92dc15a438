/*
 * Holds typed references to the views of the layout_keyboard_otp layout, whose root is a
 * ConstraintLayout. The inflate methods build the view tree and pass its root to bind. bind looks
 * up the clear, delete and number0 to number9 descendants by ID and passes them, with the root, to
 * the private constructor. Instances can be obtained only through these static methods, and
 * afterwards every public field is a non-null view from that single tree. bind throws at the first
 * child it cannot find, so a partly filled binding is never returned.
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
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralImageView;
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralTextView;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * views that were found when it was built.
 */
public final class LayoutKeyboardOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field below is filled by bind with the descendant that carries the matching ID, so
   * none of them can be null once an instance exists.
   */
  @NonNull
  public final CTVKeyboardGeneralTextView clear;

  @NonNull
  public final CTVKeyboardGeneralImageView delete;

  @NonNull
  public final CTVKeyboardGeneralTextView number0;

  @NonNull
  public final CTVKeyboardGeneralTextView number1;

  @NonNull
  public final CTVKeyboardGeneralTextView number2;

  @NonNull
  public final CTVKeyboardGeneralTextView number3;

  @NonNull
  public final CTVKeyboardGeneralTextView number4;

  @NonNull
  public final CTVKeyboardGeneralTextView number5;

  @NonNull
  public final CTVKeyboardGeneralTextView number6;

  @NonNull
  public final CTVKeyboardGeneralTextView number7;

  @NonNull
  public final CTVKeyboardGeneralTextView number8;

  @NonNull
  public final CTVKeyboardGeneralTextView number9;

  /**
   * bind does not search for this view; it casts the root, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout otpKeyboard;

  /**
   * Stores the references unchanged. The argument order must match the call in bind, because
   * eleven parameters share the type CTVKeyboardGeneralTextView and swapping two of them would
   * still compile.
   */
  private LayoutKeyboardOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVKeyboardGeneralTextView clear, @NonNull CTVKeyboardGeneralImageView delete,
      @NonNull CTVKeyboardGeneralTextView number0, @NonNull CTVKeyboardGeneralTextView number1,
      @NonNull CTVKeyboardGeneralTextView number2, @NonNull CTVKeyboardGeneralTextView number3,
      @NonNull CTVKeyboardGeneralTextView number4, @NonNull CTVKeyboardGeneralTextView number5,
      @NonNull CTVKeyboardGeneralTextView number6, @NonNull CTVKeyboardGeneralTextView number7,
      @NonNull CTVKeyboardGeneralTextView number8, @NonNull CTVKeyboardGeneralTextView number9,
      @NonNull ConstraintLayout otpKeyboard) {
    this.rootView = rootView;
    this.clear = clear;
    this.delete = delete;
    this.number0 = number0;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.number4 = number4;
    this.number5 = number5;
    this.number6 = number6;
    this.number7 = number7;
    this.number8 = number8;
    this.number9 = number9;
    this.otpKeyboard = otpKeyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so no parent layout parameters are applied to the
   * root and the caller must add getRoot() to the hierarchy.
   */
  @NonNull
  public static LayoutKeyboardOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters while the tree stays detached. With true,
    // LayoutInflater would return the parent rather than the layout's root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_keyboard_otp, parent, false);
    // If attachToParent is true, parent must be non-null, or addView is called on null and throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboardOtpBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; the error below names its ID.
    int id;
    // The lookups run in the order clear, delete, number0 to number9. For example, if both number3
    // and number7 are absent, the message names number3, because the block is left at the first
    // miss.
    missingId: {
      id = com.cellcom.cellcom_tv.R.id.clear;
      CTVKeyboardGeneralTextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.delete;
      CTVKeyboardGeneralImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.number0;
      CTVKeyboardGeneralTextView number0 = ViewBindings.findChildViewById(rootView, id);
      if (number0 == null) {
        break missingId;
      }

      id = R.id.number1;
      CTVKeyboardGeneralTextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      CTVKeyboardGeneralTextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      CTVKeyboardGeneralTextView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.number4;
      CTVKeyboardGeneralTextView number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.number5;
      CTVKeyboardGeneralTextView number5 = ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.number6;
      CTVKeyboardGeneralTextView number6 = ViewBindings.findChildViewById(rootView, id);
      if (number6 == null) {
        break missingId;
      }

      id = R.id.number7;
      CTVKeyboardGeneralTextView number7 = ViewBindings.findChildViewById(rootView, id);
      if (number7 == null) {
        break missingId;
      }

      id = R.id.number8;
      CTVKeyboardGeneralTextView number8 = ViewBindings.findChildViewById(rootView, id);
      if (number8 == null) {
        break missingId;
      }

      id = R.id.number9;
      CTVKeyboardGeneralTextView number9 = ViewBindings.findChildViewById(rootView, id);
      if (number9 == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the outer container is taken by casting
      // the root itself. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout otpKeyboard = (ConstraintLayout) rootView;

      return new LayoutKeyboardOtpBinding((ConstraintLayout) rootView, clear, delete, number0,
          number1, number2, number3, number4, number5, number6, number7, number8, number9,
          otpKeyboard);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the
    // package:type/entry form that the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
