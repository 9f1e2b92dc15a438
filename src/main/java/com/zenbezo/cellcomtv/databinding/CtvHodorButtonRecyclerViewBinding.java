/*
 * Binds ctv_hodor_button_recycler_view, which has the same shape as the plain button binding: a
 * LinearLayout root and one text view found under the shared id btn_recycler. inflate builds the
 * tree and optionally attaches it, then bind finds the view or throws.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class CtvHodorButtonRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CTVTextView btnRecycler;

    private CtvHodorButtonRecyclerViewBinding(@NonNull LinearLayout rootView,
            @NonNull CTVTextView btnRecycler) {
        this.rootView = rootView;
        this.btnRecycler = btnRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtvHodorButtonRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from inflation; the caller supplies them
        // when adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CtvHodorButtonRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ctv_hodor_button_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CtvHodorButtonRecyclerViewBinding bind(@NonNull View rootView) {
        // This id is shared with the other button layout, so bind succeeds on a tree from either
        // layout as long as its root is a LinearLayout.
        int id = R.id.btn_recycler;
        CTVTextView btnRecycler = ViewBindings.findChildViewById(rootView, id);
        if (btnRecycler == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new CtvHodorButtonRecyclerViewBinding((LinearLayout) rootView, btnRecycler);
    }
}
