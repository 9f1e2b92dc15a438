/*
 * Binds layout pick_phone_number_dialogfragment, whose root is a RelativeLayout, to typed fields.
 * The inflate methods create the tree and call bind; bind looks up the keyboard wrapper and three
 * text views (send, title, validation error) by id and takes pickPhoneLayout from the root itself.
 * The binding is built only when all four looked-up views exist; otherwise bind throws naming the
 * first missing id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class PickPhoneNumberDialogfragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVKeyboardWrapper pickPhoneKeyboard;

  /**
   * The same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout pickPhoneLayout;

  @NonNull
  public final CTVTextView pickPhoneSend;

  @NonNull
  public final CTVTextView pickPhoneTitle;

  @NonNull
  public final CTVTextView pickPhoneValidateError;

  private PickPhoneNumberDialogfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVKeyboardWrapper pickPhoneKeyboard, @NonNull RelativeLayout pickPhoneLayout,
      @NonNull CTVTextView pickPhoneSend, @NonNull CTVTextView pickPhoneTitle,
      @NonNull CTVTextView pickPhoneValidateError) {
    this.rootView = rootView;
    this.pickPhoneKeyboard = pickPhoneKeyboard;
    this.pickPhoneLayout = pickPhoneLayout;
    this.pickPhoneSend = pickPhoneSend;
    this.pickPhoneTitle = pickPhoneTitle;
    this.pickPhoneValidateError = pickPhoneValidateError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickPhoneNumberDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickPhoneNumberDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off during inflation so the parent only gives layout parameters; with
    // attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.pick_phone_number_dialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickPhoneNumberDialogfragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pick_phone_keyboard;
      CTVKeyboardWrapper pickPhoneKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (pickPhoneKeyboard == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds pick_phone_keyboard; that cannot end up in the
      // message, because the next step sets id again before any further break. A root that is not
      // a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout pickPhoneLayout = (RelativeLayout) rootView;

      id = R.id.pick_phone_send;
      // Send, title and error text are all required; if send is present but the title is not, the
      // message names pick_phone_title.
      CTVTextView pickPhoneSend = ViewBindings.findChildViewById(rootView, id);
      if (pickPhoneSend == null) {
        break missingId;
      }

      id = R.id.pick_phone_title;
      CTVTextView pickPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickPhoneTitle == null) {
        break missingId;
      }

      id = R.id.pick_phone_validate_error;
      CTVTextView pickPhoneValidateError = ViewBindings.findChildViewById(rootView, id);
      if (pickPhoneValidateError == null) {
        break missingId;
      }

      return new PickPhoneNumberDialogfragmentBinding((RelativeLayout) rootView,
          pickPhoneKeyboard, pickPhoneLayout, pickPhoneSend, pickPhoneTitle,
          pickPhoneValidateError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
