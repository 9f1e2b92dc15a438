/*
 * Binds the fragment_settings_toc layout, which has a ConstraintLayout root holding two arrow
 * ImageViews, a buttonsContainer, a divider, a CTVProgressBar and a CTVWebView. inflate builds the
 * tree and bind resolves those six children by id, throwing on the first missing one. The root is
 * exposed twice: through getRoot and through the constraintLayout field, which bind fills from the
 * root itself rather than by a lookup. The private constructor means each instance comes from bind
 * with all fields non-null.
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
import com.zenbezo.cellcomtv.views.CTVWebView;

public final class FragmentSettingsTocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Same object as the root view; no child with its own id backs this field.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as plain View, so any widget class with this id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CTVProgressBar progressBar;

  @NonNull
  public final CTVWebView webView;

  /**
   * Private; only bind calls this, once all lookups have passed.
   */
  private FragmentSettingsTocBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowUp,
      @NonNull ConstraintLayout buttonsContainer, @NonNull ConstraintLayout constraintLayout,
      @NonNull View divider, @NonNull CTVProgressBar progressBar, @NonNull CTVWebView webView) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.buttonsContainer = buttonsContainer;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsTocBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsTocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the View handed to bind is the layout root. Attaching through
    // the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_settings_toc, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsTocBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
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

      // This cast sits between lookups. If the first three children exist but the root is not a
      // ConstraintLayout, it throws ClassCastException before divider is checked. If arrowDown is
      // missing, the missing-view error comes first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CTVProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Last lookup. If only webView is absent, the five earlier finds are discarded and id stays
      // at R.id.webView for the message.
      id = R.id.webView;
      CTVWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is passed both as rootView and, already cast, as constraintLayout, so both fields
      // hold one object.
      return new FragmentSettingsTocBinding((ConstraintLayout) rootView, arrowDown, arrowUp,
          buttonsContainer, constraintLayout, divider, progressBar, webView);
    }
    // id holds whichever lookup broke out, and getResourceName makes it readable in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
