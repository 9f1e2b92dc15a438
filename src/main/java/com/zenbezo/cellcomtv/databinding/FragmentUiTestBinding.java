/*
 * Wraps the root FrameLayout of the fragment_ui_test layout; no children get fields, so bind does
 * no lookups and only checks and casts the root.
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

public final class FragmentUiTestBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentUiTestBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUiTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUiTestBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ui_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUiTestBinding bind(@NonNull View rootView) {
        // With no child lookups to fail first, this explicit check is what rejects a null root,
        // because the cast below would pass null through unchanged.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the layout root is not a FrameLayout.
        return new FragmentUiTestBinding((FrameLayout) rootView);
    }
}
