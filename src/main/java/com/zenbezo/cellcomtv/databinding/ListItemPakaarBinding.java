/*
 * Binds the list_item_pakaar layout, whose root is a ConstraintLayout holding one CTVTextView
 * title, and hands both out as final fields. The view is either inflated here and then passed to
 * bind, or bound from an existing view; bind checks the child and casts the root.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ListItemPakaarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView pakaarTitleItem;

  private ListItemPakaarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView pakaarTitleItem) {
    this.rootView = rootView;
    this.pakaarTitleItem = pakaarTitleItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPakaarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPakaarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding the view is left to the attachToParent
    // check, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.list_item_pakaar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPakaarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pakaar_title_item;
      CTVTextView pakaarTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (pakaarTitleItem == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // with the missing-view exception below.
      return new ListItemPakaarBinding((ConstraintLayout) rootView, pakaarTitleItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
