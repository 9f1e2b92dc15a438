/*
 * Wraps the activity_awake layout so callers get its root ConstraintLayout and the logo ImageView
 * as typed fields. Both inflate overloads inflate the layout and end in bind, which can also take
 * a root that is already inflated.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;

public final class ActivityAwakeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView logo;

    private ActivityAwakeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView logo) {
        this.rootView = rootView;
        this.logo = logo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAwakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAwakeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the parent only supplies layout params and the inflater returns the
        // new root rather than the parent. Attaching is done by hand afterwards, so parent must
        // not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_awake, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAwakeBinding bind(@NonNull View rootView) {
        // id holds the view that could not be found, for the error message.
        int id;
        // A failed lookup breaks out of this block to the error path below, so reaching the return
        // means the logo was found.
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            return new ActivityAwakeBinding((ConstraintLayout) rootView, logo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
