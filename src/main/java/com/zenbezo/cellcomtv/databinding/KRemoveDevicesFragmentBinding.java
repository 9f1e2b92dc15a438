/*
 * Binds the remove-devices layout, rooted in a LinearLayout, to an object exposing its text views,
 * device list RecyclerView and an embedded title bar. The root view doubles as the main layout
 * field, and the title bar child is wrapped in its own CtvTitleBarBinding, so its inner views are
 * reached through that nested object. Callers get an instance from inflate or bind; bind checks
 * each required child in turn and throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class KRemoveDevicesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView removeDevicesInsert;

  @NonNull
  public final CTVTextView removeDevicesLowerTitle;

  @NonNull
  public final LinearLayout removeDevicesMainLayout;

  @NonNull
  public final RecyclerView removeDevicesRecyclerView;

  @NonNull
  public final CtvTitleBarBinding removeDevicesTitleBar;

  @NonNull
  public final CTVTextView removeDevicesTopTitle;

  private KRemoveDevicesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView removeDevicesInsert, @NonNull CTVTextView removeDevicesLowerTitle,
      @NonNull LinearLayout removeDevicesMainLayout,
      @NonNull RecyclerView removeDevicesRecyclerView,
      @NonNull CtvTitleBarBinding removeDevicesTitleBar,
      @NonNull CTVTextView removeDevicesTopTitle) {
    this.rootView = rootView;
    this.removeDevicesInsert = removeDevicesInsert;
    this.removeDevicesLowerTitle = removeDevicesLowerTitle;
    this.removeDevicesMainLayout = removeDevicesMainLayout;
    this.removeDevicesRecyclerView = removeDevicesRecyclerView;
    this.removeDevicesTitleBar = removeDevicesTitleBar;
    this.removeDevicesTopTitle = removeDevicesTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KRemoveDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KRemoveDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only provides layout parameters, and addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.k_remove_devices_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KRemoveDevicesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.remove_devices_insert;
      CTVTextView removeDevicesInsert = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesInsert == null) {
        break missingId;
      }

      id = R.id.remove_devices_lower_title;
      CTVTextView removeDevicesLowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesLowerTitle == null) {
        break missingId;
      }

      // No lookup happens here because the main layout is the root itself, so id is left unchanged
      // and this view can never be the one reported.
      LinearLayout removeDevicesMainLayout = (LinearLayout) rootView;

      id = R.id.remove_devices_recycler_view;
      RecyclerView removeDevicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.remove_devices_title_bar;
      // Looked up as a plain View because only the nested binding is kept; CtvTitleBarBinding.bind
      // receives it next to build that binding.
      View removeDevicesTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesTitleBar == null) {
        break missingId;
      }
      CtvTitleBarBinding binding_removeDevicesTitleBar = CtvTitleBarBinding.bind(removeDevicesTitleBar);

      id = R.id.remove_devices_top_title;
      CTVTextView removeDevicesTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesTopTitle == null) {
        break missingId;
      }

      return new KRemoveDevicesFragmentBinding((LinearLayout) rootView, removeDevicesInsert,
          removeDevicesLowerTitle, removeDevicesMainLayout, removeDevicesRecyclerView,
          binding_removeDevicesTitleBar, removeDevicesTopTitle);
    }
    // id holds the last ID assigned before the break, e.g. remove_devices_top_title when every
    // earlier child was found but the top title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
