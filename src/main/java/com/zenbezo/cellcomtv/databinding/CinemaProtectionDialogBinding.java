/*
 * Binds the cinema_protection_dialog layout, whose root is a FrameLayout, to six child views found
 * by id plus the root itself. Both inflate overloads hand the new root to bind, which checks each
 * id in order and throws naming the first one absent. Because the constructor is reached only
 * after every lookup succeeds, none of the fields it fills is null.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

@SuppressWarnings("PMD")
public final class CinemaProtectionDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout cinemaProtectionDialogLayout;

    /**
     * Same object as rootView; bind sets it by casting the root rather than by looking it up.
     */
    @NonNull
    public final FrameLayout cinemaProtectionMainLayout;

    @NonNull
    public final CTVTextView cinemaProtectionText;

    @NonNull
    public final CTVTextView cinemaProtectionTitle;

    @NonNull
    public final ImageView cinemaProtectionTitleSeparator;

    @NonNull
    public final CTVTextView purchaseDialogConfigureButton;

    @NonNull
    public final CTVTextView purchaseDialogContinueButton;

    /**
     * Called only from bind, with views that are already non-null. The four CTVTextView parameters
     * must keep the order used in bind, because swapping two would compile but attach the wrong
     * text views.
     */
    private CinemaProtectionDialogBinding(@NonNull final FrameLayout rootView,
                                          @NonNull final LinearLayout cinemaProtectionDialogLayout,
                                          @NonNull final FrameLayout cinemaProtectionMainLayout,
                                          @NonNull final CTVTextView cinemaProtectionText,
                                          @NonNull final CTVTextView cinemaProtectionTitle,
                                          @NonNull final ImageView cinemaProtectionTitleSeparator,
                                          @NonNull final CTVTextView purchaseDialogConfigureButton,
                                          @NonNull final CTVTextView purchaseDialogContinueButton) {
        this.rootView = rootView;
        this.cinemaProtectionDialogLayout = cinemaProtectionDialogLayout;
        this.cinemaProtectionMainLayout = cinemaProtectionMainLayout;
        this.cinemaProtectionText = cinemaProtectionText;
        this.cinemaProtectionTitle = cinemaProtectionTitle;
        this.cinemaProtectionTitleSeparator = cinemaProtectionTitleSeparator;
        this.purchaseDialogConfigureButton = purchaseDialogConfigureButton;
        this.purchaseDialogContinueButton = purchaseDialogContinueButton;
    }

    /**
     * Returns the root typed as FrameLayout, the class bind casts it to.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates from the given LayoutInflater.
     */
    @NonNull
    public static CinemaProtectionDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        // Passes no parent and no attaching, so the caller adds getRoot to a container itself and
        // the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates from the given LayoutInflater into the provided parent.
     */
    @NonNull
    public static CinemaProtectionDialogBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup parent,
                                                        final boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root, which bind needs, instead of
        // parent; parent only shapes the layout params. Attaching happens below and needs a
        // non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.cinema_protection_dialog, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds to the view hierarchy.
     */
    @NonNull
    public static CinemaProtectionDialogBinding bind(@NonNull final View rootView) {
        // id is set before each lookup so that, after a failed lookup breaks out of the block, it
        // still names the view that was absent.
        int id = R.id.cinema_protection_dialog_layout;
        missingId: {
            final LinearLayout cinemaProtectionDialogLayout =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cinemaProtectionDialogLayout == null) {
              break missingId;
            }

            // The root is cast rather than looked up, so id keeps its previous value and no null
            // check is needed; a root that is not a FrameLayout throws ClassCastException here.
            final FrameLayout cinemaProtectionMainLayout = (FrameLayout) rootView;

            id = R.id.cinema_protection_text;
            final CTVTextView cinemaProtectionText =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaProtectionText == null) {
              break missingId;
            }

            id = R.id.cinema_protection_title;
            final CTVTextView cinemaProtectionTitle =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaProtectionTitle == null) {
              break missingId;
            }

            id = R.id.cinema_protection_title_separator;
            final ImageView cinemaProtectionTitleSeparator =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaProtectionTitleSeparator == null) {
              break missingId;
            }

            id = R.id.purchase_dialog_configure_button;
            final CTVTextView purchaseDialogConfigureButton =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogConfigureButton == null) {
              break missingId;
            }

            // Last lookup: if only the continue button is missing, id is
            // R.id.purchase_dialog_continue_button when the break runs, and the message ends in
            // id/purchase_dialog_continue_button.
            id = R.id.purchase_dialog_continue_button;
            final CTVTextView purchaseDialogContinueButton =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogContinueButton == null) {
              break missingId;
            }

            // Reached only when all six lookups succeeded; rootView and cinemaProtectionMainLayout
            // are the same object.
            return new CinemaProtectionDialogBinding((FrameLayout) rootView, cinemaProtectionDialogLayout,
                    cinemaProtectionMainLayout, cinemaProtectionText,
                    cinemaProtectionTitle, cinemaProtectionTitleSeparator, purchaseDialogConfigureButton,
                    purchaseDialogContinueButton);
        }
        // Reached only through a break, so id names the first missing view in lookup order; later
        // views are not checked, so only one missing id is reported even when several are absent.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
