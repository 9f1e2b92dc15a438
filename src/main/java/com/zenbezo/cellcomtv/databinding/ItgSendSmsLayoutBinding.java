/*
 * Binds the itg_send_sms_layout layout, whose root is a RelativeLayout, to nine typed children:
 * six CTVTextViews, two ImageViews and a CTVKeyboardWrapper. inflate builds the tree and passes it
 * to bind, or callers call bind on a tree they already have. bind looks up the children by id in a
 * fixed order and returns a binding only when all nine are found. Otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ItgSendSmsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView goToParameterSwitchTxt;

  @NonNull
  public final CTVTextView itcConfirmClose;

  @NonNull
  public final CTVTextView itcConfirmSendAnother;

  @NonNull
  public final ImageView itcConfirmSendImg;

  /**
   * The view under this id in the layout must be a CTVKeyboardWrapper or a subclass. Any other
   * class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CTVKeyboardWrapper itcPickPhone;

  @NonNull
  public final CTVTextView itcPickPhoneSend;

  @NonNull
  public final ImageView itcQrImg;

  @NonNull
  public final CTVTextView itcSensSmsDesc;

  @NonNull
  public final CTVTextView itcSensSmsTitle;

  private ItgSendSmsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView goToParameterSwitchTxt, @NonNull CTVTextView itcConfirmClose,
      @NonNull CTVTextView itcConfirmSendAnother, @NonNull ImageView itcConfirmSendImg,
      @NonNull CTVKeyboardWrapper itcPickPhone, @NonNull CTVTextView itcPickPhoneSend,
      @NonNull ImageView itcQrImg, @NonNull CTVTextView itcSensSmsDesc,
      @NonNull CTVTextView itcSensSmsTitle) {
    this.rootView = rootView;
    this.goToParameterSwitchTxt = goToParameterSwitchTxt;
    this.itcConfirmClose = itcConfirmClose;
    this.itcConfirmSendAnother = itcConfirmSendAnother;
    this.itcConfirmSendImg = itcConfirmSendImg;
    this.itcPickPhone = itcPickPhone;
    this.itcPickPhoneSend = itcPickPhoneSend;
    this.itcQrImg = itcQrImg;
    this.itcSensSmsDesc = itcSensSmsDesc;
    this.itcSensSmsTitle = itcSensSmsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout bind received; all nine public fields are views found beneath it.
    return rootView;
  }

  @NonNull
  public static ItgSendSmsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItgSendSmsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itg_send_sms_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItgSendSmsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is saved before its lookup so a break out of this block carries it to the error
    // below. For example, if itc_qr_img is missing, the six earlier lookups succeeded, id holds
    // R.id.itc_qr_img, and the two later lookups are skipped.
    missingId: {
      id = R.id.go_to_parameter_switch_txt;
      CTVTextView goToParameterSwitchTxt = ViewBindings.findChildViewById(rootView, id);
      if (goToParameterSwitchTxt == null) {
        break missingId;
      }

      id = R.id.itc_confirm_close;
      CTVTextView itcConfirmClose = ViewBindings.findChildViewById(rootView, id);
      if (itcConfirmClose == null) {
        break missingId;
      }

      id = R.id.itc_confirm_send_another;
      CTVTextView itcConfirmSendAnother = ViewBindings.findChildViewById(rootView, id);
      if (itcConfirmSendAnother == null) {
        break missingId;
      }

      id = R.id.itc_confirm_send_img;
      ImageView itcConfirmSendImg = ViewBindings.findChildViewById(rootView, id);
      if (itcConfirmSendImg == null) {
        break missingId;
      }

      id = R.id.itc_pick_phone;
      // The generic lookup takes its type from this declaration, so a view of the wrong class
      // under the id surfaces here as ClassCastException rather than null.
      CTVKeyboardWrapper itcPickPhone = ViewBindings.findChildViewById(rootView, id);
      if (itcPickPhone == null) {
        break missingId;
      }

      id = R.id.itc_pick_phone_send;
      CTVTextView itcPickPhoneSend = ViewBindings.findChildViewById(rootView, id);
      if (itcPickPhoneSend == null) {
        break missingId;
      }

      id = R.id.itc_qr_img;
      ImageView itcQrImg = ViewBindings.findChildViewById(rootView, id);
      if (itcQrImg == null) {
        break missingId;
      }

      id = R.id.itc_sens_sms_desc;
      CTVTextView itcSensSmsDesc = ViewBindings.findChildViewById(rootView, id);
      if (itcSensSmsDesc == null) {
        break missingId;
      }

      id = R.id.itc_sens_sms_title;
      CTVTextView itcSensSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itcSensSmsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ItgSendSmsLayoutBinding((RelativeLayout) rootView, goToParameterSwitchTxt,
          itcConfirmClose, itcConfirmSendAnother, itcConfirmSendImg, itcPickPhone, itcPickPhoneSend,
          itcQrImg, itcSensSmsDesc, itcSensSmsTitle);
    }
    // getResourceName maps the stored int id to its package:id/name form so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
