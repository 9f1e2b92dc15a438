/*
 * Holds typed references to the views of the k_activity_main_semi_tl layout, so callers don't have
 * to look up IDs themselves. Both inflate methods build the view tree and pass its root to bind;
 * bind also accepts a root that is already inflated. bind finds each required child by ID and
 * checks that it is non-null, then hands all of them to the private constructor. The root must be
 * a ConstraintLayout because bind casts it. If any child is absent, no binding is built and an
 * exception names the first absent ID.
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
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KTabBar;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.FocusManageableMainFullContainerFrameLayout;

public final class KActivityMainSemiTlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the cast root for both arguments,
     * so it is the root layout under a second name.
     */
    @NonNull
    public final ConstraintLayout kActivityMain;

    @NonNull
    public final KTabBar kMainTabBar;

    @NonNull
    public final FocusManageableMainFullContainerFrameLayout mainFragmentFullContainer;

    @NonNull
    public final FrameLayout mainPlayerContainer;

    @NonNull
    public final FrameLayout pakaarContainer;

    @NonNull
    public final View playerDarkenView;

    @NonNull
    public final CTVProgressBar progressMain;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private KActivityMainSemiTlBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout kActivityMain,
            @NonNull KTabBar kMainTabBar, @NonNull FocusManageableMainFullContainerFrameLayout mainFragmentFullContainer,
            @NonNull FrameLayout mainPlayerContainer, @NonNull FrameLayout pakaarContainer, @NonNull View playerDarkenView,
            @NonNull CTVProgressBar progressMain) {
        this.rootView = rootView;
        this.kActivityMain = kActivityMain;
        this.kMainTabBar = kMainTabBar;
        this.mainFragmentFullContainer = mainFragmentFullContainer;
        this.mainPlayerContainer = mainPlayerContainer;
        this.pakaarContainer = pakaarContainer;
        this.playerDarkenView = playerDarkenView;
        this.progressMain = progressMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KActivityMainSemiTlBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root is returned unattached and the caller must add
        // it to a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KActivityMainSemiTlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root layout params
        // that fit parent, while attaching happens in the next step. parent must be non-null
        // whenever attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.k_activity_main_semi_tl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KActivityMainSemiTlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its ID in id before searching. A break out of this block therefore
        // leaves id holding the first ID not found, and the views after it are never searched.
        missingId: {
            // A root that is not a ConstraintLayout fails here with ClassCastException, before any
            // child is looked up.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.k_main_tab_bar;
            KTabBar kMainTabBar = ViewBindings.findChildViewById(rootView, id);
            if (kMainTabBar == null) {
                break missingId;
            }

            id = R.id.main_fragment_full_container;
            FocusManageableMainFullContainerFrameLayout mainFragmentFullContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainFragmentFullContainer == null) {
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

            id = R.id.player_darken_view;
            View playerDarkenView = ViewBindings.findChildViewById(rootView, id);
            if (playerDarkenView == null) {
                break missingId;
            }

            id = R.id.progress_main;
            CTVProgressBar progressMain = ViewBindings.findChildViewById(rootView, id);
            if (progressMain == null) {
                break missingId;
            }

            return new KActivityMainSemiTlBinding((ConstraintLayout) rootView, rootView2, kMainTabBar,
                    mainFragmentFullContainer, mainPlayerContainer, pakaarContainer, playerDarkenView,
                    progressMain);
        }
        // Reached only through a break. For example, if every view except progress_main is found,
        // id is R.id.progress_main and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
