/*
 * Holds typed references to the views of an expanded side-menu category row: a LinearLayout root
 * with a divider, a nested RecyclerView, an inner layout, a text view and an image view. Callers
 * get an instance from inflate, which creates the layout and passes its root to bind, or they call
 * bind on an existing view. bind looks up each child by id and throws if any is absent, so every
 * constructed instance has all five children non-null.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class VolumeSideMenuRecyclerViewExpandedCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View sideMenuItemBottomDivider;

  @NonNull
  public final RecyclerView sideMenuItemExpandedRecyclerView;

  @NonNull
  public final LinearLayout sideMenuItemLayout;

  @NonNull
  public final CTVTextView sideMenuItemTextView;

  @NonNull
  public final ImageView volumeSideMenuImageView;

  private VolumeSideMenuRecyclerViewExpandedCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull View sideMenuItemBottomDivider,
      @NonNull RecyclerView sideMenuItemExpandedRecyclerView,
      @NonNull LinearLayout sideMenuItemLayout, @NonNull CTVTextView sideMenuItemTextView,
      @NonNull ImageView volumeSideMenuImageView) {
    this.rootView = rootView;
    this.sideMenuItemBottomDivider = sideMenuItemBottomDivider;
    this.sideMenuItemExpandedRecyclerView = sideMenuItemExpandedRecyclerView;
    this.sideMenuItemLayout = sideMenuItemLayout;
    this.sideMenuItemTextView = sideMenuItemTextView;
    this.volumeSideMenuImageView = volumeSideMenuImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeSideMenuRecyclerViewExpandedCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the row is created detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeSideMenuRecyclerViewExpandedCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is asked for, so the parent only
    // supplies layout params and the addView below does the attaching; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.volume_side_menu_recycler_view_expanded_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeSideMenuRecyclerViewExpandedCategoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the id that failed, so the code after the
    // block can name it; when every lookup succeeds the method returns inside the block and never
    // reaches the throw.
    missingId: {
      id = R.id.side_menu_item_bottom_divider;
      View sideMenuItemBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuItemBottomDivider == null) {
        break missingId;
      }

      id = R.id.side_menu_item_expanded_recycler_view;
      RecyclerView sideMenuItemExpandedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuItemExpandedRecyclerView == null) {
        break missingId;
      }

      id = R.id.side_menu_item_layout;
      LinearLayout sideMenuItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuItemLayout == null) {
        break missingId;
      }

      id = R.id.side_menu_item_text_view;
      CTVTextView sideMenuItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuItemTextView == null) {
        break missingId;
      }

      id = R.id.volume_side_menu_image_view;
      ImageView volumeSideMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (volumeSideMenuImageView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another type makes bind throw
      // ClassCastException.
      return new VolumeSideMenuRecyclerViewExpandedCategoryItemBinding((LinearLayout) rootView,
          sideMenuItemBottomDivider, sideMenuItemExpandedRecyclerView, sideMenuItemLayout,
          sideMenuItemTextView, volumeSideMenuImageView);
    }
    // getResourceName turns the failing id into its resource name, so a missing divider is
    // reported as side_menu_item_bottom_divider rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
