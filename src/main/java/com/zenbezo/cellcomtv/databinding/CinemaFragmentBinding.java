/*
 * Binds the cinema_fragment layout: after inflating or receiving a root view, it resolves seven
 * child views by id plus the root itself and keeps them in final fields. bind looks them up in a
 * fixed order and throws at the first missing one, so a returned binding never holds a null
 * reference. The root serves both as getRoot's result and as cinemaMainLayout.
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
import com.zenbezo.cellcomtv.views.CTVCinemaTopShelf;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCinemaListRelativeLayout;

@SuppressWarnings("PMD")
public final class CinemaFragmentBinding implements ViewBinding {
    @NonNull
    private final FocusManageableCinemaListRelativeLayout rootView;

    @NonNull
    public final ImageView cinemaBottomGradientId;

    @NonNull
    public final ImageView cinemaFullImage;

    /**
     * Same object as rootView; bind fills it by casting the root rather than by looking up an id.
     */
    @NonNull
    public final FocusManageableCinemaListRelativeLayout cinemaMainLayout;

    @NonNull
    public final CTVProgressBar cinemaProgressBar;

    @NonNull
    public final ImageView cinemaRightGradientId;

    @NonNull
    public final FrameLayout cinemaRowsContainer;

    @NonNull
    public final CTVCinemaTopShelf cinemaTopShelf;

    @NonNull
    public final ImageView ivCinemaArrowUp;

    /**
     * Private, so only bind creates instances, passing views it has already checked for null. The
     * ImageView parameters must stay in the same order as the call in bind, since swapping two of
     * them would still compile but bind the wrong images.
     */
    private CinemaFragmentBinding(@NonNull final FocusManageableCinemaListRelativeLayout rootView,
                                  @NonNull final ImageView cinemaBottomGradientId,
                                  @NonNull final ImageView cinemaFullImage,
                                  @NonNull final FocusManageableCinemaListRelativeLayout cinemaMainLayout,
                                  @NonNull final CTVProgressBar cinemaProgressBar,
                                  @NonNull final ImageView cinemaRightGradientId,
                                  @NonNull final FrameLayout cinemaRowsContainer,
                                  @NonNull final CTVCinemaTopShelf cinemaTopShelf,
                                  @NonNull final ImageView ivCinemaArrowUp) {
        this.rootView = rootView;
        this.cinemaBottomGradientId = cinemaBottomGradientId;
        this.cinemaFullImage = cinemaFullImage;
        this.cinemaMainLayout = cinemaMainLayout;
        this.cinemaProgressBar = cinemaProgressBar;
        this.cinemaRightGradientId = cinemaRightGradientId;
        this.cinemaRowsContainer = cinemaRowsContainer;
        this.cinemaTopShelf = cinemaTopShelf;
        this.ivCinemaArrowUp = ivCinemaArrowUp;
    }

    /**
     * Narrows ViewBinding's return type to the root's own layout class, so no cast is needed.
     */
    @Override
    @NonNull
    public FocusManageableCinemaListRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates from the given LayoutInflater.
     */
    @NonNull
    public static CinemaFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent and no attaching, so the root has no layout params from a container and the
        // caller must add getRoot to a view group itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates from the given LayoutInflater into the provided parent.
     */
    @NonNull
    public static CinemaFragmentBinding inflate(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent,
                                                final boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root rather than parent, which bind
        // needs; parent only supplies layout params. Attaching happens below and then requires a
        // non-null parent.
        final View root = inflater.inflate(R.layout.cinema_fragment, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds to the view hierarchy.
     */
    @SuppressWarnings("CyclomaticComplexity")
    @NonNull
    public static CinemaFragmentBinding bind(@NonNull final View rootView) {
        // id always holds the id of the lookup in progress, so after any break it names the view
        // that was missing.
        int id = R.id.cinema_bottom_gradient_id;
        missingId: {
            final ImageView cinemaBottomGradientId =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaBottomGradientId == null) {
              break missingId;
            }

            id = R.id.cinema_full_image;
            final ImageView cinemaFullImage =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaFullImage == null) {
              break missingId;
            }

            // Cast instead of looked up, so id keeps the cinema_full_image value here, which
            // cannot matter because this step never breaks out. The cast throws ClassCastException
            // if the layout root has a different class.
            final FocusManageableCinemaListRelativeLayout cinemaMainLayout = (FocusManageableCinemaListRelativeLayout) rootView;

            id = R.id.cinema_progress_bar;
            final CTVProgressBar cinemaProgressBar =
                    (CTVProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (cinemaProgressBar == null) {
              break missingId;
            }

            id = R.id.cinema_right_gradient_id;
            final ImageView cinemaRightGradientId =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaRightGradientId == null) {
              break missingId;
            }

            id = R.id.cinema_rows_container;
            final FrameLayout cinemaRowsContainer =
                    (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cinemaRowsContainer == null) {
              break missingId;
            }

            id = R.id.cinema_top_shelf;
            final CTVCinemaTopShelf cinemaTopShelf =
                    (CTVCinemaTopShelf) ViewBindings.findChildViewById(rootView, id);
            if (cinemaTopShelf == null) {
              break missingId;
            }

            id = R.id.iv_cinema_arrow_up;
            final ImageView ivCinemaArrowUp =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCinemaArrowUp == null) {
              break missingId;
            }

            // Reached only when all seven lookups returned non-null views; the root is cast once
            // more and is the same object as cinemaMainLayout.
            return new CinemaFragmentBinding((FocusManageableCinemaListRelativeLayout) rootView, cinemaBottomGradientId,
                    cinemaFullImage, cinemaMainLayout, cinemaProgressBar, cinemaRightGradientId,
                    cinemaRowsContainer, cinemaTopShelf, ivCinemaArrowUp);
        }
        // Example: if the progress bar is missing, id is R.id.cinema_progress_bar and the message
        // ends in id/cinema_progress_bar; the views after it are not checked, so at most one
        // missing id is reported.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
