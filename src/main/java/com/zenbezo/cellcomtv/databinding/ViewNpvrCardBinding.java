/*
 * Gives typed access to the required views of the view_npvr_card layout. bind looks up ten
 * children by id in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. The main layout field is not looked up; it is the root itself. The inflate overloads only
 * build the view tree and then delegate to bind, so any tree bound here passes the same checks
 * whether it was inflated here or elsewhere.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewNpvrCardBinding implements ViewBinding {
  /**
   * Also stored in npvrCardMainLayout, so both references point to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView npvrCardDayDateTime;

  @NonNull
  public final CTVTextView npvrCardDuration;

  @NonNull
  public final CTVTextView npvrCardFailedRecording;

  @NonNull
  public final ImageView npvrCardImageView;

  @NonNull
  public final ImageView npvrCardLongPressX;

  /**
   * Same object as rootView, cast from the root in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout npvrCardMainLayout;

  @NonNull
  public final CTVTextView npvrCardTitle;

  @NonNull
  public final CardView npvrCardView;

  @NonNull
  public final CTVTextView npvrCardWhenAvailable;

  @NonNull
  public final CTVTextView npvrEyeIndicatorCtv;

  @NonNull
  public final FrameLayout npvrFrameLayout;

  /**
   * Private, so instances only come from bind once all ten lookups have succeeded.
   */
  private ViewNpvrCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView npvrCardDayDateTime, @NonNull CTVTextView npvrCardDuration,
      @NonNull CTVTextView npvrCardFailedRecording, @NonNull ImageView npvrCardImageView,
      @NonNull ImageView npvrCardLongPressX, @NonNull RelativeLayout npvrCardMainLayout,
      @NonNull CTVTextView npvrCardTitle, @NonNull CardView npvrCardView,
      @NonNull CTVTextView npvrCardWhenAvailable, @NonNull CTVTextView npvrEyeIndicatorCtv,
      @NonNull FrameLayout npvrFrameLayout) {
    this.rootView = rootView;
    this.npvrCardDayDateTime = npvrCardDayDateTime;
    this.npvrCardDuration = npvrCardDuration;
    this.npvrCardFailedRecording = npvrCardFailedRecording;
    this.npvrCardImageView = npvrCardImageView;
    this.npvrCardLongPressX = npvrCardLongPressX;
    this.npvrCardMainLayout = npvrCardMainLayout;
    this.npvrCardTitle = npvrCardTitle;
    this.npvrCardView = npvrCardView;
    this.npvrCardWhenAvailable = npvrCardWhenAvailable;
    this.npvrEyeIndicatorCtv = npvrEyeIndicatorCtv;
    this.npvrFrameLayout = npvrFrameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ViewNpvrCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attachToRoot is false lets the inflater build layout params for the root
   * without adding it. Adding it is done below only when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static ViewNpvrCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_npvr_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNpvrCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step first stores its id in the outer variable, so a break leaves the id of the view
    // that failed. For example, if npvr_card_title is missing, the five earlier lookups succeed
    // and the block exits with id still set to R.id.npvr_card_title.
    missingId: {
      id = R.id.npvr_card_day_date_time;
      CTVTextView npvrCardDayDateTime = ViewBindings.findChildViewById(rootView, id);
      if (npvrCardDayDateTime == null) {
        break missingId;
      }

      id = R.id.npvr_card_duration;
      CTVTextView npvrCardDuration = ViewBindings.findChildViewById(rootView, id);
      if (npvrCardDuration == null) {
        break missingId;
      }

      id = R.id.npvr_card_failed_recording;
      CTVTextView npvrCardFailedRecording = ViewBindings.findChildViewById(rootView, id);
      if (npvrCardFailedRecording == null) {
        break missingId;
      }

      id = R.id.npvr_card_image_view;
      ImageView npvrCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (npvrCardImageView == null) {
        break missingId;
      }

      id = R.id.npvr_card_long_press_x;
      ImageView npvrCardLongPressX = ViewBindings.findChildViewById(rootView, id);
      if (npvrCardLongPressX == null) {
        break missingId;
      }

      // The main layout is the root itself, so it is taken by a cast with no null check. A root
      // that is not a RelativeLayout throws a ClassCastException here, before the title lookup.
      RelativeLayout npvrCardMainLayout = (RelativeLayout) rootView;

      id = R.id.npvr_card_title;
      CTVTextView npvrCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (npvrCardTitle == null) {
        break missingId;
      }

      id = R.id.npvr_card_view;
      CardView npvrCardView = ViewBindings.findChildViewById(rootView, id);
      if (npvrCardView == null) {
        break missingId;
      }

      id = R.id.npvr_card_when_available;
      CTVTextView npvrCardWhenAvailable = ViewBindings.findChildViewById(rootView, id);
      if (npvrCardWhenAvailable == null) {
        break missingId;
      }

      id = R.id.npvr_eye_indicator_ctv;
      CTVTextView npvrEyeIndicatorCtv = ViewBindings.findChildViewById(rootView, id);
      if (npvrEyeIndicatorCtv == null) {
        break missingId;
      }

      id = R.id.npvr_frame_layout;
      FrameLayout npvrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (npvrFrameLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so every field of the result is non-null.
      return new ViewNpvrCardBinding((RelativeLayout) rootView, npvrCardDayDateTime,
          npvrCardDuration, npvrCardFailedRecording, npvrCardImageView, npvrCardLongPressX,
          npvrCardMainLayout, npvrCardTitle, npvrCardView, npvrCardWhenAvailable,
          npvrEyeIndicatorCtv, npvrFrameLayout);
    }
    // getResourceName resolves the id to a readable package:id/entry name for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
