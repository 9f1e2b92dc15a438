/*
 * Binds one recording list item layout, rooted in a LinearLayout, to an object holding typed
 * references to its text, image and nested layout children. inflate creates the item view and
 * hands its root to bind, which can also be called directly on a view that already exists, such as
 * a reused list row. bind resolves the children in a fixed order and stops at the first one
 * missing, throwing a NullPointerException with that view's resource name, so a binding is
 * returned only when every field is non-null.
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
import com.zenbezo.cellcomtv.kaltura.views.KNPVRRecordingExpandedView;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class KNpvrRecordingRecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView npvrRecordingDate;

  @NonNull
  public final CTVTextView npvrRecordingDay;

  @NonNull
  public final ImageView npvrRecordingMainIcon;

  @NonNull
  public final CTVTextView npvrRecordingMainTitle;

  @NonNull
  public final LinearLayout npvrRecordingRelativeLayout;

  @NonNull
  public final KNPVRRecordingExpandedView singleRecording;

  private KNpvrRecordingRecyclerViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView npvrRecordingDate, @NonNull CTVTextView npvrRecordingDay,
      @NonNull ImageView npvrRecordingMainIcon, @NonNull CTVTextView npvrRecordingMainTitle,
      @NonNull LinearLayout npvrRecordingRelativeLayout,
      @NonNull KNPVRRecordingExpandedView singleRecording) {
    this.rootView = rootView;
    this.npvrRecordingDate = npvrRecordingDate;
    this.npvrRecordingDay = npvrRecordingDay;
    this.npvrRecordingMainIcon = npvrRecordingMainIcon;
    this.npvrRecordingMainTitle = npvrRecordingMainTitle;
    this.npvrRecordingRelativeLayout = npvrRecordingRelativeLayout;
    this.singleRecording = singleRecording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KNpvrRecordingRecyclerViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KNpvrRecordingRecyclerViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; when attachToParent is true the view is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.k_npvr_recording_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KNpvrRecordingRecyclerViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported when several children are missing: with both date
    // and title absent, id still holds npvr_recording_date when the block is left, so only the
    // date appears in the message.
    missingId: {
      id = R.id.npvr_recording_date;
      CTVTextView npvrRecordingDate = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingDate == null) {
        break missingId;
      }

      id = R.id.npvr_recording_day;
      CTVTextView npvrRecordingDay = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingDay == null) {
        break missingId;
      }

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

      id = R.id.npvr_recording_relative_layout;
      LinearLayout npvrRecordingRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingRelativeLayout == null) {
        break missingId;
      }

      id = R.id.single_recording;
      KNPVRRecordingExpandedView singleRecording = ViewBindings.findChildViewById(rootView, id);
      if (singleRecording == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every argument passed here is non-null.
      return new KNpvrRecordingRecyclerViewItemBinding((LinearLayout) rootView, npvrRecordingDate,
          npvrRecordingDay, npvrRecordingMainIcon, npvrRecordingMainTitle,
          npvrRecordingRelativeLayout, singleRecording);
    }
    // Resolves the ID captured at the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
