/*
 * Wraps the inflated music volume layout, whose root is a RelativeLayout, in an object holding
 * typed references to its root container, rows container, gradient image and top shelf view.
 * Callers either use one of the two inflate methods, which both end in bind, or pass an existing
 * view straight to bind. bind looks up each child by resource ID and fails fast with a
 * NullPointerException naming the first ID it cannot find, so any binding it returns has every
 * field set.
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
import com.zenbezo.cellcomtv.kaltura.views.KMusicTopShelf;

public final class KFragmentVolumeMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainVolumeCont;

  @NonNull
  public final FrameLayout musicMainRowsContainer;

  @NonNull
  public final ImageView musicRowsContainerGradient;

  @NonNull
  public final KMusicTopShelf musicTopShelf;

  private KFragmentVolumeMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainVolumeCont, @NonNull FrameLayout musicMainRowsContainer,
      @NonNull ImageView musicRowsContainerGradient, @NonNull KMusicTopShelf musicTopShelf) {
    this.rootView = rootView;
    // mainVolumeCont is the same object as rootView, because bind casts the root itself rather
    // than searching for a child with this ID.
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
  public static KFragmentVolumeMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentVolumeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by hand below, so parent only
    // supplies layout parameters; attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.k_fragment_volume_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentVolumeMusicBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path with id still
    // holding the ID being searched, e.g. a missing gradient image leaves id set to
    // music_rows_container_gradient.
    missingId: {
      RelativeLayout mainVolumeCont = (RelativeLayout) rootView;

      id = R.id.music_main_rows_container;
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
      KMusicTopShelf musicTopShelf = ViewBindings.findChildViewById(rootView, id);
      if (musicTopShelf == null) {
        break missingId;
      }

      return new KFragmentVolumeMusicBinding((RelativeLayout) rootView, mainVolumeCont,
          musicMainRowsContainer, musicRowsContainerGradient, musicTopShelf);
    }
    // getResourceName turns the numeric ID into its package-qualified name so the exception
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
