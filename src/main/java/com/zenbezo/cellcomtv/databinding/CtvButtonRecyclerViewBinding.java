/*
 * Binds ctv_button_recycler_view, a LinearLayout root holding one text view, btnRecycler. inflate
 * builds the tree and passes its root to bind, which finds the text view by id or throws.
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

public final class CtvButtonRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CTVTextView btnRecycler;

    private CtvButtonRecyclerViewBinding(@NonNull LinearLayout rootView,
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
    public static CtvButtonRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CtvButtonRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is only used here to build LayoutParams. The view is added below when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.ctv_button_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CtvButtonRecyclerViewBinding bind(@NonNull View rootView) {
        int id = R.id.btn_recycler;
        CTVTextView btnRecycler = ViewBindings.findChildViewById(rootView, id);
        // A missing btn_recycler yields an error naming it, such as "Missing required view with
        // ID: <package>:id/btn_recycler".
        if (btnRecycler == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new CtvButtonRecyclerViewBinding((LinearLayout) rootView, btnRecycler);
    }
}
