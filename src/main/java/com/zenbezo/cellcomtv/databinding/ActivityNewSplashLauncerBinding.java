/*
 * Wraps the activity_new_splash_launcer layout, which exposes only its root ConstraintLayout, so
 * bind does no child lookups and fails only on a null or wrongly typed root.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenbezo.cellcomtv.R;

public final class ActivityNewSplashLauncerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityNewSplashLauncerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewSplashLauncerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewSplashLauncerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new root. Attaching is done separately and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_new_splash_launcer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewSplashLauncerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
        return new ActivityNewSplashLauncerBinding((ConstraintLayout) rootView);
    }
}
