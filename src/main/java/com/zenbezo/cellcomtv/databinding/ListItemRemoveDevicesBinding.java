/*
 * Provides the views of the list_item_remove_devices layout as final fields under a RelativeLayout
 * root: two images, a RelativeLayout image container and three CTVTextView labels. Views come
 * either from inflating the layout, after which bind runs, or from passing an existing view to
 * bind directly. bind resolves all six children in declaration order before casting the root, and
 * throws naming the first id it cannot find.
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

public final class ListItemRemoveDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceImageView;

  @NonNull
  public final RelativeLayout deviceImageViewContainer;

  @NonNull
  public final CTVTextView removeDevicesCurrent;

  @NonNull
  public final CTVTextView removeDevicesListItemConfirm;

  @NonNull
  public final ImageView removeDevicesListItemImage;

  @NonNull
  public final CTVTextView removeDevicesListItemName;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private ListItemRemoveDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deviceImageView, @NonNull RelativeLayout deviceImageViewContainer,
      @NonNull CTVTextView removeDevicesCurrent,
      @NonNull CTVTextView removeDevicesListItemConfirm,
      @NonNull ImageView removeDevicesListItemImage,
      @NonNull CTVTextView removeDevicesListItemName) {
    this.rootView = rootView;
    this.deviceImageView = deviceImageView;
    this.deviceImageViewContainer = deviceImageViewContainer;
    this.removeDevicesCurrent = removeDevicesCurrent;
    this.removeDevicesListItemConfirm = removeDevicesListItemConfirm;
    this.removeDevicesListItemImage = removeDevicesListItemImage;
    this.removeDevicesListItemName = removeDevicesListItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRemoveDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRemoveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot fixed at false, the inflater returns the layout's own root, which bind
    // needs. The parent only supplies layout params, and addView below attaches the view when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_remove_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRemoveDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // For example, with device_image_view present and device_image_view_container absent, the
      // second check breaks and the message names the container; later children are never
      // searched.
      id = R.id.device_image_view;
      ImageView deviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageView == null) {
        break missingId;
      }

      id = R.id.device_image_view_container;
      RelativeLayout deviceImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageViewContainer == null) {
        break missingId;
      }

      id = R.id.remove_devices_current;
      CTVTextView removeDevicesCurrent = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesCurrent == null) {
        break missingId;
      }

      id = R.id.remove_devices_list_item_confirm;
      CTVTextView removeDevicesListItemConfirm = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesListItemConfirm == null) {
        break missingId;
      }

      id = R.id.remove_devices_list_item_image;
      ImageView removeDevicesListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesListItemImage == null) {
        break missingId;
      }

      id = R.id.remove_devices_list_item_name;
      CTVTextView removeDevicesListItemName = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesListItemName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast runs only after all six children were found,
      // so a wrong root type throws ClassCastException rather than the missing-view error.
      return new ListItemRemoveDevicesBinding((RelativeLayout) rootView, deviceImageView,
          deviceImageViewContainer, removeDevicesCurrent, removeDevicesListItemConfirm,
          removeDevicesListItemImage, removeDevicesListItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a view missing from the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
