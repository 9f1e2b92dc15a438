/*
 * Binds the info bar record button layout, which is inflated into a parent the caller supplies;
 * that parent then acts as root, and bind finds its one required child, a CTVTextView, by id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class InfoBarRecordButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CTVTextView textRecordStatus;

  private InfoBarRecordButtonBinding(@NonNull View rootView,
      @NonNull CTVTextView textRecordStatus) {
    this.rootView = rootView;
    this.textRecordStatus = textRecordStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBarRecordButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, since inflation attaches
    // the views to it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.info_bar_record_button, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoBarRecordButtonBinding bind(@NonNull View rootView) {
    int id = R.id.text_record_status;
    CTVTextView textRecordStatus = ViewBindings.findChildViewById(rootView, id);
    // A single lookup needs no labelled block: on failure it throws at once with the id in
    // package:id/name form, ending in id/text_record_status.
    if (textRecordStatus == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new InfoBarRecordButtonBinding(rootView, textRecordStatus);
  }
}
