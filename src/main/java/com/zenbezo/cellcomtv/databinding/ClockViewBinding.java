/*
 * Binds the clock view layout into a parent the caller supplies: inflate adds the layout's views
 * straight into parent, then bind finds the one clock text view beneath it and keeps parent as the
 * root.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class ClockViewBinding implements ViewBinding {
    /**
     * Typed as a plain View because bind keeps whatever root it receives, with no cast to a layout
     * type.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CTVTextView txtInfoBarTitleViewClock;

    private ClockViewBinding(@NonNull View rootView,
            @NonNull CTVTextView txtInfoBarTitleViewClock) {
        this.rootView = rootView;
        this.txtInfoBarTitleViewClock = txtInfoBarTitleViewClock;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ClockViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches into parent, which is why parent, not a new child, is
        // what gets bound.
        inflater.inflate(R.layout.clock_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ClockViewBinding bind(@NonNull View rootView) {
        // The search covers rootView's children, not rootView itself.
        int id = R.id.txt_info_bar_title_view_clock;
        CTVTextView txtInfoBarTitleViewClock = ViewBindings.findChildViewById(rootView, id);
        if (txtInfoBarTitleViewClock == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ClockViewBinding(rootView, txtInfoBarTitleViewClock);
    }
}
