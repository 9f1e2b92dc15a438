/*
 * Binds the npvr_recording_recycler_view layout to a typed holder that exposes its single
 * RecyclerView. inflate requires a parent, inflates the layout straight into it and then binds
 * that same parent, so getRoot returns the caller's ViewGroup rather than a fresh root. bind
 * throws a NullPointerException carrying the resource name when the list view cannot be found.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;

public final class NpvrRecordingRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recordingsExpandableListview;

  private NpvrRecordingRecyclerViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recordingsExpandableListview) {
    this.rootView = rootView;
    this.recordingsExpandableListview = recordingsExpandableListview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NpvrRecordingRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the new views to parent, and bind then searches under
    // parent, so there is no detached form; a null parent is rejected before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.npvr_recording_recycler_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NpvrRecordingRecyclerViewBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets a failed lookup jump past the return and reach the single throw
    // below.
    missingId: {
      RecyclerView recordingsExpandableListview = ViewBindings.findChildViewById(rootView, R.id.recordings_expandable_listview);
      if (recordingsExpandableListview == null) {
        missingId = rootView.getResources().getResourceName(R.id.recordings_expandable_listview);
        break missingId;
      }
      return new NpvrRecordingRecyclerViewBinding(rootView, recordingsExpandableListview);
    }
    // Reached only when the lookup returned null; missingId then holds the package:type/name form
    // that getResourceName produces for the list's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
