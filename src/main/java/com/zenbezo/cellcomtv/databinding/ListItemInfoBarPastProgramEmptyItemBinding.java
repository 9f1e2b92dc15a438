/*
 * Wraps the list_item_info_bar_past_program_empty_item layout, a FrameLayout with no bound
 * children, so the binding holds only its root. bind does no child lookups, only a null check and
 * a cast.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbezo.cellcomtv.R;

public final class ListItemInfoBarPastProgramEmptyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListItemInfoBarPastProgramEmptyItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInfoBarPastProgramEmptyItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInfoBarPastProgramEmptyItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate overloads are the usual way to build this binding; the root is attached to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_info_bar_past_program_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInfoBarPastProgramEmptyItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard that turns a null root
    // into a NullPointerException instead of constructing a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-FrameLayout root throws ClassCastException here.
    return new ListItemInfoBarPastProgramEmptyItemBinding((FrameLayout) rootView);
  }
}
