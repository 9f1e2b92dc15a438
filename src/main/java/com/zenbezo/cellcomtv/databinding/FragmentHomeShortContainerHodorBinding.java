/*
 * Inflates the fragment_home_short_container_hodor layout and binds its
 * FocusManageableHomeConstraintLayout root plus the FrameLayout home_rows_container beneath it.
 * The root is also exposed as homeContainer, so that field and getRoot refer to one object. The
 * inflate overloads converge on the three-argument form, which inflates without attaching,
 * optionally calls addView, and then runs bind. If the child is missing, bind throws a
 * NullPointerException naming its ID.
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

public final class FragmentHomeShortContainerHodorBinding implements ViewBinding {
  @NonNull
  private final FocusManageableHomeConstraintLayout rootView;

  @NonNull
  public final FocusManageableHomeConstraintLayout homeContainer;

  @NonNull
  public final FrameLayout homeRowsContainer;

  private FragmentHomeShortContainerHodorBinding(@NonNull FocusManageableHomeConstraintLayout rootView,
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
  public static FragmentHomeShortContainerHodorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeShortContainerHodorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams without attaching. Attachment is a separate addView call, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_short_container_hodor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeShortContainerHodorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup, so a root of the wrong type fails with ClassCastException rather
      // than the missing-ID message.
      FocusManageableHomeConstraintLayout homeContainer = (FocusManageableHomeConstraintLayout) rootView;

      id = R.id.home_rows_container;
      FrameLayout homeRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeRowsContainer == null) {
        break missingId;
      }

      return new FragmentHomeShortContainerHodorBinding((FocusManageableHomeConstraintLayout) rootView,
          homeContainer, homeRowsContainer);
    }
    // Runs only on a failed lookup; the message ends in id/home_rows_container, the single
    // required child here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
