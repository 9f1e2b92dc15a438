/*
 * Wraps the activity_login layout, whose root FrameLayout is also exposed as container, and builds
 * the wrapper from a fresh inflation or from an existing root view.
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

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the new root instead of parent. The manual
        // addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens: container and rootView are the same FrameLayout object, and
        // this cast throws ClassCastException if the root is another type.
        FrameLayout frameLayout = (FrameLayout) rootView;

        return new ActivityLoginBinding((FrameLayout) rootView, frameLayout);
    }
}
