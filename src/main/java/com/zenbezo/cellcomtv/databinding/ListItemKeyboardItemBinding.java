/*
 * Inflates or wraps the list_item_keyboard_item layout and exposes its root LinearLayout and its
 * single CTVKeyboardCharItemView child as final fields. Both inflate overloads end in bind, which
 * does the child lookup and the root cast, so a binding is only built when the layout holds that
 * view.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardCharItemView;

public final class ListItemKeyboardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVKeyboardCharItemView keybordItemView;

  private ListItemKeyboardItemBinding(@NonNull LinearLayout rootView,
      @NonNull CTVKeyboardCharItemView keybordItemView) {
    this.rootView = rootView;
    this.keybordItemView = keybordItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemKeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with a parent still lets the parent supply layout
    // params. Attaching is then done by hand below, so passing true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_keyboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemKeyboardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.keybord_item_view;
      CTVKeyboardCharItemView keybordItemView = ViewBindings.findChildViewById(rootView, id);
      if (keybordItemView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ListItemKeyboardItemBinding((LinearLayout) rootView, keybordItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
