/*
 * Gives typed access to the otp_error_message_fragment layout, a ConstraintLayout with four
 * CTVTextViews: title, message, button and retry timer. It can be inflated with or without a
 * parent, or bound to an existing view. bind requires all four views and reports the first missing
 * one through a NullPointerException carrying its resource name.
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
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class OtpErrorMessageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView errorButton;

  @NonNull
  public final CTVTextView errorMessage;

  @NonNull
  public final CTVTextView errorTitle;

  @NonNull
  public final CTVTextView retryTimer;

  private OtpErrorMessageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView errorButton, @NonNull CTVTextView errorMessage,
      @NonNull CTVTextView errorTitle, @NonNull CTVTextView retryTimer) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.retryTimer = retryTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpErrorMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpErrorMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since otherwise addView is called on
    // it.
    View root = inflater.inflate(R.layout.otp_error_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpErrorMessageFragmentBinding bind(@NonNull View rootView) {
    // Lookups go errorButton, errorMessage, errorTitle, retryTimer; this sequence, not the order
    // of views in the layout, decides which id the error reports.
    int id;
    missingId: {
      id = R.id.errorButton;
      CTVTextView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      CTVTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      CTVTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.retryTimer;
      CTVTextView retryTimer = ViewBindings.findChildViewById(rootView, id);
      if (retryTimer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so changing the layout's root type makes binding
      // throw ClassCastException.
      return new OtpErrorMessageFragmentBinding((ConstraintLayout) rootView, errorButton,
          errorMessage, errorTitle, retryTimer);
    }
    // id still holds the failed lookup here, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
