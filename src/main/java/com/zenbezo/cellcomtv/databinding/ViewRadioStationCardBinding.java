/*
 * Gives typed access to the four views of the radio station card layout. inflate builds the layout
 * and hands its root to bind, and bind can also be called directly on an existing tree. bind looks
 * up each child once, in field order, and throws as soon as one is missing, so a returned binding
 * always has every field set.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewRadioStationCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView radioStationCardView;

  @NonNull
  public final ImageView radioStationMainImage;

  @NonNull
  public final RelativeLayout radioStationMainImageLayout;

  @NonNull
  public final CTVTextView radioStationMainText;

  /**
   * Private, so the only way to get an instance is through bind, after all four lookups have
   * succeeded.
   */
  private ViewRadioStationCardBinding(@NonNull LinearLayout rootView,
      @NonNull CardView radioStationCardView, @NonNull ImageView radioStationMainImage,
      @NonNull RelativeLayout radioStationMainImageLayout,
      @NonNull CTVTextView radioStationMainText) {
    this.rootView = rootView;
    this.radioStationCardView = radioStationCardView;
    this.radioStationMainImage = radioStationMainImage;
    this.radioStationMainImageLayout = radioStationMainImageLayout;
    this.radioStationMainText = radioStationMainText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioStationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRadioStationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout params for the root
    // from the parent while leaving the attaching to the caller's flag.
    View root = inflater.inflate(R.layout.view_radio_station_card, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRadioStationCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.radio_station_card_view;
      // Searches only below rootView; the root itself is never returned for this id.
      CardView radioStationCardView = ViewBindings.findChildViewById(rootView, id);
      if (radioStationCardView == null) {
        break missingId;
      }

      id = R.id.radio_station_main_image;
      ImageView radioStationMainImage = ViewBindings.findChildViewById(rootView, id);
      if (radioStationMainImage == null) {
        break missingId;
      }

      id = R.id.radio_station_main_image_layout;
      RelativeLayout radioStationMainImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioStationMainImageLayout == null) {
        break missingId;
      }

      id = R.id.radio_station_main_text;
      CTVTextView radioStationMainText = ViewBindings.findChildViewById(rootView, id);
      if (radioStationMainText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ViewRadioStationCardBinding((LinearLayout) rootView, radioStationCardView,
          radioStationMainImage, radioStationMainImageLayout, radioStationMainText);
    }
    // Only the first missing id is reported, because lookups stop at the first null; if the card
    // view and the text are both absent, the message names only the card view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
