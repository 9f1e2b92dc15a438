/*
 * Inflates the fragment_home_short_container layout and binds its
 * FocusManageableHomeConstraintLayout root together with one FrameLayout child,
 * home_rows_container. Both inflate overloads inflate detached, add the root to a parent only when
 * asked, and pass it to bind. bind treats the root as homeContainer and throws a
 * NullPointerException with the resource name if the child is absent.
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

public final class FragmentHomeShortContainerBinding implements ViewBinding {
  @NonNull
  private final FocusManageableHomeConstraintLayout rootView;

  @NonNull
  public final FocusManageableHomeConstraintLayout homeContainer;

  @NonNull
  public final FrameLayout homeRowsContainer;

  private FragmentHomeShortContainerBinding(@NonNull FocusManageableHomeConstraintLayout rootView,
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
  public static FragmentHomeShortContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeShortContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_short_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeShortContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as homeContainer; the cast fails with ClassCastException before any
      // lookup if the layout's root is of another type.
      FocusManageableHomeConstraintLayout homeContainer = (FocusManageableHomeConstraintLayout) rootView;

      id = R.id.home_rows_container;
      FrameLayout homeRowsContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries home_rows_container. Control then jumps past the
      // return to the throw, where id still equals R.id.home_rows_container.
      if (homeRowsContainer == null) {
        break missingId;
      }

      return new FragmentHomeShortContainerBinding((FocusManageableHomeConstraintLayout) rootView,
          homeContainer, homeRowsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
