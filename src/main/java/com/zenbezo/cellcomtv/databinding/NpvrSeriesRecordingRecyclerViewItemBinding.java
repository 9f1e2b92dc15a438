/*
 * Wraps the npvr_series_recording_recycler_view_item layout, whose root is a LinearLayout holding
 * an icon ImageView and a title CTVTextView. Callers either inflate it, optionally adding it to a
 * parent, or bind a view that is already inflated. Both paths end in bind, which looks up each
 * child by id and fails with a NullPointerException naming the first one absent.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class NpvrSeriesRecordingRecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView npvrRecordingMainIcon;

  @NonNull
  public final CTVTextView npvrRecordingMainTitle;

  private NpvrSeriesRecordingRecyclerViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView npvrRecordingMainIcon, @NonNull CTVTextView npvrRecordingMainTitle) {
    this.rootView = rootView;
    this.npvrRecordingMainIcon = npvrRecordingMainIcon;
    this.npvrRecordingMainTitle = npvrRecordingMainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpvrSeriesRecordingRecyclerViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves the row detached for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpvrSeriesRecordingRecyclerViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, while the explicit
    // addView below does the attaching; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.npvr_series_recording_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpvrSeriesRecordingRecyclerViewItemBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first missing child; for
    // example, a missing title leaves id at npvr_recording_main_title.
    int id;
    missingId: {
      id = R.id.npvr_recording_main_icon;
      ImageView npvrRecordingMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingMainIcon == null) {
        break missingId;
      }

      id = R.id.npvr_recording_main_title;
      CTVTextView npvrRecordingMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingMainTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding any other root type throws
      // ClassCastException.
      return new NpvrSeriesRecordingRecyclerViewItemBinding((LinearLayout) rootView,
          npvrRecordingMainIcon, npvrRecordingMainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
