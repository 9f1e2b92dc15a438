/*
 * Gives typed access to the list_item_multi_record_button layout: its root LinearLayout and one
 * CTVTextView with id text_record_button. Callers either inflate a fresh view, which then passes
 * through bind, or hand an existing view straight to bind; both paths share the same lookup and
 * failure behaviour.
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

public final class ListItemMultiRecordButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView textRecordButton;

  private ListItemMultiRecordButtonBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView textRecordButton) {
    this.rootView = rootView;
    this.textRecordButton = textRecordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiRecordButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against any container; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiRecordButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_multi_record_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiRecordButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text_record_button;
      CTVTextView textRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (textRecordButton == null) {
        break missingId;
      }

      return new ListItemMultiRecordButtonBinding((LinearLayout) rootView, textRecordButton);
    }
    // Reached only when the lookup above returned null; id then still holds
    // R.id.text_record_button, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
