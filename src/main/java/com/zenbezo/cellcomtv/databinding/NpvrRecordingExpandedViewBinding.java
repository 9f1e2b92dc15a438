/*
 * Inflates npvr_recording_expanded_view into a caller's parent and binds ten children found there.
 * Nine are text views: cancel-series, delete, watch and failed labels, plus date, day, time, title
 * and description. The tenth is an ImageView. The parent acts as root, so getRoot returns it.
 * inflate throws for a null parent, adds the layout's views to the parent, and calls bind, which
 * either finds all ten or throws naming the first one absent.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class NpvrRecordingExpandedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CTVTextView npvrRecordingCancelSeries;

  @NonNull
  public final CTVTextView npvrRecordingDate;

  @NonNull
  public final CTVTextView npvrRecordingDay;

  @NonNull
  public final CTVTextView npvrRecordingDeleteBtn;

  @NonNull
  public final CTVTextView npvrRecordingDescription;

  @NonNull
  public final CTVTextView npvrRecordingFailed;

  @NonNull
  public final ImageView npvrRecordingIcon;

  @NonNull
  public final CTVTextView npvrRecordingTime;

  @NonNull
  public final CTVTextView npvrRecordingTitle;

  @NonNull
  public final CTVTextView npvrRecordingWatchBtn;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private NpvrRecordingExpandedViewBinding(@NonNull View rootView,
      @NonNull CTVTextView npvrRecordingCancelSeries, @NonNull CTVTextView npvrRecordingDate,
      @NonNull CTVTextView npvrRecordingDay, @NonNull CTVTextView npvrRecordingDeleteBtn,
      @NonNull CTVTextView npvrRecordingDescription, @NonNull CTVTextView npvrRecordingFailed,
      @NonNull ImageView npvrRecordingIcon, @NonNull CTVTextView npvrRecordingTime,
      @NonNull CTVTextView npvrRecordingTitle, @NonNull CTVTextView npvrRecordingWatchBtn) {
    this.rootView = rootView;
    this.npvrRecordingCancelSeries = npvrRecordingCancelSeries;
    this.npvrRecordingDate = npvrRecordingDate;
    this.npvrRecordingDay = npvrRecordingDay;
    this.npvrRecordingDeleteBtn = npvrRecordingDeleteBtn;
    this.npvrRecordingDescription = npvrRecordingDescription;
    this.npvrRecordingFailed = npvrRecordingFailed;
    this.npvrRecordingIcon = npvrRecordingIcon;
    this.npvrRecordingTime = npvrRecordingTime;
    this.npvrRecordingTitle = npvrRecordingTitle;
    this.npvrRecordingWatchBtn = npvrRecordingWatchBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NpvrRecordingExpandedViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Nullness annotations are not enforced at run time, so this explicit check throws a
    // NullPointerException naming parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is passed as root with no attach flag, the views are added to parent and
    // inflate returns parent. No new root exists for bind to use.
    inflater.inflate(R.layout.npvr_recording_expanded_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NpvrRecordingExpandedViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // The ten lookups run in field order. For example, with npvr_recording_failed and
    // npvr_recording_watch_btn both absent, the first five succeed, the sixth breaks out, and the
    // message names npvr_recording_failed. Lookups scan parent's children in order, so a view with
    // the same id added to parent earlier would be matched first.
    missingId: {
      id = R.id.npvr_recording_cancel_series;
      CTVTextView npvrRecordingCancelSeries = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingCancelSeries == null) {
        break missingId;
      }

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

      id = R.id.npvr_recording_delete_btn;
      CTVTextView npvrRecordingDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingDeleteBtn == null) {
        break missingId;
      }

      id = R.id.npvr_recording_description;
      CTVTextView npvrRecordingDescription = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingDescription == null) {
        break missingId;
      }

      id = R.id.npvr_recording_failed;
      CTVTextView npvrRecordingFailed = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingFailed == null) {
        break missingId;
      }

      id = R.id.npvr_recording_icon;
      // findChildViewById's result type is inferred and not checked inside it. If
      // npvr_recording_icon were not an ImageView, this line would throw ClassCastException
      // instead of reporting a missing view.
      ImageView npvrRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingIcon == null) {
        break missingId;
      }

      id = R.id.npvr_recording_time;
      CTVTextView npvrRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingTime == null) {
        break missingId;
      }

      id = R.id.npvr_recording_title;
      CTVTextView npvrRecordingTitle = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingTitle == null) {
        break missingId;
      }

      id = R.id.npvr_recording_watch_btn;
      CTVTextView npvrRecordingWatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecordingWatchBtn == null) {
        break missingId;
      }

      return new NpvrRecordingExpandedViewBinding(rootView, npvrRecordingCancelSeries,
          npvrRecordingDate, npvrRecordingDay, npvrRecordingDeleteBtn, npvrRecordingDescription,
          npvrRecordingFailed, npvrRecordingIcon, npvrRecordingTime, npvrRecordingTitle,
          npvrRecordingWatchBtn);
    }
    // getResourceName yields the full name of the failing id, in a package:id/npvr_recording_title
    // style, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
