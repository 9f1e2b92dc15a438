/*
 * Gives typed access to the views of the fullscreen error dialog layout so that callers need no id
 * lookups. Both inflate overloads build the view tree from the layout resource and pass its root
 * to bind. bind finds each required view by id in a fixed order, then either builds the binding or
 * throws an exception naming the first id it could not find. The root is a
 * FocusManageableErrorDialogFrameLayout, and it is reachable both through getRoot and through
 * parentContainer.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVChannelThumb;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout;

public final class ErrorUpdatedFullscreenDialogBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind stores the same object in parentContainer, so both refer to
     * one view.
     */
    @NonNull
    private final FocusManageableErrorDialogFrameLayout rootView;

    @NonNull
    public final CTVTextView bottomText;

    @NonNull
    public final CTVTextView buttonTextA;

    @NonNull
    public final CTVTextView buttonTextB;

    @NonNull
    public final CTVChannelThumb channelThumb;

    @NonNull
    public final View divider;

    @NonNull
    public final CTVTextView errocCode;

    @NonNull
    public final ImageView errorIcon;

    @NonNull
    public final CTVTextView errorText;

    @NonNull
    public final Guideline horizontalGuid;

    /**
     * This view is not looked up by id: bind casts the root view itself into this field, so it is
     * the same object that getRoot returns.
     */
    @NonNull
    public final FocusManageableErrorDialogFrameLayout parentContainer;

    @NonNull
    public final CTVTextView topText;

    @NonNull
    public final Guideline verticalGuid;

    private ErrorUpdatedFullscreenDialogBinding(@NonNull FocusManageableErrorDialogFrameLayout rootView,
            @NonNull CTVTextView bottomText, @NonNull CTVTextView buttonTextA, @NonNull CTVTextView buttonTextB,
            @NonNull CTVChannelThumb channelThumb, @NonNull View divider, @NonNull CTVTextView errocCode,
            @NonNull ImageView errorIcon, @NonNull CTVTextView errorText, @NonNull Guideline horizontalGuid,
            @NonNull FocusManageableErrorDialogFrameLayout parentContainer, @NonNull CTVTextView topText,
            @NonNull Guideline verticalGuid) {
        this.rootView = rootView;
        this.bottomText = bottomText;
        this.buttonTextA = buttonTextA;
        this.buttonTextB = buttonTextB;
        this.channelThumb = channelThumb;
        this.divider = divider;
        this.errocCode = errocCode;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
        this.horizontalGuid = horizontalGuid;
        this.parentContainer = parentContainer;
        this.topText = topText;
        this.verticalGuid = verticalGuid;
    }

    @Override
    @NonNull
    public FocusManageableErrorDialogFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorUpdatedFullscreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent, so the root gets no layout params from a
        // container and is not added anywhere; the caller attaches getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorUpdatedFullscreenDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the parent only supplies layout params for the
        // root, and bind receives the layout's own root rather than the parent. Attaching is left
        // to addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.error_updated_fullscreen_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorUpdatedFullscreenDialogBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // id is assigned before each lookup so that a failed lookup breaks out with that
            // view's id still set; only the first missing view in this order is reported.
            id = R.id.bottomText;
            CTVTextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.buttonTextA;
            CTVTextView buttonTextA = ViewBindings.findChildViewById(rootView, id);
            if (buttonTextA == null) {
                break missingId;
            }

            id = R.id.buttonTextB;
            CTVTextView buttonTextB = ViewBindings.findChildViewById(rootView, id);
            if (buttonTextB == null) {
                break missingId;
            }

            id = R.id.channelThumb;
            CTVChannelThumb channelThumb = ViewBindings.findChildViewById(rootView, id);
            if (channelThumb == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.errocCode;
            CTVTextView errocCode = ViewBindings.findChildViewById(rootView, id);
            if (errocCode == null) {
                break missingId;
            }

            id = R.id.error_icon;
            ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
            if (errorIcon == null) {
                break missingId;
            }

            id = R.id.errorText;
            CTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.horizontal_guid;
            Guideline horizontalGuid = ViewBindings.findChildViewById(rootView, id);
            if (horizontalGuid == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so parentContainer is taken from the
            // root itself. The cast throws ClassCastException rather than the missing-view
            // exception if the layout root has another type.
            FocusManageableErrorDialogFrameLayout parentContainer = (FocusManageableErrorDialogFrameLayout) rootView;

            id = R.id.topText;
            CTVTextView topText = ViewBindings.findChildViewById(rootView, id);
            if (topText == null) {
                break missingId;
            }

            id = R.id.vertical_guid;
            Guideline verticalGuid = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuid == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the root is cast again for rootView,
            // giving the same object as parentContainer.
            return new ErrorUpdatedFullscreenDialogBinding((FocusManageableErrorDialogFrameLayout) rootView,
                    bottomText, buttonTextA, buttonTextB, channelThumb, divider, errocCode, errorIcon, errorText,
                    horizontalGuid, parentContainer, topText, verticalGuid);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name; for example, if errorText was absent, the message ends in
        // id/errorText rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
