/*
 * Binds the view_single_line_card layout, whose RelativeLayout root holds an inner layout and a
 * text view. bind looks up the two child ids and throws a NullPointerException naming the first
 * one that is absent. Otherwise it returns an instance in which rootView and
 * singleLineResultItemLayout are both the root itself.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewSingleLineCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout singleLineLayout;

    /**
     * Same object as the root returned by getRoot, not a separate child.
     */
    @NonNull
    public final RelativeLayout singleLineResultItemLayout;

    @NonNull
    public final CTVTextView singleLineTextView;

    private ViewSingleLineCardBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout singleLineLayout,
            @NonNull RelativeLayout singleLineResultItemLayout,
            @NonNull CTVTextView singleLineTextView) {
        this.rootView = rootView;
        this.singleLineLayout = singleLineLayout;
        this.singleLineResultItemLayout = singleLineResultItemLayout;
        this.singleLineTextView = singleLineTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleLineCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent only when attachToParent is true. A null parent combined with
     * attachToParent true throws at addView.
     */
    @NonNull
    public static ViewSingleLineCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_single_line_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleLineCardBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup names it in the exception.
        int id;
        missingId: {
            id = R.id.single_line_layout;
            RelativeLayout singleLineLayout = ViewBindings.findChildViewById(rootView, id);
            if (singleLineLayout == null) {
                break missingId;
            }

            // Taken from the root by cast rather than by lookup, because findChildViewById does
            // not match the root's own id. A root that is not a RelativeLayout throws a
            // ClassCastException here, after single_line_layout has already been found.
            RelativeLayout singleLineResultItemLayout = (RelativeLayout) rootView;

            id = R.id.single_line_text_view;
            CTVTextView singleLineTextView = ViewBindings.findChildViewById(rootView, id);
            if (singleLineTextView == null) {
                break missingId;
            }

            return new ViewSingleLineCardBinding((RelativeLayout) rootView, singleLineLayout,
                    singleLineResultItemLayout, singleLineTextView);
        }
        // For example, if single_line_text_view is absent, id still holds its value and the
        // exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
