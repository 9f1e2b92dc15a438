/*
 * Binds the k_blocked_user_dialog_fragment layout: a RelativeLayout root, four CTVTextView
 * children, and a nested title bar that is exposed through its own CtvTitleBarBinding rather than
 * as a raw view. inflate builds the tree and delegates to bind. bind looks up each child by ID in
 * a fixed order and throws with the resource name of the first one it cannot find. The nested
 * title bar is bound, and the private constructor called, only after every lookup has succeeded.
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

public final class KBlockedUserDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CTVTextView blockedUserText1;

    @NonNull
    public final CTVTextView blockedUserText2;

    @NonNull
    public final CTVTextView blockedUserText3;

    @NonNull
    public final CTVTextView blockedUserTimer;

    /**
     * Wraps the view found under settings_title_bar; the views inside it are reached through this
     * binding, not through fields of this class.
     */
    @NonNull
    public final CtvTitleBarBinding settingsTitleBar;

    /**
     * Private, so instances are built only by bind after every lookup has returned a non-null
     * view.
     */
    private KBlockedUserDialogFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull CTVTextView blockedUserText1, @NonNull CTVTextView blockedUserText2,
            @NonNull CTVTextView blockedUserText3, @NonNull CTVTextView blockedUserTimer,
            @NonNull CtvTitleBarBinding settingsTitleBar) {
        this.rootView = rootView;
        this.blockedUserText1 = blockedUserText1;
        this.blockedUserText2 = blockedUserText2;
        this.blockedUserText3 = blockedUserText3;
        this.blockedUserTimer = blockedUserTimer;
        this.settingsTitleBar = settingsTitleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KBlockedUserDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KBlockedUserDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only so it can create matching layout params; the root is
        // attached by addView below, and only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.k_blocked_user_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KBlockedUserDialogFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed lookup breaks out of this block with id still set to the ID just searched,
        // skipping the return and landing on the throw below.
        missingId: {
            id = R.id.blocked_user_text1;
            CTVTextView blockedUserText1 = ViewBindings.findChildViewById(rootView, id);
            if (blockedUserText1 == null) {
                break missingId;
            }

            id = R.id.blocked_user_text2;
            CTVTextView blockedUserText2 = ViewBindings.findChildViewById(rootView, id);
            if (blockedUserText2 == null) {
                break missingId;
            }

            id = R.id.blocked_user_text3;
            CTVTextView blockedUserText3 = ViewBindings.findChildViewById(rootView, id);
            if (blockedUserText3 == null) {
                break missingId;
            }

            id = R.id.blocked_user_timer;
            CTVTextView blockedUserTimer = ViewBindings.findChildViewById(rootView, id);
            if (blockedUserTimer == null) {
                break missingId;
            }

            id = R.id.settings_title_bar;
            // Found as a plain View, then handed to CtvTitleBarBinding.bind to get the typed
            // wrapper; anything that call throws is not caught here.
            View settingsTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (settingsTitleBar == null) {
                break missingId;
            }
            CtvTitleBarBinding binding_settingsTitleBar = CtvTitleBarBinding.bind(settingsTitleBar);

            // The root is cast only after all lookups succeed, so an absent child is reported
            // before a root of the wrong type would cause a ClassCastException.
            return new KBlockedUserDialogFragmentBinding((RelativeLayout) rootView, blockedUserText1,
                    blockedUserText2, blockedUserText3, blockedUserTimer, binding_settingsTitleBar);
        }
        // For example, if blocked_user_timer is absent, the three text views before it are found,
        // id is left as R.id.blocked_user_timer, and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
