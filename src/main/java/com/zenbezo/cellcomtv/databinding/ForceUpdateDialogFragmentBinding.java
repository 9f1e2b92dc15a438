/*
 * Binds the force-update dialog layout, whose LinearLayout root holds two text views: one used as
 * the button and one for the message. An inflate overload builds the tree and passes the root to
 * bind, which looks both views up by id and throws naming the first missing one.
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

public final class ForceUpdateDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CTVTextView forceUpdateButton;

    @NonNull
    public final CTVTextView forceUpdateTxt;

    private ForceUpdateDialogFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull CTVTextView forceUpdateButton, @NonNull CTVTextView forceUpdateTxt) {
        this.rootView = rootView;
        this.forceUpdateButton = forceUpdateButton;
        this.forceUpdateTxt = forceUpdateTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForceUpdateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and the caller must add it to a view
        // tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForceUpdateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets the layout root rather than the parent. The
        // parent only supplies layout params here, and it must be non-null when attachToParent is
        // true, because addView is called on it.
        View root = inflater.inflate(R.layout.force_update_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForceUpdateDialogFragmentBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves the missing view's id for the
            // message.
            id = R.id.force_update_button;
            CTVTextView forceUpdateButton = ViewBindings.findChildViewById(rootView, id);
            if (forceUpdateButton == null) {
                break missingId;
            }

            id = R.id.force_update_txt;
            CTVTextView forceUpdateTxt = ViewBindings.findChildViewById(rootView, id);
            if (forceUpdateTxt == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ForceUpdateDialogFragmentBinding((LinearLayout) rootView, forceUpdateButton,
                    forceUpdateTxt);
        }
        // Only a break reaches here; the full resource name of the missing id, such as one ending
        // in id/force_update_txt, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
