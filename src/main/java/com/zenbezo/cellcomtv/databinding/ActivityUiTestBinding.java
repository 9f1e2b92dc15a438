/*
 * Wraps the activity_ui_test layout, exposing only its root LinearLayout. Both inflate overloads
 * end in bind, which checks the root for null and casts it.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbezo.cellcomtv.R;

public final class ActivityUiTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityUiTestBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUiTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUiTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the new root. The explicit addView afterwards requires a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ui_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUiTestBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new ActivityUiTestBinding((LinearLayout) rootView);
    }
}
