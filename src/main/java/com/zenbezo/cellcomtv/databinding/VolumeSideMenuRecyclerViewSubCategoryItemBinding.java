/*
 * Binds the side-menu sub-category row: a LinearLayout root with a text view, an inner layout and
 * an image view. inflate creates the row and hands its root to bind. bind looks up the three
 * children by id in order and throws, naming the first one missing, so every returned instance has
 * all its fields set.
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
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class VolumeSideMenuRecyclerViewSubCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView sideMenuItemTextView;

  @NonNull
  public final LinearLayout sideMenuSubCategoryItemLayout;

  @NonNull
  public final ImageView volumeSideMenuImageView;

  private VolumeSideMenuRecyclerViewSubCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView sideMenuItemTextView,
      @NonNull LinearLayout sideMenuSubCategoryItemLayout,
      @NonNull ImageView volumeSideMenuImageView) {
    this.rootView = rootView;
    this.sideMenuItemTextView = sideMenuItemTextView;
    this.sideMenuSubCategoryItemLayout = sideMenuSubCategoryItemLayout;
    this.volumeSideMenuImageView = volumeSideMenuImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeSideMenuRecyclerViewSubCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the row detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeSideMenuRecyclerViewSubCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the addView below does the attaching, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.volume_side_menu_recycler_view_sub_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeSideMenuRecyclerViewSubCategoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id at the lookup that failed; a run that finds all three views returns
    // inside the block.
    missingId: {
      id = R.id.side_menu_item_text_view;
      CTVTextView sideMenuItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuItemTextView == null) {
        break missingId;
      }

      id = R.id.side_menu_sub_category_item_layout;
      LinearLayout sideMenuSubCategoryItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuSubCategoryItemLayout == null) {
        break missingId;
      }

      id = R.id.volume_side_menu_image_view;
      ImageView volumeSideMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (volumeSideMenuImageView == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout.
      return new VolumeSideMenuRecyclerViewSubCategoryItemBinding((LinearLayout) rootView,
          sideMenuItemTextView, sideMenuSubCategoryItemLayout, volumeSideMenuImageView);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
