/*
 * Gives typed access to the login_toc_fragment layout, a RelativeLayout holding accept and decline
 * buttons, a progress bar and a text view. inflate loads the layout and hands its root to bind.
 * bind resolves the four children by id and builds the binding only when all of them are present.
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
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LoginTocFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView btnTocAccept;

  @NonNull
  public final CTVTextView btnTocDecline;

  @NonNull
  public final CTVProgressBar eulaProgress;

  @NonNull
  public final CTVTextView tocText;

  private LoginTocFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView btnTocAccept, @NonNull CTVTextView btnTocDecline,
      @NonNull CTVProgressBar eulaProgress, @NonNull CTVTextView tocText) {
    this.rootView = rootView;
    this.btnTocAccept = btnTocAccept;
    this.btnTocDecline = btnTocDecline;
    this.eulaProgress = eulaProgress;
    this.tocText = tocText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTocFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginTocFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument keeps inflate returning the RelativeLayout itself, while passing
    // parent still lets its layout params apply. parent.addView below runs only when
    // attachToParent is true, and a null parent there throws.
    View root = inflater.inflate(R.layout.login_toc_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginTocFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.btn_toc_accept;
      CTVTextView btnTocAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnTocAccept == null) {
        break missingId;
      }

      id = R.id.btn_toc_decline;
      CTVTextView btnTocDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnTocDecline == null) {
        break missingId;
      }

      // eula_progress must resolve to a CTVProgressBar. findChildViewById returns the view under
      // an unchecked generic type, so a different view class under this id fails with
      // ClassCastException on this assignment.
      id = R.id.eula_progress;
      CTVProgressBar eulaProgress = ViewBindings.findChildViewById(rootView, id);
      if (eulaProgress == null) {
        break missingId;
      }

      id = R.id.toc_text;
      CTVTextView tocText = ViewBindings.findChildViewById(rootView, id);
      if (tocText == null) {
        break missingId;
      }

      return new LoginTocFragmentBinding((RelativeLayout) rootView, btnTocAccept, btnTocDecline,
          eulaProgress, tocText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
