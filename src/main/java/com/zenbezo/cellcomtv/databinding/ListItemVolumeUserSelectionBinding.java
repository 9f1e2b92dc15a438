/*
 * Binds the list_item_volume_user_selection layout, exposing its RelativeLayout root with one
 * ImageView and one CTVTextView child. inflate creates the view tree and delegates to bind, which
 * finds the image first and then the name, and builds the binding only when both exist.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ListItemVolumeUserSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView volumeUserSelectionListItemImage;

  @NonNull
  public final CTVTextView volumeUserSelectionListItemName;

  private ListItemVolumeUserSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView volumeUserSelectionListItemImage,
      @NonNull CTVTextView volumeUserSelectionListItemName) {
    this.rootView = rootView;
    this.volumeUserSelectionListItemImage = volumeUserSelectionListItemImage;
    this.volumeUserSelectionListItemName = volumeUserSelectionListItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVolumeUserSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVolumeUserSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false returns the layout's own root for bind while
    // still applying the parent's layout params. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_volume_user_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVolumeUserSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.volume_user_selection_list_item_image;
      ImageView volumeUserSelectionListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeUserSelectionListItemImage == null) {
        break missingId;
      }

      // Reached only when the image was found, so a layout missing both children reports the image
      // id, not this one.
      id = R.id.volume_user_selection_list_item_name;
      CTVTextView volumeUserSelectionListItemName = ViewBindings.findChildViewById(rootView, id);
      if (volumeUserSelectionListItemName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new ListItemVolumeUserSelectionBinding((RelativeLayout) rootView,
          volumeUserSelectionListItemImage, volumeUserSelectionListItemName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
