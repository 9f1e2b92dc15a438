/*
 * Binds the volume side menu, whose layout is inflated straight into a container the caller
 * supplies instead of becoming a separate root. inflate adds the layout's views to that parent and
 * then binds against the parent itself, so getRoot returns the parent. bind needs a mini player
 * and a RecyclerView among the parent's descendants.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.volume.VolumeMiniPlayer;

public final class VolumeSideMenuViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VolumeMiniPlayer menuMiniPlayer;

  @NonNull
  public final RecyclerView menuRecyclerView;

  private VolumeSideMenuViewBinding(@NonNull View rootView,
      @NonNull VolumeMiniPlayer menuMiniPlayer, @NonNull RecyclerView menuRecyclerView) {
    this.rootView = rootView;
    this.menuMiniPlayer = menuMiniPlayer;
    this.menuRecyclerView = menuRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeSideMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked here even though the parameter is annotated non-null, so a null parent fails with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the menu's views become children
    // of parent.
    inflater.inflate(R.layout.volume_side_menu_view, parent);
    // Binding against parent instead of the inflated view makes parent the binding's root.
    return bind(parent);
  }

  @NonNull
  public static VolumeSideMenuViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.menu_mini_player;
      VolumeMiniPlayer menuMiniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (menuMiniPlayer == null) {
        break missingId;
      }

      id = R.id.menu_recycler_view;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      return new VolumeSideMenuViewBinding(rootView, menuMiniPlayer, menuRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
