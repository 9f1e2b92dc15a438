/*
 * Binds the custom_view_textview_with_error layout: two text views, a main text and an error text,
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind finds both
 * children or throws NullPointerException naming the first one absent, so a returned instance
 * always holds both views.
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

public final class CustomViewTextviewWithErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView errorText;

  /**
   * Unlike the edit-text variant, mainText here is a CTVTextView. A CTVEditText found under this
   * id passes the cast only if it is a subclass of CTVTextView.
   */
  @NonNull
  public final CTVTextView mainText;

  private CustomViewTextviewWithErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView errorText, @NonNull CTVTextView mainText) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.mainText = mainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewTextviewWithErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewTextviewWithErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.custom_view_textview_with_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewTextviewWithErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // errorText is looked up before mainText, so it is the one named when both are absent.
      id = R.id.errorText;
      CTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.mainText;
      CTVTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      return new CustomViewTextviewWithErrorBinding((ConstraintLayout) rootView, errorText,
          mainText);
    }
    // Reached only after a break. id then holds whichever of the two ids returned null, and
    // getResourceName expands it to its full package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
