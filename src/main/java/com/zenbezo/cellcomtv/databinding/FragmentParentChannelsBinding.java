/*
 * Binds the fragment_parent_channels layout to a ConstraintLayout root and three required
 * children: a FrameLayout, a plain View and an ImageView. Either inflate overload hands the new
 * tree to bind. bind resolves the children in order and either returns a complete binding or
 * throws a NullPointerException naming the first absent id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;

public final class FragmentParentChannelsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout channelsRowsContainer;

    /**
     * Declared as plain View, so a view of any type with this id satisfies the lookup.
     */
    @NonNull
    public final View channelsRowsContainerBackground;

    @NonNull
    public final ImageView channelsUpArrow;

    /**
     * Only bind calls this, after all three lookups have returned non-null.
     */
    private FragmentParentChannelsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout channelsRowsContainer,
            @NonNull View channelsRowsContainerBackground,
            @NonNull ImageView channelsUpArrow) {
        this.rootView = rootView;
        this.channelsRowsContainer = channelsRowsContainer;
        this.channelsRowsContainerBackground = channelsRowsContainerBackground;
        this.channelsUpArrow = channelsUpArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentParentChannelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentParentChannelsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides layout params. Attaching is done separately so that
        // the inflated root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.fragment_parent_channels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentParentChannelsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With channels_up_arrow missing, the two earlier lookups succeed, the break leaves id at
        // channels_up_arrow, and the exception message names it.
        missingId: {
            id = R.id.channels_rows_container;
            FrameLayout channelsRowsContainer = ViewBindings.findChildViewById(rootView, id);
            if (channelsRowsContainer == null) {
                break missingId;
            }

            id = R.id.channels_rows_container_background;
            View channelsRowsContainerBackground = ViewBindings.findChildViewById(rootView, id);
            if (channelsRowsContainerBackground == null) {
                break missingId;
            }

            id = R.id.channels_up_arrow;
            ImageView channelsUpArrow = ViewBindings.findChildViewById(rootView, id);
            if (channelsUpArrow == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentParentChannelsBinding((ConstraintLayout) rootView,
                    channelsRowsContainer, channelsRowsContainerBackground, channelsUpArrow);
        }
        // getResourceName throws Resources.NotFoundException for an id the resources do not know,
        // and that exception replaces the intended message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
