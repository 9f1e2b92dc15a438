/*
 * Binds the fragment_volume_main layout, exposing its root FrameLayout and ten child views as
 * final fields. Both inflate overloads inflate the layout resource and pass the resulting root to
 * bind. bind looks up each child by ID in a fixed order, and either constructs the binding with
 * all ten non-null or throws an exception naming the first ID it could not find. The children
 * include project view classes such as CTVProgressBar, FocusManageableVolumeFrameLayout and
 * VolumeSideMenuView, and each must be declared with a matching class in the layout.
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
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableVolumeFrameLayout;
import com.zenbezo.cellcomtv.views.volume.VolumeSideMenuView;

public final class FragmentVolumeMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CTVProgressBar progressVolumeMain;

    @NonNull
    public final ImageView volumeFadeBottom;

    @NonNull
    public final ImageView volumeFadeLeft;

    @NonNull
    public final CTVTextView volumeFavoriteNoContentAddedMessage;

    /**
     * The lookup for this field succeeds only when the layout declares a
     * FocusManageableVolumeFrameLayout, or a subclass of it, under this ID.
     */
    @NonNull
    public final FocusManageableVolumeFrameLayout volumeMainRowsContainer;

    @NonNull
    public final CTVTextView volumeRadioStationHeaderTextView;

    @NonNull
    public final RelativeLayout volumeSideMenuArrowLayout;

    @NonNull
    public final RelativeLayout volumeSideMenuLayout;

    /**
     * Typed as VolumeSideMenuView, so the layout must use that class for volume_side_menu_view;
     * volumeSideMenuLayout and volumeSideMenuArrowLayout are separate RelativeLayout views.
     */
    @NonNull
    public final VolumeSideMenuView volumeSideMenuView;

    @NonNull
    public final ImageView volumeSideMenuViewArrow;

    /**
     * Private, so the only way to get an instance is through bind once all ten lookups have
     * succeeded; references are stored as received.
     */
    private FragmentVolumeMainBinding(@NonNull FrameLayout rootView,
                                      @NonNull CTVProgressBar progressVolumeMain,
                                      @NonNull ImageView volumeFadeBottom,
                                      @NonNull ImageView volumeFadeLeft,
                                      @NonNull CTVTextView volumeFavoriteNoContentAddedMessage,
                                      @NonNull FocusManageableVolumeFrameLayout volumeMainRowsContainer,
                                      @NonNull CTVTextView volumeRadioStationHeaderTextView,
                                      @NonNull RelativeLayout volumeSideMenuArrowLayout,
                                      @NonNull RelativeLayout volumeSideMenuLayout,
                                      @NonNull VolumeSideMenuView volumeSideMenuView,
                                      @NonNull ImageView volumeSideMenuViewArrow) {
        this.rootView = rootView;
        this.progressVolumeMain = progressVolumeMain;
        this.volumeFadeBottom = volumeFadeBottom;
        this.volumeFadeLeft = volumeFadeLeft;
        this.volumeFavoriteNoContentAddedMessage = volumeFavoriteNoContentAddedMessage;
        this.volumeMainRowsContainer = volumeMainRowsContainer;
        this.volumeRadioStationHeaderTextView = volumeRadioStationHeaderTextView;
        this.volumeSideMenuArrowLayout = volumeSideMenuArrowLayout;
        this.volumeSideMenuLayout = volumeSideMenuLayout;
        this.volumeSideMenuView = volumeSideMenuView;
        this.volumeSideMenuViewArrow = volumeSideMenuViewArrow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVolumeMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent layout params; the caller must add getRoot() to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVolumeMainBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of the parent, which
        // bind needs in order to search the right tree and cast it to FrameLayout.
        View root = inflater.inflate(R.layout.fragment_volume_main, parent, false);
        // When this is true, parent must be non-null, since addView is called on it with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVolumeMainBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view for the error message.
        int id;
        missingId: {
            // The order of these lookups decides which ID is reported: with, say, volume_fade_left
            // and volume_side_menu_view both absent, the exception names volume_fade_left, because
            // it is checked first.
            id = R.id.progress_volume_main;
            // findChildViewById searches beneath rootView, and the assignment casts the result to
            // CTVProgressBar, so a view of a different class here throws ClassCastException
            // instead of the missing-view error.
            CTVProgressBar progressVolumeMain = ViewBindings.findChildViewById(rootView, id);
            if (progressVolumeMain == null) {
                break missingId;
            }

            id = R.id.volume_fade_bottom;
            ImageView volumeFadeBottom = ViewBindings.findChildViewById(rootView, id);
            if (volumeFadeBottom == null) {
                break missingId;
            }

            id = R.id.volume_fade_left;
            ImageView volumeFadeLeft = ViewBindings.findChildViewById(rootView, id);
            if (volumeFadeLeft == null) {
                break missingId;
            }

            id = R.id.volume_favorite_no_content_added_message;
            CTVTextView volumeFavoriteNoContentAddedMessage = ViewBindings.findChildViewById(rootView, id);
            if (volumeFavoriteNoContentAddedMessage == null) {
                break missingId;
            }

            id = R.id.volume_main_rows_container;
            // A null result here means no view with this ID exists beneath the root; a view of the
            // wrong class is not treated as null but fails at the assignment cast.
            FocusManageableVolumeFrameLayout volumeMainRowsContainer = ViewBindings.findChildViewById(rootView, id);
            if (volumeMainRowsContainer == null) {
                break missingId;
            }

            id = R.id.volume_radio_station_header_text_view;
            CTVTextView volumeRadioStationHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (volumeRadioStationHeaderTextView == null) {
                break missingId;
            }

            id = R.id.volume_side_menu_arrow_layout;
            RelativeLayout volumeSideMenuArrowLayout = ViewBindings.findChildViewById(rootView, id);
            if (volumeSideMenuArrowLayout == null) {
                break missingId;
            }

            id = R.id.volume_side_menu_layout;
            RelativeLayout volumeSideMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (volumeSideMenuLayout == null) {
                break missingId;
            }

            id = R.id.volume_side_menu_view;
            VolumeSideMenuView volumeSideMenuView = ViewBindings.findChildViewById(rootView, id);
            if (volumeSideMenuView == null) {
                break missingId;
            }

            id = R.id.volume_side_menu_view_arrow;
            // Last lookup; passing it means every field is non-null, which the constructor below
            // relies on.
            ImageView volumeSideMenuViewArrow = ViewBindings.findChildViewById(rootView, id);
            if (volumeSideMenuViewArrow == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after all the
            // child lookups have already succeeded.
            return new FragmentVolumeMainBinding((FrameLayout) rootView, progressVolumeMain,
                    volumeFadeBottom, volumeFadeLeft, volumeFavoriteNoContentAddedMessage,
                    volumeMainRowsContainer, volumeRadioStationHeaderTextView,
                    volumeSideMenuArrowLayout, volumeSideMenuLayout, volumeSideMenuView,
                    volumeSideMenuViewArrow);
        }
        // Only reached through a break, so id holds the ID of the lookup that returned null;
        // getResourceName turns it into the package:id/name form shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
