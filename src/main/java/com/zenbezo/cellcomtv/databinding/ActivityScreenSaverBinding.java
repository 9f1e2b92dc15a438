/*
 * Wraps the activity_screen_saver layout, exposing only its root FrameLayout. bind checks for a
 * null root and casts it, with no child lookups.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbezo.cellcomtv.R;

public final class ActivityScreenSaverBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityScreenSaverBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the new root because attach is false. The view joins parent only
        // through the explicit addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_screen_saver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScreenSaverBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new ActivityScreenSaverBinding((FrameLayout) rootView);
    }
}
