/*
 * Gives typed access to the views of the semi-screen error dialog layout, with the same flow as
 * the fullscreen binding. An inflate overload builds the tree from the layout resource and hands
 * the root to bind. bind resolves each required view by id in turn, and builds the binding only if
 * none is missing; otherwise it throws with the first absent id. This layout has one button text
 * and separate horizontal and vertical dividers, and the root, a
 * FocusManageableErrorDialogFrameLayout, doubles as parentContainer.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVChannelThumb;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout;

public final class ErrorUpdatedSemiScreenDialogBinding implements ViewBinding {
    /**
     * Root of the tree; parentContainer holds this same object.
     */
    @NonNull
    private final FocusManageableErrorDialogFrameLayout rootView;

    @NonNull
    public final CTVTextView bottomText;

    @NonNull
    public final CTVTextView buttonTextA;

    @NonNull
    public final CTVChannelThumb channelThumb;

    @NonNull
    public final CTVTextView errocCode;

    @NonNull
    public final CTVTextView errorText;

    @NonNull
    public final View horizontalDivider;

    @NonNull
    public final Guideline horizontalGuid;

    /**
     * Filled by casting the root view in bind rather than by an id lookup, so it always equals
     * getRoot.
     */
    @NonNull
    public final FocusManageableErrorDialogFrameLayout parentContainer;

    @NonNull
    public final CTVTextView topText;

    @NonNull
    public final View verticalDivider;

    @NonNull
    public final Guideline verticalGuid;

    private ErrorUpdatedSemiScreenDialogBinding(@NonNull FocusManageableErrorDialogFrameLayout rootView,
            @NonNull CTVTextView bottomText, @NonNull CTVTextView buttonTextA,
            @NonNull CTVChannelThumb channelThumb, @NonNull CTVTextView errocCode,
            @NonNull CTVTextView errorText, @NonNull View horizontalDivider, @NonNull Guideline horizontalGuid,
            @NonNull FocusManageableErrorDialogFrameLayout parentContainer, @NonNull CTVTextView topText,
            @NonNull View verticalDivider, @NonNull Guideline verticalGuid) {
        this.rootView = rootView;
        this.bottomText = bottomText;
        this.buttonTextA = buttonTextA;
        this.channelThumb = channelThumb;
        this.errocCode = errocCode;
        this.errorText = errorText;
        this.horizontalDivider = horizontalDivider;
        this.horizontalGuid = horizontalGuid;
        this.parentContainer = parentContainer;
        this.topText = topText;
        this.verticalDivider = verticalDivider;
        this.verticalGuid = verticalGuid;
    }

    @Override
    @NonNull
    public FocusManageableErrorDialogFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorUpdatedSemiScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root is returned without container layout
        // params and the caller must add it to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorUpdatedSemiScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that the value handed to bind is the layout root, not
        // the parent that inflate would return when attaching. The parent still supplies layout
        // params, and the attach step below calls addView on it, so attachToParent true with a
        // null parent fails there.
        View root = inflater.inflate(R.layout.error_updated_semi_screen_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorUpdatedSemiScreenDialogBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Setting id before each lookup is what lets the break below carry the right id;
            // lookups run in this order and stop at the first missing view.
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

            id = R.id.channelThumb;
            CTVChannelThumb channelThumb = ViewBindings.findChildViewById(rootView, id);
            if (channelThumb == null) {
                break missingId;
            }

            id = R.id.errocCode;
            CTVTextView errocCode = ViewBindings.findChildViewById(rootView, id);
            if (errocCode == null) {
                break missingId;
            }

            id = R.id.errorText;
            CTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.horizontal_divider;
            View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDivider == null) {
                break missingId;
            }

            id = R.id.horizontal_guid;
            Guideline horizontalGuid = ViewBindings.findChildViewById(rootView, id);
            if (horizontalGuid == null) {
                break missingId;
            }

            // Lookups by id search the root's descendants only, so the root itself is cast here; a
            // root of another type throws ClassCastException instead of the missing-view
            // exception.
            FocusManageableErrorDialogFrameLayout parentContainer = (FocusManageableErrorDialogFrameLayout) rootView;

            id = R.id.topText;
            CTVTextView topText = ViewBindings.findChildViewById(rootView, id);
            if (topText == null) {
                break missingId;
            }

            id = R.id.vertical_divider;
            View verticalDivider = ViewBindings.findChildViewById(rootView, id);
            if (verticalDivider == null) {
                break missingId;
            }

            id = R.id.vertical_guid;
            Guideline verticalGuid = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuid == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeeded; the root is cast a second time for
            // rootView, so rootView and parentContainer are one object.
            return new ErrorUpdatedSemiScreenDialogBinding((FocusManageableErrorDialogFrameLayout) rootView,
                    bottomText, buttonTextA, channelThumb, errocCode, errorText, horizontalDivider, horizontalGuid,
                    parentContainer, topText, verticalDivider, verticalGuid);
        }
        // Only a break reaches here. The id is turned into its resource name, such as one ending
        // in id/vertical_divider when that view is missing, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
