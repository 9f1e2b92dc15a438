/*
 * Inflates the fragment_home layout and binds its FocusManageableHomeConstraintLayout root plus
 * two descendants. bind looks up home_container and home_rows_container by ID in that order. It
 * throws a NullPointerException with the resource name of the first one missing, and only then
 * casts the root. The root appears under two names: the private rootView behind getRoot and the
 * public mainContainer. homeContainer is a separate view of the same type found inside the root.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.FocusManageableHomeConstraintLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FocusManageableHomeConstraintLayout rootView;

  @NonNull
  public final FocusManageableHomeConstraintLayout homeContainer;

  @NonNull
  public final FrameLayout homeRowsContainer;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final FocusManageableHomeConstraintLayout mainContainer;

  private FragmentHomeBinding(@NonNull FocusManageableHomeConstraintLayout rootView,
      @NonNull FocusManageableHomeConstraintLayout homeContainer,
      @NonNull FrameLayout homeRowsContainer,
      @NonNull FocusManageableHomeConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.homeContainer = homeContainer;
    this.homeRowsContainer = homeRowsContainer;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public FocusManageableHomeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_container;
      // The search covers only views below the root, so homeContainer is always a descendant and
      // never the root itself.
      FocusManageableHomeConstraintLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_rows_container;
      FrameLayout homeRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeRowsContainer == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrong root type surfaces as ClassCastException
      // only when both IDs were found.
      FocusManageableHomeConstraintLayout mainContainer = (FocusManageableHomeConstraintLayout) rootView;

      return new FragmentHomeBinding((FocusManageableHomeConstraintLayout) rootView, homeContainer,
          homeRowsContainer, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
