/*
 * Binds the k_activity_main layout, a ConstraintLayout root, to a channel thumb, a KTabBar, a
 * FocusManageableMainFullContainerFrameLayout, player and pakaar FrameLayouts, a darkening View
 * and a CTVProgressBar. inflate builds the layout and passes its root to bind. bind resolves the
 * children by id and returns a binding only when all seven are found. kActivityMain and the
 * private rootView field are the same ConstraintLayout.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KTabBar;
import com.zenbezo.cellcomtv.views.CTVChannelThumb;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.FocusManageableMainFullContainerFrameLayout;

public final class KActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVChannelThumb channelThumb;

  @NonNull
  public final ConstraintLayout kActivityMain;

  @NonNull
  public final KTabBar kMainTabBar;

  @NonNull
  public final FocusManageableMainFullContainerFrameLayout mainFragmentFullContainer;

  @NonNull
  public final FrameLayout mainPlayerContainer;

  @NonNull
  public final FrameLayout pakaarContainer;

  @NonNull
  public final View playerDarkenView;

  @NonNull
  public final CTVProgressBar progressMain;

  private KActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVChannelThumb channelThumb, @NonNull ConstraintLayout kActivityMain,
      @NonNull KTabBar kMainTabBar,
      @NonNull FocusManageableMainFullContainerFrameLayout mainFragmentFullContainer,
      @NonNull FrameLayout mainPlayerContainer, @NonNull FrameLayout pakaarContainer,
      @NonNull View playerDarkenView, @NonNull CTVProgressBar progressMain) {
    this.rootView = rootView;
    this.channelThumb = channelThumb;
    this.kActivityMain = kActivityMain;
    this.kMainTabBar = kMainTabBar;
    this.mainFragmentFullContainer = mainFragmentFullContainer;
    this.mainPlayerContainer = mainPlayerContainer;
    this.pakaarContainer = pakaarContainer;
    this.playerDarkenView = playerDarkenView;
    this.progressMain = progressMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only through addView below, so the inflater never attaches and
    // parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.k_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // channelThumb is the first lookup, so a layout without it fails before the root is cast or
    // any other view is sought.
    missingId: {
      id = R.id.channelThumb;
      CTVChannelThumb channelThumb = ViewBindings.findChildViewById(rootView, id);
      if (channelThumb == null) {
        break missingId;
      }

      // kActivityMain is the root itself, not a child, so it needs no lookup and cannot be
      // reported missing. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout kActivityMain = (ConstraintLayout) rootView;

      id = R.id.k_main_tab_bar;
      KTabBar kMainTabBar = ViewBindings.findChildViewById(rootView, id);
      if (kMainTabBar == null) {
        break missingId;
      }

      id = R.id.main_fragment_full_container;
      FocusManageableMainFullContainerFrameLayout mainFragmentFullContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentFullContainer == null) {
        break missingId;
      }

      id = R.id.main_player_container;
      FrameLayout mainPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainPlayerContainer == null) {
        break missingId;
      }

      id = R.id.pakaar_container;
      FrameLayout pakaarContainer = ViewBindings.findChildViewById(rootView, id);
      if (pakaarContainer == null) {
        break missingId;
      }

      id = R.id.player_darken_view;
      // Declared as a plain View, so any view type with this id is accepted.
      View playerDarkenView = ViewBindings.findChildViewById(rootView, id);
      if (playerDarkenView == null) {
        break missingId;
      }

      id = R.id.progress_main;
      CTVProgressBar progressMain = ViewBindings.findChildViewById(rootView, id);
      if (progressMain == null) {
        break missingId;
      }

      // rootView is cast again here to the same ConstraintLayout, so getRoot and kActivityMain
      // return one object.
      return new KActivityMainBinding((ConstraintLayout) rootView, channelThumb, kActivityMain,
          kMainTabBar, mainFragmentFullContainer, mainPlayerContainer, pakaarContainer,
          playerDarkenView, progressMain);
    }
    // If, say, progress_main is the only absent view, every earlier lookup succeeds and id ends as
    // progress_main. The exception message then ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
