/*
 * Binds the two text views of the dialog_fragment_record_quota_error layout, button_close and
 * button_delete_recordings, to final fields on a LinearLayout root. Both inflate overloads go
 * through bind, which returns an instance only when both views are found.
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

public final class DialogFragmentRecordQuotaErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView buttonClose;

  @NonNull
  public final CTVTextView buttonDeleteRecordings;

  private DialogFragmentRecordQuotaErrorBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView buttonClose, @NonNull CTVTextView buttonDeleteRecordings) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonDeleteRecordings = buttonDeleteRecordings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecordQuotaErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the returned root is left
    // detached and the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecordQuotaErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_record_quota_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecordQuotaErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_close;
      // Lookup order decides the error: if both views are missing, the message names button_close,
      // the first one checked.
      CTVTextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_delete_recordings;
      CTVTextView buttonDeleteRecordings = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteRecordings == null) {
        break missingId;
      }

      return new DialogFragmentRecordQuotaErrorBinding((LinearLayout) rootView, buttonClose,
          buttonDeleteRecordings);
    }
    // id still holds the id whose lookup returned null, so the thrown NullPointerException names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
