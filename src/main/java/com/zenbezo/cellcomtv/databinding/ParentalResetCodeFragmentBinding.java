/*
 * Binds the parental_reset_code_fragment layout, a ConstraintLayout root, to an object exposing
 * twelve required child views as typed public fields. Both inflate overloads build the tree and
 * delegate to bind, and bind can also wrap a tree inflated elsewhere. bind searches for each child
 * by id in a fixed sequence and builds the instance through the private constructor only when
 * every search succeeds. Otherwise it throws a NullPointerException naming the first id that was
 * not found, so a live instance never holds a null view.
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

public final class ParentalResetCodeFragmentBinding implements ViewBinding {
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
  public final CTVTextView resetCodeGoToChangeCode;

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
   * Private: bind is the only caller, and it reaches this point only after all twelve lookups
   * returned a view.
   */
  private ParentalResetCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView resetCodeClose, @NonNull CTVTextView resetCodeConfirm,
      @NonNull CTVEditText resetCodeEnterId, @NonNull CTVEditText resetCodeEnterLastNumber,
      @NonNull CTVTextView resetCodeError, @NonNull ConstraintLayout resetCodeForm,
      @NonNull CTVTextView resetCodeGoToChangeCode, @NonNull ConstraintLayout resetCodeResult,
      @NonNull CTVTextView resetCodeResultAdvise, @NonNull CTVTextView resetCodeResultInfo,
      @NonNull CTVTextView resetCodeResultTitle, @NonNull CTVTextView resetCodeTitle) {
    this.rootView = rootView;
    this.resetCodeClose = resetCodeClose;
    this.resetCodeConfirm = resetCodeConfirm;
    this.resetCodeEnterId = resetCodeEnterId;
    this.resetCodeEnterLastNumber = resetCodeEnterLastNumber;
    this.resetCodeError = resetCodeError;
    this.resetCodeForm = resetCodeForm;
    this.resetCodeGoToChangeCode = resetCodeGoToChangeCode;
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
  public static ParentalResetCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root parameters are not applied against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalResetCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The parent is passed only to produce layout
    // parameters for the root, and the flag is acted on by hand below.
    View root = inflater.inflate(R.layout.parental_reset_code_fragment, parent, false);
    // With a true flag the parent is used directly, so it must be non-null then, or a
    // NullPointerException is raised before bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalResetCodeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks out of this labelled block to the throw below, keeping the failed id
    // in id. Only when all twelve lookups succeed does control reach the return.
    missingId: {
      // The search stops at the first miss, so with several absent views the one earliest in this
      // sequence is named.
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

      // Required like every other child here: a layout lacking this id fails with the missing-view
      // error rather than leaving the field null.
      id = R.id.reset_code_go_to_change_code;
      CTVTextView resetCodeGoToChangeCode = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeGoToChangeCode == null) {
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

      // The root must be a ConstraintLayout. Another class throws ClassCastException here, after
      // all child lookups have passed.
      return new ParentalResetCodeFragmentBinding((ConstraintLayout) rootView, resetCodeClose,
          resetCodeConfirm, resetCodeEnterId, resetCodeEnterLastNumber, resetCodeError,
          resetCodeForm, resetCodeGoToChangeCode, resetCodeResult, resetCodeResultAdvise,
          resetCodeResultInfo, resetCodeResultTitle, resetCodeTitle);
    }
    // Only reached via a break. The numeric id becomes its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
