/*
 * Binds the otp_toc_fragment layout, whose ConstraintLayout root holds a web view, a progress bar,
 * up and down arrow images, and a nested ConstraintLayout with accept and decline buttons. The
 * inflate overloads hand the root to bind, which looks up seven children by id and reuses the root
 * itself for one more field. Only when every lookup succeeds does the private constructor store
 * the views in final fields; otherwise bind throws with the first missing id's name.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CTVWebView;

public final class OtpTocFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView acceptButton;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  /**
   * A separate container found by id, distinct from the root, that holds the accept and decline
   * buttons.
   */
  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Refers to the root itself, not to a child; it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CTVTextView declineButton;

  @NonNull
  public final CTVProgressBar progressBar;

  @NonNull
  public final CTVWebView webView;

  private OtpTocFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView acceptButton, @NonNull ImageView arrowDown,
      @NonNull ImageView arrowUp, @NonNull ConstraintLayout buttonsContainer,
      @NonNull ConstraintLayout constraintLayout, @NonNull CTVTextView declineButton,
      @NonNull CTVProgressBar progressBar, @NonNull CTVWebView webView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.buttonsContainer = buttonsContainer;
    this.constraintLayout = constraintLayout;
    this.declineButton = declineButton;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpTocFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the views without a parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpTocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true the root is added explicitly
    // before bind runs.
    View root = inflater.inflate(R.layout.otp_toc_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpTocFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order (acceptButton, arrowDown, arrowUp, buttonsContainer, declineButton,
    // progressBar, webView) decides which id is reported when several are absent. For example, a
    // layout missing both arrowUp and webView fails on arrowUp.
    missingId: {
      id = R.id.acceptButton;
      CTVTextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.arrowDown;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrowUp;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // No lookup is made for this field, so it can never trigger the missing-view path. The cast
      // fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.declineButton;
      CTVTextView declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CTVProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      CTVWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as constraintLayout, so both fields refer to the
      // same view.
      return new OtpTocFragmentBinding((ConstraintLayout) rootView, acceptButton, arrowDown,
          arrowUp, buttonsContainer, constraintLayout, declineButton, progressBar, webView);
    }
    // Converts the failing id to its resource name for the message; id still holds the last value
    // set before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
