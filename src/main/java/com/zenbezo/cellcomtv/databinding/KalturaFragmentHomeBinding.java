/*
 * Holds typed references to the views of the kaltura_fragment_home layout, whose root is a
 * FocusManageableHomeConstraintLayout. inflate builds the tree and passes it to bind. bind finds
 * four required children by ID, throws on the first one missing, and exposes the root both through
 * getRoot and as the mainContainer field.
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
import com.zenbezo.cellcomtv.views.CTVMessageView;
import com.zenbezo.cellcomtv.views.FocusManageableHomeConstraintLayout;

public final class KalturaFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FocusManageableHomeConstraintLayout rootView;

  /**
   * Found by ID below the root, so it is a separate view of the same type as the root. It is not
   * the root itself.
   */
  @NonNull
  public final FocusManageableHomeConstraintLayout homeContainer;

  @NonNull
  public final CTVMessageView homeMessageView;

  @NonNull
  public final FrameLayout homeRowsContainer;

  @NonNull
  public final View invisibleMacthedParentView;

  /**
   * The same object as rootView, because bind assigns it by casting the root instead of searching
   * for it.
   */
  @NonNull
  public final FocusManageableHomeConstraintLayout mainContainer;

  private KalturaFragmentHomeBinding(@NonNull FocusManageableHomeConstraintLayout rootView,
      @NonNull FocusManageableHomeConstraintLayout homeContainer,
      @NonNull CTVMessageView homeMessageView, @NonNull FrameLayout homeRowsContainer,
      @NonNull View invisibleMacthedParentView,
      @NonNull FocusManageableHomeConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.homeContainer = homeContainer;
    this.homeMessageView = homeMessageView;
    this.homeRowsContainer = homeRowsContainer;
    this.invisibleMacthedParentView = invisibleMacthedParentView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public FocusManageableHomeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KalturaFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KalturaFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false for attaching lets the inflater derive layout params for
    // the root. Adding the root to parent stays under the caller's flag.
    View root = inflater.inflate(R.layout.kaltura_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KalturaFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order; when several views are missing, the error reports only the
      // first one found absent.
      id = R.id.home_container;
      FocusManageableHomeConstraintLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_message_view;
      CTVMessageView homeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (homeMessageView == null) {
        break missingId;
      }

      id = R.id.home_rows_container;
      FrameLayout homeRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeRowsContainer == null) {
        break missingId;
      }

      id = R.id.invisible_macthed_parent_view;
      View invisibleMacthedParentView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleMacthedParentView == null) {
        break missingId;
      }

      // Needs no lookup and cannot trigger the missing-view error; a root of another type fails
      // with a ClassCastException instead.
      FocusManageableHomeConstraintLayout mainContainer = (FocusManageableHomeConstraintLayout) rootView;

      // The root is cast again for rootView, so the constructor receives the same object as both
      // rootView and mainContainer.
      return new KalturaFragmentHomeBinding((FocusManageableHomeConstraintLayout) rootView,
          homeContainer, homeMessageView, homeRowsContainer, invisibleMacthedParentView,
          mainContainer);
    }
    // Reached only after a break. id still holds the failing lookup, for example
    // home_rows_container when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
