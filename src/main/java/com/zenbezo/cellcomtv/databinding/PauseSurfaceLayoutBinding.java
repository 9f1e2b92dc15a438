/*
 * Binds layout pause_surface_layout: the inflate methods create the tree and call bind, which
 * looks up the pause icon, the main layer frame, the description text and the title text by id.
 * pauseWhilePlaying is not looked up; it is the root FrameLayout itself. A binding is built only
 * when all four looked-up views exist; otherwise bind throws with the first missing id.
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
import com.zenbezo.cellcomtv.views.CTVPauseIcon;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class PauseSurfaceLayoutBinding implements ViewBinding {
  /**
   * The same object as pauseWhilePlaying, so a change made through either field, such as
   * visibility, applies to the whole surface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CTVPauseIcon pauseIcon;

  @NonNull
  public final FrameLayout pauseMainLayer;

  @NonNull
  public final CTVTextView pauseSurfaceDescription;

  @NonNull
  public final CTVTextView pauseSurfaceTitle;

  @NonNull
  public final FrameLayout pauseWhilePlaying;

  private PauseSurfaceLayoutBinding(@NonNull FrameLayout rootView, @NonNull CTVPauseIcon pauseIcon,
      @NonNull FrameLayout pauseMainLayer, @NonNull CTVTextView pauseSurfaceDescription,
      @NonNull CTVTextView pauseSurfaceTitle, @NonNull FrameLayout pauseWhilePlaying) {
    this.rootView = rootView;
    this.pauseIcon = pauseIcon;
    this.pauseMainLayer = pauseMainLayer;
    this.pauseSurfaceDescription = pauseSurfaceDescription;
    this.pauseSurfaceTitle = pauseSurfaceTitle;
    this.pauseWhilePlaying = pauseWhilePlaying;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PauseSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PauseSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; the root joins the parent in the next
    // step, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pause_surface_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PauseSurfaceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so if the icon is found but pause_main_layer is not, the break
      // leaves id on pause_main_layer and that is the name in the message.
      id = R.id.pause_icon;
      CTVPauseIcon pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.pause_main_layer;
      FrameLayout pauseMainLayer = ViewBindings.findChildViewById(rootView, id);
      if (pauseMainLayer == null) {
        break missingId;
      }

      id = R.id.pause_surface_description;
      CTVTextView pauseSurfaceDescription = ViewBindings.findChildViewById(rootView, id);
      if (pauseSurfaceDescription == null) {
        break missingId;
      }

      id = R.id.pause_surface_title;
      CTVTextView pauseSurfaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (pauseSurfaceTitle == null) {
        break missingId;
      }

      // The root view itself is the pause_while_playing layer
      FrameLayout pauseWhilePlaying = (FrameLayout) rootView;

      // This cast and the one above both need the root to be a FrameLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new PauseSurfaceLayoutBinding((FrameLayout) rootView, pauseIcon, pauseMainLayer,
          pauseSurfaceDescription, pauseSurfaceTitle, pauseWhilePlaying);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
