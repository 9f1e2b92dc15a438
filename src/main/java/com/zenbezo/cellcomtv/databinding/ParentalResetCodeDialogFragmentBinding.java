/*
 * Holds typed references to the child views of the parental_reset_code_dialog_fragment layout,
 * whose root is a ConstraintLayout. The inflate overloads build the view tree from that layout and
 * pass its root to bind, and bind can also be called on a tree built elsewhere. bind looks up each
 * of the eleven required children by id in a fixed order and calls the private constructor only
 * when all of them are found, so every public field is non-null once an instance exists.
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
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ParentalResetCodeDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView resetCodeClose;

  @NonNull
  public final CTVTextView resetCodeConfirm;

  @NonNull
  public final CTVEditText resetCodeEnterId;

  @NonNull
  public final CTVEditText resetCodeEnterLastNumber;

  @NonNull
  public final CTVTextView resetCodeError;

  @NonNull
  public final ConstraintLayout resetCodeForm;

  @NonNull
  public final ConstraintLayout resetCodeResult;

  @NonNull
  public final CTVTextView resetCodeResultAdvise;

  @NonNull
  public final CTVTextView resetCodeResultInfo;

  @NonNull
  public final CTVTextView resetCodeResultTitle;

  @NonNull
  public final CTVTextView resetCodeTitle;

  /**
   * Private, so an instance comes only from bind, after each argument has been checked against
   * null.
   */
  private ParentalResetCodeDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView resetCodeClose, @NonNull CTVTextView resetCodeConfirm,
      @NonNull CTVEditText resetCodeEnterId, @NonNull CTVEditText resetCodeEnterLastNumber,
      @NonNull CTVTextView resetCodeError, @NonNull ConstraintLayout resetCodeForm,
      @NonNull ConstraintLayout resetCodeResult, @NonNull CTVTextView resetCodeResultAdvise,
      @NonNull CTVTextView resetCodeResultInfo, @NonNull CTVTextView resetCodeResultTitle,
      @NonNull CTVTextView resetCodeTitle) {
    this.rootView = rootView;
    this.resetCodeClose = resetCodeClose;
    this.resetCodeConfirm = resetCodeConfirm;
    this.resetCodeEnterId = resetCodeEnterId;
    this.resetCodeEnterLastNumber = resetCodeEnterLastNumber;
    this.resetCodeError = resetCodeError;
    this.resetCodeForm = resetCodeForm;
    this.resetCodeResult = resetCodeResult;
    this.resetCodeResultAdvise = resetCodeResultAdvise;
    this.resetCodeResultInfo = resetCodeResultInfo;
    this.resetCodeResultTitle = resetCodeResultTitle;
    this.resetCodeTitle = resetCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalResetCodeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The root's layout parameters from the layout are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalResetCodeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view. The parent only supplies layout parameters
    // for the root, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.parental_reset_code_dialog_fragment, parent, false);
    // A true flag dereferences the parent, so it must be non-null in that case or a
    // NullPointerException is thrown before bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalResetCodeDialogFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from anywhere in this block skips the constructor and lands on the exception below,
    // with id naming the lookup that failed. Falling through to the return means all eleven
    // children were present.
    missingId: {
      // The order of these lookups decides which id is reported: the first absent view in this
      // sequence ends the search.
      id = R.id.reset_code_close;
      CTVTextView resetCodeClose = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeClose == null) {
        break missingId;
      }

      id = R.id.reset_code_confirm;
      CTVTextView resetCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeConfirm == null) {
        break missingId;
      }

      id = R.id.reset_code_enter_id;
      CTVEditText resetCodeEnterId = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeEnterId == null) {
        break missingId;
      }

      id = R.id.reset_code_enter_last_number;
      CTVEditText resetCodeEnterLastNumber = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeEnterLastNumber == null) {
        break missingId;
      }

      id = R.id.reset_code_error;
      CTVTextView resetCodeError = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeError == null) {
        break missingId;
      }

      id = R.id.reset_code_form;
      ConstraintLayout resetCodeForm = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeForm == null) {
        break missingId;
      }

      id = R.id.reset_code_result;
      ConstraintLayout resetCodeResult = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeResult == null) {
        break missingId;
      }

      id = R.id.reset_code_result_advise;
      CTVTextView resetCodeResultAdvise = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeResultAdvise == null) {
        break missingId;
      }

      id = R.id.reset_code_result_info;
      CTVTextView resetCodeResultInfo = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeResultInfo == null) {
        break missingId;
      }

      id = R.id.reset_code_result_title;
      CTVTextView resetCodeResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeResultTitle == null) {
        break missingId;
      }

      id = R.id.reset_code_title;
      CTVTextView resetCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other class throws ClassCastException here, only
      // after every child lookup has passed.
      return new ParentalResetCodeDialogFragmentBinding((ConstraintLayout) rootView, resetCodeClose,
          resetCodeConfirm, resetCodeEnterId, resetCodeEnterLastNumber, resetCodeError,
          resetCodeForm, resetCodeResult, resetCodeResultAdvise, resetCodeResultInfo,
          resetCodeResultTitle, resetCodeTitle);
    }
    // Reached only by a break. The int id is turned into its full resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
