/*
 * Wraps the activity_player layout: the root ConstraintLayout plus a CTVChannelThumb and two
 * FrameLayout containers found by id. Both inflate overloads inflate the layout and hand the root
 * to bind, which resolves all three children before constructing the object, so a built instance
 * never holds a null field.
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
import com.zenbezo.cellcomtv.views.CTVChannelThumb;

public final class ActivityPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CTVChannelThumb channelThumb;

    @NonNull
    public final FrameLayout mainPlayerContainer;

    @NonNull
    public final FrameLayout pakaarContainer;

    private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull CTVChannelThumb channelThumb, @NonNull FrameLayout mainPlayerContainer,
            @NonNull FrameLayout pakaarContainer) {
        this.rootView = rootView;
        this.channelThumb = channelThumb;
        this.mainPlayerContainer = mainPlayerContainer;
        this.pakaarContainer = pakaarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the inflater returns the new root and only borrows the parent's
        // layout params. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message.
        int id;
        // Lookups run in order and the first miss breaks out. For example, if channelThumb is
        // found but main_player_container is not, id still holds main_player_container,
        // pakaar_container is never searched, and the message names main_player_container.
        missingId: {
            id = R.id.channelThumb;
            CTVChannelThumb channelThumb = ViewBindings.findChildViewById(rootView, id);
            if (channelThumb == null) {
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

            return new ActivityPlayerBinding((ConstraintLayout) rootView, channelThumb,
                    mainPlayerContainer, pakaarContainer);
        }

        // getResourceName turns the numeric id into its full resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
