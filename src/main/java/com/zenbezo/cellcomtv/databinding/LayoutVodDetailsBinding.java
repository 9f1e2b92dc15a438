/*
 * Wraps the VOD details layout: channel number text, divider, VOD image, a seek bar for progress
 * and duration text, under a ConstraintLayout root. Both inflate overloads end in bind. bind
 * searches for the five children in field order and throws a NullPointerException naming the first
 * absent one. When all are found, it passes them to the private constructor.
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
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LayoutVodDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView channelNumber;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageVod;

  /**
   * A CTVSeekBar bound under the progress ID; the layout must hold that class at that ID for the
   * lookup's type to match.
   */
  @NonNull
  public final CTVSeekBar progress;

  @NonNull
  public final CTVTextView textDuration;

  /**
   * Private; only bind constructs instances, after every child is confirmed non-null.
   */
  private LayoutVodDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView channelNumber, @NonNull View divider, @NonNull ImageView imageVod,
      @NonNull CTVSeekBar progress, @NonNull CTVTextView textDuration) {
    this.rootView = rootView;
    this.channelNumber = channelNumber;
    this.divider = divider;
    this.imageVod = imageVod;
    this.progress = progress;
    this.textDuration = textDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so bind always works on the layout
    // root. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_vod_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVodDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored before its lookup, so a break leaves id at the view that was missing. For
    // example, with image_vod absent, channelNumber and divider are found, the third check breaks,
    // and the seek bar and duration text are never searched.
    missingId: {
      id = R.id.channelNumber;
      CTVTextView channelNumber = ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_vod;
      ImageView imageVod = ViewBindings.findChildViewById(rootView, id);
      if (imageVod == null) {
        break missingId;
      }

      id = R.id.progress;
      CTVSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_duration;
      CTVTextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutVodDetailsBinding((ConstraintLayout) rootView, channelNumber, divider,
          imageVod, progress, textDuration);
    }
    // Turns the integer ID into its resource name so the exception text says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
