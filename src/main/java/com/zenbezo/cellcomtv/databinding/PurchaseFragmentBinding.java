/*
 * Holds typed references to the views of the purchase_fragment layout, so callers reach them
 * without their own id lookups. A caller either inflates the layout through an inflate overload,
 * which ends in bind, or hands an already inflated root straight to bind. bind looks up thirteen
 * child views by id in a fixed order and builds the instance only when all of them are found. The
 * first absent id ends the search with a NullPointerException naming that resource. The root must
 * be a RelativeLayout, and every field is final, so a binding never changes once built.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class PurchaseFragmentBinding implements ViewBinding {
  /**
   * The layout's root. It is the same object that was passed to bind, cast to RelativeLayout, and
   * getRoot returns it so callers can attach or display the whole layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView errorMessage;

  @NonNull
  public final CTVTextView finishBtn;

  @NonNull
  public final CTVTextView finishMessage;

  @NonNull
  public final CTVTextView phoneNumber;

  @NonNull
  public final CTVProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarFrame;

  @NonNull
  public final ImageView purchaseBottomUnderLine;

  @NonNull
  public final CTVTextView purchaseFinishFooterLbl;

  @NonNull
  public final CTVKeyboardWrapper purchaseKeyboardWrapper;

  @NonNull
  public final LinearLayout searchFocusManageableLayout;

  @NonNull
  public final CTVTextView sendBtn;

  @NonNull
  public final CTVTextView subTitle;

  @NonNull
  public final CTVTextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private PurchaseFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView errorMessage, @NonNull CTVTextView finishBtn,
      @NonNull CTVTextView finishMessage, @NonNull CTVTextView phoneNumber,
      @NonNull CTVProgressBar progressBar, @NonNull FrameLayout progressBarFrame,
      @NonNull ImageView purchaseBottomUnderLine, @NonNull CTVTextView purchaseFinishFooterLbl,
      @NonNull CTVKeyboardWrapper purchaseKeyboardWrapper,
      @NonNull LinearLayout searchFocusManageableLayout, @NonNull CTVTextView sendBtn,
      @NonNull CTVTextView subTitle, @NonNull CTVTextView title) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.finishBtn = finishBtn;
    this.finishMessage = finishMessage;
    this.phoneNumber = phoneNumber;
    this.progressBar = progressBar;
    this.progressBarFrame = progressBarFrame;
    this.purchaseBottomUnderLine = purchaseBottomUnderLine;
    this.purchaseFinishFooterLbl = purchaseFinishFooterLbl;
    this.purchaseKeyboardWrapper = purchaseKeyboardWrapper;
    this.searchFocusManageableLayout = searchFocusManageableLayout;
    this.sendBtn = sendBtn;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent until a caller adds
   * it somewhere itself.
   */
  @NonNull
  public static PurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply to root while
    // leaving the add to the branch below.
    View root = inflater.inflate(R.layout.purchase_fragment, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it. The add
    // happens before bind, so if bind then throws, root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores id before its lookup. When a lookup returns null and breaks out of the
    // block, id therefore names exactly the missing view, and only the first absent one in this
    // order is reported.
    missingId: {
      id = R.id.error_message;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when the id is absent. Its generic result is cast at this assignment, so a view of
      // another class fails with ClassCastException.
      CTVTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      CTVTextView finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.finish_message;
      CTVTextView finishMessage = ViewBindings.findChildViewById(rootView, id);
      if (finishMessage == null) {
        break missingId;
      }

      id = R.id.phone_number;
      CTVTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CTVProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_frame;
      FrameLayout progressBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFrame == null) {
        break missingId;
      }

      id = R.id.purchase_bottom_under_line;
      ImageView purchaseBottomUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBottomUnderLine == null) {
        break missingId;
      }

      id = R.id.purchase_finish_footer_lbl;
      CTVTextView purchaseFinishFooterLbl = ViewBindings.findChildViewById(rootView, id);
      if (purchaseFinishFooterLbl == null) {
        break missingId;
      }

      id = R.id.purchase_keyboard_wrapper;
      CTVKeyboardWrapper purchaseKeyboardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (purchaseKeyboardWrapper == null) {
        break missingId;
      }

      id = R.id.search_focus_manageable_layout;
      LinearLayout searchFocusManageableLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFocusManageableLayout == null) {
        break missingId;
      }

      id = R.id.send_btn;
      CTVTextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.sub_title;
      CTVTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      CTVTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups succeed. A root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-id error.
      return new PurchaseFragmentBinding((RelativeLayout) rootView, errorMessage, finishBtn,
          finishMessage, phoneNumber, progressBar, progressBarFrame, purchaseBottomUnderLine,
          purchaseFinishFooterLbl, purchaseKeyboardWrapper, searchFocusManageableLayout, sendBtn,
          subTitle, title);
    }
    // Example: if the layout lacked send_btn, the first ten lookups pass and id holds
    // R.id.send_btn. The message then reads "Missing required view with ID: " followed by the
    // package:type/entry name, ending in id/send_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
