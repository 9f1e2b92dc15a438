/*
 * Binds the purchase progress dialog: inflate builds R.layout.ctv_purchase_progress_dialog_layout
 * and passes its root to bind. bind looks up by id a separator image, close-button and
 * error-number text views, a progress bar, and subtitle and title text views. The FrameLayout root
 * itself fills the background field, so only six of the seven public views come from lookups. A
 * missing one throws a NullPointerException naming its id; otherwise all seven are fixed in the
 * private constructor.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class CtvPurchaseProgressDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivPremiumChannelLineSeparator;

    @NonNull
    public final CTVTextView purchaseDialogCloseButton;

    @NonNull
    public final CTVTextView purchaseDialogErrorNumber;

    @NonNull
    public final CTVProgressBar purchaseLoadingDialogProgressBar;

    /**
     * Refers to the root itself, the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout purchaseLoginDialogBackground;

    @NonNull
    public final CTVTextView tvLoadingDialogSubtitle;

    @NonNull
    public final CTVTextView tvLoadingDialogTitle;

    /**
     * Called only from bind, after every lookup has succeeded.
     */
    private CtvPurchaseProgressDialogLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivPremiumChannelLineSeparator,
            @NonNull CTVTextView purchaseDialogCloseButton,
            @NonNull CTVTextView purchaseDialogErrorNumber,
            @NonNull CTVProgressBar purchaseLoadingDialogProgressBar,
            @NonNull FrameLayout purchaseLoginDialogBackground,
            @NonNull CTVTextView tvLoadingDialogSubtitle,
            @NonNull CTVTextView tvLoadingDialogTitle) {
        this.rootView = rootView;
        this.ivPremiumChannelLineSeparator = ivPremiumChannelLineSeparator;
        this.purchaseDialogCloseButton = purchaseDialogCloseButton;
        this.purchaseDialogErrorNumber = purchaseDialogErrorNumber;
        this.purchaseLoadingDialogProgressBar = purchaseLoadingDialogProgressBar;
        this.purchaseLoginDialogBackground = purchaseLoginDialogBackground;
        this.tvLoadingDialogSubtitle = tvLoadingDialogSubtitle;
        this.tvLoadingDialogTitle = tvLoadingDialogTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtvPurchaseProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the caller to attach the root and give it LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CtvPurchaseProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies LayoutParams here. Adding happens in the next step, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.ctv_purchase_progress_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CtvPurchaseProgressDialogLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error below.
        int id;
        // Lookups stop at the first absent view, so if both title views are gone only the
        // subtitle, which is checked first, is reported.
        missingId: {
            id = R.id.iv_premium_channel_line_separator;
            ImageView ivPremiumChannelLineSeparator = ViewBindings.findChildViewById(rootView, id);
            if (ivPremiumChannelLineSeparator == null) {
                break missingId;
            }

            id = R.id.purchase_dialog_close_button;
            CTVTextView purchaseDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogCloseButton == null) {
                break missingId;
            }

            id = R.id.purchase_dialog_error_number;
            CTVTextView purchaseDialogErrorNumber = ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogErrorNumber == null) {
                break missingId;
            }

            id = R.id.purchase_loading_dialog_progress_bar;
            CTVProgressBar purchaseLoadingDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (purchaseLoadingDialogProgressBar == null) {
                break missingId;
            }

            // The background is the root, not a lookup, so id still holds the progress-bar id
            // here; that lookup has already succeeded, so the error can never name the background.
            // A root that is not a FrameLayout throws ClassCastException at this cast, before the
            // subtitle and title are checked.
            FrameLayout purchaseLoginDialogBackground = (FrameLayout) rootView;

            id = R.id.tv_loading_dialog_subtitle;
            CTVTextView tvLoadingDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingDialogSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_loading_dialog_title;
            CTVTextView tvLoadingDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingDialogTitle == null) {
                break missingId;
            }

            return new CtvPurchaseProgressDialogLayoutBinding((FrameLayout) rootView,
                    ivPremiumChannelLineSeparator, purchaseDialogCloseButton,
                    purchaseDialogErrorNumber, purchaseLoadingDialogProgressBar,
                    purchaseLoginDialogBackground, tvLoadingDialogSubtitle, tvLoadingDialogTitle);
        }
        // For example, a layout without the error-number text reaches here with id set to
        // purchase_dialog_error_number, giving "Missing required view with ID:
        // <package>:id/purchase_dialog_error_number".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
