/*
 * Holds typed references to the views of the k_tab_bar layout, whose root is a RelativeLayout.
 * Both inflate methods build the view tree and pass it to bind. bind looks up each required child
 * by ID in a fixed order. It either returns a binding whose public fields point at those views, or
 * throws with the resource name of the first ID it could not find.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KBaseTopBarView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.ClockView;

/**
 * The constructor is private, so instances come only from bind, and every field is final and
 * assigned once there.
 */
public final class KTabBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClockView clockView;

  @NonNull
  public final ImageView searchLeftDrawable;

  @NonNull
  public final ImageView searchRightDivider;

  @NonNull
  public final KBaseTopBarView tabBarFrameLayout;

  @NonNull
  public final ImageView tabBarLogo;

  @NonNull
  public final CTVTextView tabBarSearchBtn;

  @NonNull
  public final RelativeLayout tabBarSearchBtnLayout;

  /**
   * Takes views that bind has already found and checked as non-null, so no check is repeated here.
   */
  private KTabBarBinding(@NonNull RelativeLayout rootView, @NonNull ClockView clockView,
      @NonNull ImageView searchLeftDrawable, @NonNull ImageView searchRightDivider,
      @NonNull KBaseTopBarView tabBarFrameLayout, @NonNull ImageView tabBarLogo,
      @NonNull CTVTextView tabBarSearchBtn, @NonNull RelativeLayout tabBarSearchBtnLayout) {
    this.rootView = rootView;
    this.clockView = clockView;
    this.searchLeftDrawable = searchLeftDrawable;
    this.searchRightDivider = searchRightDivider;
    this.tabBarFrameLayout = tabBarFrameLayout;
    this.tabBarLogo = tabBarLogo;
    this.tabBarSearchBtn = tabBarSearchBtn;
    this.tabBarSearchBtnLayout = tabBarSearchBtnLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that was handed to bind, which is the tree produced
    // by inflate.
    return rootView;
  }

  @NonNull
  public static KTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, so the returned
    // root is detached and carries none.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type. Attaching is then done separately, only when asked.
    View root = inflater.inflate(R.layout.k_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KTabBarBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it still names the view
    // that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the throw below. A
    // complete pass returns from inside the block instead.
    missingId: {
      id = R.id.clock_view;
      ClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.search_left_drawable;
      ImageView searchLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (searchLeftDrawable == null) {
        break missingId;
      }

      id = R.id.search_right_divider;
      ImageView searchRightDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchRightDivider == null) {
        break missingId;
      }

      id = R.id.tab_bar_frame_layout;
      KBaseTopBarView tabBarFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBarFrameLayout == null) {
        break missingId;
      }

      id = R.id.tab_bar_logo;
      ImageView tabBarLogo = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLogo == null) {
        break missingId;
      }

      id = R.id.tab_bar_search_btn;
      CTVTextView tabBarSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabBarSearchBtn == null) {
        break missingId;
      }

      id = R.id.tab_bar_search_btn_layout;
      RelativeLayout tabBarSearchBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBarSearchBtnLayout == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout only after all seven children were found. A root
      // of another type fails here with a ClassCastException, not the missing-view error.
      return new KTabBarBinding((RelativeLayout) rootView, clockView, searchLeftDrawable,
          searchRightDivider, tabBarFrameLayout, tabBarLogo, tabBarSearchBtn,
          tabBarSearchBtnLayout);
    }
    // Resolves the numeric ID to its full resource name, so a missing search_right_divider appears
    // in the message under that name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
