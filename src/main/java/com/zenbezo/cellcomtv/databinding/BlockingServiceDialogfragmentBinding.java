/*
 * Wraps the inflated blocking service dialog layout in an object holding one typed field per
 * required view, so callers reach the back button, description, divider and title without their
 * own lookups. The one-argument inflate delegates to the three-argument inflate, which passes the
 * new root to bind. bind looks up each view by id, fails on the first one that is absent, and
 * otherwise calls the private constructor, after which the fields never change. The root
 * RelativeLayout is returned by getRoot and is also exposed as purchasePackageLayout.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Binding class for the {@code blocking_service_dialogfragment} layout (root: {@link RelativeLayout}).
 */
public final class BlockingServiceDialogfragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView blockingServiceButtonBack;

  @NonNull
  public final CTVTextView blockingServiceDescription;

  @NonNull
  public final View blockingServiceDivider;

  @NonNull
  public final CTVTextView blockingServiceTitle;

  @NonNull
  public final RelativeLayout purchasePackageLayout;

  /**
   * Private, so instances come only from bind, which passes in only views it has already checked
   * for null.
   */
  private BlockingServiceDialogfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView blockingServiceButtonBack,
      @NonNull CTVTextView blockingServiceDescription, @NonNull View blockingServiceDivider,
      @NonNull CTVTextView blockingServiceTitle, @NonNull RelativeLayout purchasePackageLayout) {
    this.rootView = rootView;
    this.blockingServiceButtonBack = blockingServiceButtonBack;
    this.blockingServiceDescription = blockingServiceDescription;
    this.blockingServiceDivider = blockingServiceDivider;
    this.blockingServiceTitle = blockingServiceTitle;
    this.purchasePackageLayout = purchasePackageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockingServiceDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and gets no layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockingServiceDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root rather than the
    // parent, which bind needs; a given parent only supplies layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.blocking_service_dialogfragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockingServiceDialogfragmentBinding bind(@NonNull View rootView) {
    // id always holds the id being searched for, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.blocking_service_button_back;
      CTVTextView blockingServiceButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (blockingServiceButtonBack == null) {
        break missingId;
      }

      id = R.id.blocking_service_description;
      CTVTextView blockingServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (blockingServiceDescription == null) {
        break missingId;
      }

      id = R.id.blocking_service_divider;
      View blockingServiceDivider = ViewBindings.findChildViewById(rootView, id);
      if (blockingServiceDivider == null) {
        break missingId;
      }

      id = R.id.blocking_service_title;
      CTVTextView blockingServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockingServiceTitle == null) {
        break missingId;
      }

      // No lookup is done because this field is the root itself, so it can never be missing and is
      // the same object getRoot returns.
      RelativeLayout purchasePackageLayout = (RelativeLayout) rootView;

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind is given the root of another layout.
      return new BlockingServiceDialogfragmentBinding((RelativeLayout) rootView,
          blockingServiceButtonBack, blockingServiceDescription, blockingServiceDivider,
          blockingServiceTitle, purchasePackageLayout);
    }
    // Reached only by a break. For example, if the title lookup fails, id is still
    // R.id.blocking_service_title and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
