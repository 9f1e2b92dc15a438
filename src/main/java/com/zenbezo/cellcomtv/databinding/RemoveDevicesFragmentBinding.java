/*
 * Binds the remove_devices_fragment layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up each required child by id and hands
 * them all to the private constructor. The root LinearLayout itself serves as
 * removeDevicesMainLayout, so that field and rootView point at the same object. The title bar is
 * wrapped in its own CtvTitleBarBinding instead of being kept as a plain view. Every field is
 * final and set once, and a missing child makes bind throw, so no field is ever left null.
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

public final class RemoveDevicesFragmentBinding implements ViewBinding {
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

  /**
   * Nested binding made by CtvTitleBarBinding.bind on the included title bar view; it gives typed
   * access to that layout's own children.
   */
  @NonNull
  public final CtvTitleBarBinding removeDevicesTitleBar;

  @NonNull
  public final CTVTextView removeDevicesTopTitle;

  private RemoveDevicesFragmentBinding(@NonNull LinearLayout rootView,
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
  public static RemoveDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root from it.
    // attachToRoot stays false so that inflate returns the inflated root rather than the parent.
    // Attaching is then done by the addView below.
    View root = inflater.inflate(R.layout.remove_devices_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveDevicesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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

      // There is no lookup here because the main layout is the root itself. The same object is
      // stored in both rootView and removeDevicesMainLayout.
      LinearLayout removeDevicesMainLayout = (LinearLayout) rootView;

      id = R.id.remove_devices_recycler_view;
      RecyclerView removeDevicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.remove_devices_title_bar;
      View removeDevicesTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesTitleBar == null) {
        break missingId;
      }
      // This line is reached only after the title bar view has been found, so the nested bind
      // always receives a non-null view.
      CtvTitleBarBinding binding_removeDevicesTitleBar = CtvTitleBarBinding.bind(removeDevicesTitleBar);

      id = R.id.remove_devices_top_title;
      CTVTextView removeDevicesTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeDevicesTopTitle == null) {
        break missingId;
      }

      return new RemoveDevicesFragmentBinding((LinearLayout) rootView, removeDevicesInsert,
          removeDevicesLowerTitle, removeDevicesMainLayout, removeDevicesRecyclerView,
          binding_removeDevicesTitleBar, removeDevicesTopTitle);
    }
    // id still holds the last value assigned before the break, so the message names the first view
    // that failed. For example, a layout missing only remove_devices_recycler_view reports that
    // name, and the later title bar and top title checks never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
