/*
 * Holds typed references to the four text views of the login_secondary_success_fragment layout,
 * whose root is a LinearLayout: an enter button, a first and a second line of text, and a
 * phone-number line. Callers get an instance from one of the inflate overloads, which both end in
 * bind, or by calling bind directly on a view already inflated from that layout. getRoot then
 * returns that same root.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LoginSecondarySuccessFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView btnEnter;

  @NonNull
  public final CTVTextView tvLoginSecondarySuccessFirstLine;

  @NonNull
  public final CTVTextView tvLoginSecondarySuccessPhoneNumber;

  @NonNull
  public final CTVTextView tvLoginSecondarySuccessSecondLine;

  private LoginSecondarySuccessFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView btnEnter, @NonNull CTVTextView tvLoginSecondarySuccessFirstLine,
      @NonNull CTVTextView tvLoginSecondarySuccessPhoneNumber,
      @NonNull CTVTextView tvLoginSecondarySuccessSecondLine) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.tvLoginSecondarySuccessFirstLine = tvLoginSecondarySuccessFirstLine;
    this.tvLoginSecondarySuccessPhoneNumber = tvLoginSecondarySuccessPhoneNumber;
    this.tvLoginSecondarySuccessSecondLine = tvLoginSecondarySuccessSecondLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSecondarySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSecondarySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, which both
    // bind and getRoot need. The real attach follows only when asked for, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.login_secondary_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSecondarySuccessFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // All four lookups must succeed before the constructor runs. If btn_enter and the first-line
    // view are present but tv_login_secondary_success_phone_number is not, the first two lookups
    // pass and the third breaks out with id still set to it. The message then names that id.
    missingId: {
      id = R.id.btn_enter;
      CTVTextView btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.tv_login_secondary_success_first_line;
      CTVTextView tvLoginSecondarySuccessFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSecondarySuccessFirstLine == null) {
        break missingId;
      }

      id = R.id.tv_login_secondary_success_phone_number;
      CTVTextView tvLoginSecondarySuccessPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSecondarySuccessPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_login_secondary_success_second_line;
      CTVTextView tvLoginSecondarySuccessSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSecondarySuccessSecondLine == null) {
        break missingId;
      }

      return new LoginSecondarySuccessFragmentBinding((LinearLayout) rootView, btnEnter,
          tvLoginSecondarySuccessFirstLine, tvLoginSecondarySuccessPhoneNumber,
          tvLoginSecondarySuccessSecondLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
