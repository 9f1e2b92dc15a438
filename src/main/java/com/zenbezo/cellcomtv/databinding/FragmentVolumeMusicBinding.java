/*
 * Binds the fragment_volume_music layout's RelativeLayout root and three required descendants to
 * final fields. Both inflate overloads end in bind, which is the only caller of the private
 * constructor. bind checks the descendants in a fixed order and throws an exception naming the
 * first missing ID, so a returned binding has every field set.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVMusicTopShelf;

public final class FragmentVolumeMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainVolumeCont;

  @NonNull
  public final FrameLayout musicMainRowsContainer;

  @NonNull
  public final ImageView musicRowsContainerGradient;

  @NonNull
  public final CTVMusicTopShelf musicTopShelf;

  private FragmentVolumeMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainVolumeCont, @NonNull FrameLayout musicMainRowsContainer,
      @NonNull ImageView musicRowsContainerGradient, @NonNull CTVMusicTopShelf musicTopShelf) {
    this.rootView = rootView;
    this.mainVolumeCont = mainVolumeCont;
    this.musicMainRowsContainer = musicMainRowsContainer;
    this.musicRowsContainerGradient = musicRowsContainerGradient;
    this.musicTopShelf = musicTopShelf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolumeMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_volume_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumeMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception below.
    int id;
    missingId: {
      // The root itself serves as mainVolumeCont, so that field and rootView are the same object.
      // A root that is not a RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout mainVolumeCont = (RelativeLayout) rootView;

      id = R.id.music_main_rows_container;
      // A null result means no descendant of rootView carries this ID, and the break skips the
      // constructor.
      FrameLayout musicMainRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicMainRowsContainer == null) {
        break missingId;
      }

      id = R.id.music_rows_container_gradient;
      ImageView musicRowsContainerGradient = ViewBindings.findChildViewById(rootView, id);
      if (musicRowsContainerGradient == null) {
        break missingId;
      }

      id = R.id.music_top_shelf;
      CTVMusicTopShelf musicTopShelf = ViewBindings.findChildViewById(rootView, id);
      if (musicTopShelf == null) {
        break missingId;
      }

      return new FragmentVolumeMusicBinding((RelativeLayout) rootView, mainVolumeCont,
          musicMainRowsContainer, musicRowsContainerGradient, musicTopShelf);
    }
    // id holds the first ID in lookup order that was not found. With only the top shelf missing,
    // the message names R.id.music_top_shelf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
