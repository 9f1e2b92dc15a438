/*
 * Binds the navigation item views that are inflated straight into a caller-supplied parent, so the
 * parent itself becomes the binding's root. There is no parent-less inflate. inflate requires a
 * parent, adds the layout's views to it, then binds that parent. The parent must then contain both
 * the glare image and the text view.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LayoutTopBarNavigationItemBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent or view was handed to bind, not a root
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageGlare;

  @NonNull
  public final CTVTextView text;

  private LayoutTopBarNavigationItemBinding(@NonNull View rootView,
      @NonNull ImageView imageGlare, @NonNull CTVTextView text) {
    this.rootView = rootView;
    this.imageGlare = imageGlare;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is then called
    // on parent rather than on a returned root.
    inflater.inflate(R.layout.layout_top_bar_navigation_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTopBarNavigationItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The glare image is checked before the text. The first one not found leaves its ID in id for
    // the exception after the block.
    missingId: {
      id = R.id.image_glare;
      ImageView imageGlare = ViewBindings.findChildViewById(rootView, id);
      if (imageGlare == null) {
        break missingId;
      }

      id = R.id.text;
      CTVTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as a View of any type.
      return new LayoutTopBarNavigationItemBinding(rootView, imageGlare, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
