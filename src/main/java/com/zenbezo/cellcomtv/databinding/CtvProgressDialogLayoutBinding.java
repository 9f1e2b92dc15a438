/*
 * Binds the progress dialog layout, whose FrameLayout root also serves as the dialog background.
 * inflate builds the tree, and bind finds the progress bar by id, then reuses the root for the
 * background field.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;

public final class CtvProgressDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CTVProgressBar loadingDialogProgressBar;

    /**
     * This is the same object getRoot returns, not a separate child.
     */
    @NonNull
    public final FrameLayout loginDialogBackground;

    private CtvProgressDialogLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull CTVProgressBar loadingDialogProgressBar,
            @NonNull FrameLayout loginDialogBackground) {
        this.rootView = rootView;
        this.loadingDialogProgressBar = loadingDialogProgressBar;
        this.loginDialogBackground = loginDialogBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtvProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CtvProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ctv_progress_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CtvProgressDialogLayoutBinding bind(@NonNull View rootView) {
        // The progress bar is the only view looked up, so it is the only one that can trigger the
        // missing-view error.
        int id = R.id.loading_dialog_progress_bar;
        CTVProgressBar loadingDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingDialogProgressBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // No lookup is made for the background; the root is cast instead. A root that is not a
        // FrameLayout therefore throws ClassCastException here rather than the missing-view error.
        FrameLayout loginDialogBackground = (FrameLayout) rootView;

        return new CtvProgressDialogLayoutBinding((FrameLayout) rootView, loadingDialogProgressBar,
                loginDialogBackground);
    }
}
