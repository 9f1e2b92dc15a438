/*
 * Inflates the fragment_home_hodor layout and exposes its FocusManageableHomeConstraintLayout root
 * and the FrameLayout with ID home_rows_container inside it. homeContainer is the root itself, so
 * getRoot and homeContainer return the same view. Inflation always happens detached, and
 * attachment follows only on request. bind then resolves the one required child, or throws a
 * NullPointerException naming it.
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

public final class FragmentHomeHodorBinding implements ViewBinding {
  @NonNull
  private final FocusManageableHomeConstraintLayout rootView;

  @NonNull
  public final FocusManageableHomeConstraintLayout homeContainer;

  @NonNull
  public final FrameLayout homeRowsContainer;

  private FragmentHomeHodorBinding(@NonNull FocusManageableHomeConstraintLayout rootView,
      @NonNull FocusManageableHomeConstraintLayout homeContainer,
      @NonNull FrameLayout homeRowsContainer) {
    this.rootView = rootView;
    this.homeContainer = homeContainer;
    this.homeRowsContainer = homeRowsContainer;
  }

  @Override
  @NonNull
  public FocusManageableHomeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeHodorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeHodorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_hodor, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHodorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of any other type throws ClassCastException before the
      // home_rows_container check runs.
      FocusManageableHomeConstraintLayout homeContainer = (FocusManageableHomeConstraintLayout) rootView;

      id = R.id.home_rows_container;
      FrameLayout homeRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeRowsContainer == null) {
        break missingId;
      }

      return new FragmentHomeHodorBinding((FocusManageableHomeConstraintLayout) rootView,
          homeContainer, homeRowsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
