/*
 * Gives typed access to the three named views of the volume_music_assets_recycler_view_item
 * layout: a text, an inner LinearLayout and an image, under a LinearLayout root. The inflate
 * overloads inflate the layout and pass the root to bind. bind also accepts an already inflated
 * tree. It looks up each id in order, throws naming the first missing one, and otherwise casts the
 * root and stores all four views.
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

public final class VolumeMusicAssetsRecyclerViewItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the passed view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView sideMenuItemTextView;

  @NonNull
  public final LinearLayout sideMenuSubCategoryItemLayout;

  @NonNull
  public final ImageView volumeSideMenuImageView;

  private VolumeMusicAssetsRecyclerViewItemBinding(@NonNull LinearLayout rootView,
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
  public static VolumeMusicAssetsRecyclerViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeMusicAssetsRecyclerViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching stays false so the caller's flag alone
    // decides whether addView runs.
    View root = inflater.inflate(R.layout.volume_music_assets_recycler_view_item, parent, false);
    // A true flag with a null parent fails at addView, so parent must be present then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeMusicAssetsRecyclerViewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups follow text view, inner layout, image; for instance, a missing image still lets the
    // first two pass, leaving id at volume_side_menu_image_view when the block is left.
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

      return new VolumeMusicAssetsRecyclerViewItemBinding((LinearLayout) rootView,
          sideMenuItemTextView, sideMenuSubCategoryItemLayout, volumeSideMenuImageView);
    }
    // id holds the failed lookup's constant, converted to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
