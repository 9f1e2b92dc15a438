/*
 * Binds the custom_view_edittext_with_error layout: an editable main field and an error text
 * inside a ConstraintLayout root. inflate creates the tree and calls bind. bind fetches both
 * children by id and fails with a NullPointerException naming the first missing one, so a returned
 * binding always has both fields set.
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

public final class CustomViewEdittextWithErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView errorText;

  /**
   * Typed CTVEditText here, while another layout's binding uses the same mainText id for a
   * CTVTextView. Each binding searches only its own root, so the shared id does not clash.
   */
  @NonNull
  public final CTVEditText mainText;

  private CustomViewEdittextWithErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView errorText, @NonNull CTVEditText mainText) {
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
  public static CustomViewEdittextWithErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewEdittextWithErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root; attaching is done separately, and only on request.
    View root = inflater.inflate(R.layout.custom_view_edittext_with_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewEdittextWithErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // errorText is checked first, so when both children are missing, the error reports
      // errorText.
      id = R.id.errorText;
      CTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.mainText;
      CTVEditText mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a ConstraintLayout; otherwise bind throws
      // ClassCastException rather than the missing-view exception.
      return new CustomViewEdittextWithErrorBinding((ConstraintLayout) rootView, errorText,
          mainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
