/*
 * Binds the apps screen layout, whose root is a FocusManageableAppsLinearLayout holding two store
 * buttons and two frame containers. An inflate overload builds the tree from the layout resource
 * and hands the root to bind. bind takes the root as appsContainer, looks the four children up by
 * id in order, and either builds the binding or throws naming the first id not found.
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
import com.zenbezo.cellcomtv.views.FocusManageableAppsLinearLayout;
import com.zenbezo.cellcomtv.views.GoogleStoreButton;

public final class FragmentAppsBinding implements ViewBinding {
    /**
     * Root of the tree; appsContainer refers to this same object.
     */
    @NonNull
    private final FocusManageableAppsLinearLayout rootView;

    /**
     * Not found by id: bind casts the root into this field, so it always equals getRoot.
     */
    @NonNull
    public final FocusManageableAppsLinearLayout appsContainer;

    @NonNull
    public final GoogleStoreButton appsGameStore;

    @NonNull
    public final GoogleStoreButton appsGooglePlay;

    @NonNull
    public final FrameLayout appsRowContainerWrapper;

    @NonNull
    public final FrameLayout appsRowsContainer;

    /**
     * Only bind calls this, after all four lookups returned non-null.
     */
    private FragmentAppsBinding(@NonNull FocusManageableAppsLinearLayout rootView,
            @NonNull FocusManageableAppsLinearLayout appsContainer, @NonNull GoogleStoreButton appsGameStore,
            @NonNull GoogleStoreButton appsGooglePlay, @NonNull FrameLayout appsRowContainerWrapper,
            @NonNull FrameLayout appsRowsContainer) {
        this.rootView = rootView;
        this.appsContainer = appsContainer;
        this.appsGameStore = appsGameStore;
        this.appsGooglePlay = appsGooglePlay;
        this.appsRowContainerWrapper = appsRowContainerWrapper;
        this.appsRowsContainer = appsRowsContainer;
    }

    @Override
    @NonNull
    public FocusManageableAppsLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the returned root is detached and has no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout root, not the parent.
        // Attaching is done by addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppsBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The root is cast before any id is assigned; this is sound because no break can
            // happen before the first id is set. A root of another type throws ClassCastException
            // here instead of the missing-view exception.
            FocusManageableAppsLinearLayout appsContainer = (FocusManageableAppsLinearLayout) rootView;

            // Each id is assigned before its lookup so that a break carries the id of the view
            // that was not found; only the first missing one in this order is reported.
            id = R.id.apps_game_store;
            GoogleStoreButton appsGameStore = ViewBindings.findChildViewById(rootView, id);
            if (appsGameStore == null) {
                break missingId;
            }

            id = R.id.apps_google_play;
            GoogleStoreButton appsGooglePlay = ViewBindings.findChildViewById(rootView, id);
            if (appsGooglePlay == null) {
                break missingId;
            }

            id = R.id.apps_row_container_wrapper;
            FrameLayout appsRowContainerWrapper = ViewBindings.findChildViewById(rootView, id);
            if (appsRowContainerWrapper == null) {
                break missingId;
            }

            id = R.id.apps_rows_container;
            FrameLayout appsRowsContainer = ViewBindings.findChildViewById(rootView, id);
            if (appsRowsContainer == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the root is cast again for rootView,
            // giving the same object as appsContainer.
            return new FragmentAppsBinding((FocusManageableAppsLinearLayout) rootView, appsContainer, appsGameStore,
                    appsGooglePlay, appsRowContainerWrapper, appsRowsContainer);
        }
        // Only a break reaches here. The id becomes its full resource name, for example one ending
        // in id/apps_rows_container, so the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
