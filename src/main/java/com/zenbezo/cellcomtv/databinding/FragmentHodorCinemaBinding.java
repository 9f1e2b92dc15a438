/*
 * Inflates the fragment_hodor_cinema layout and keeps typed, non-null references to its root and
 * four of its descendants, so callers look each view up only once. Both inflate overloads end in
 * bind. bind resolves each required view by ID in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. The root must be a FocusManageableCinemaListRelativeLayout.
 * It is stored twice: as the private rootView returned by getRoot and as the public
 * cinemaMainLayout.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCinemaListRelativeLayout;

public final class FragmentHodorCinemaBinding implements ViewBinding {
  @NonNull
  private final FocusManageableCinemaListRelativeLayout rootView;

  @NonNull
  public final FocusManageableCinemaListRelativeLayout cinemaMainLayout;

  @NonNull
  public final CTVProgressBar cinemaProgressBar;

  @NonNull
  public final FrameLayout cinemaRowsContainer;

  @NonNull
  public final View cinemaRowsContainerBackground;

  @NonNull
  public final ImageView ivCinemaArrowUp;

  private FragmentHodorCinemaBinding(@NonNull FocusManageableCinemaListRelativeLayout rootView,
      @NonNull FocusManageableCinemaListRelativeLayout cinemaMainLayout,
      @NonNull CTVProgressBar cinemaProgressBar, @NonNull FrameLayout cinemaRowsContainer,
      @NonNull View cinemaRowsContainerBackground, @NonNull ImageView ivCinemaArrowUp) {
    this.rootView = rootView;
    this.cinemaMainLayout = cinemaMainLayout;
    this.cinemaProgressBar = cinemaProgressBar;
    this.cinemaRowsContainer = cinemaRowsContainer;
    this.cinemaRowsContainerBackground = cinemaRowsContainerBackground;
    this.ivCinemaArrowUp = ivCinemaArrowUp;
  }

  @Override
  @NonNull
  public FocusManageableCinemaListRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHodorCinemaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attachment means the root's XML layout parameters get no
    // LayoutParams until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHodorCinemaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; a given parent only supplies LayoutParams. Attaching is a separate
    // step below, so parent must be non-null whenever attachToParent is true, or addView is called
    // on null.
    View root = inflater.inflate(R.layout.fragment_hodor_cinema, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing the exception is thrown
    // while the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHodorCinemaBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and id still holds
    // the ID that failed; only a complete set of views reaches the return inside the block.
    missingId: {
      // The cast throws ClassCastException before any lookup if the layout's root is of another
      // type.
      FocusManageableCinemaListRelativeLayout cinemaMainLayout = (FocusManageableCinemaListRelativeLayout) rootView;

      id = R.id.cinema_progress_bar;
      CTVProgressBar cinemaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cinemaProgressBar == null) {
        break missingId;
      }

      id = R.id.cinema_rows_container;
      FrameLayout cinemaRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cinemaRowsContainer == null) {
        break missingId;
      }

      id = R.id.cinema_rows_container_background;
      View cinemaRowsContainerBackground = ViewBindings.findChildViewById(rootView, id);
      if (cinemaRowsContainerBackground == null) {
        break missingId;
      }

      id = R.id.iv_cinema_arrow_up;
      ImageView ivCinemaArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (ivCinemaArrowUp == null) {
        break missingId;
      }

      return new FragmentHodorCinemaBinding((FocusManageableCinemaListRelativeLayout) rootView,
          cinemaMainLayout, cinemaProgressBar, cinemaRowsContainer,
          cinemaRowsContainerBackground, ivCinemaArrowUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
