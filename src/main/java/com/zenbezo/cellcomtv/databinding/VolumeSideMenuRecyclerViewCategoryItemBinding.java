/*
 * Gives typed access to the three named views of the volume_side_menu_recycler_view_category_item
 * layout, under a LinearLayout root. Both inflate overloads build the tree and finish in bind.
 * bind looks up the three ids in order and throws for the first one absent, otherwise wrapping
 * them in a new holder. Two of those ids, side_menu_item_text_view and
 * volume_side_menu_image_view, are the same ones the music assets item binding looks up; the two
 * differ in their inner layout id.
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

public final class VolumeSideMenuRecyclerViewCategoryItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the received view, so the layout's top view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sideMenuItemLayout;

  @NonNull
  public final CTVTextView sideMenuItemTextView;

  @NonNull
  public final ImageView volumeSideMenuImageView;

  private VolumeSideMenuRecyclerViewCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sideMenuItemLayout, @NonNull CTVTextView sideMenuItemTextView,
      @NonNull ImageView volumeSideMenuImageView) {
    this.rootView = rootView;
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
  public static VolumeSideMenuRecyclerViewCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeSideMenuRecyclerViewCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create fitting layout params while adding
    // the view is left to the flag below.
    View root = inflater.inflate(R.layout.volume_side_menu_recycler_view_category_item, parent, false);
    // parent has to be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeSideMenuRecyclerViewCategoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Order is inner layout, text view, image; if only the text view is missing, the first lookup
    // passes and id is left at side_menu_item_text_view.
    missingId: {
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

      // Reached only when all three lookups returned views, so every field of the holder is set.
      return new VolumeSideMenuRecyclerViewCategoryItemBinding((LinearLayout) rootView,
          sideMenuItemLayout, sideMenuItemTextView, volumeSideMenuImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
