/*
 * Gives typed access to the views of the fragment_switch_to_hodor_subscription_type layout. Either
 * inflate overload builds the view tree from the layout resource and passes its root to bind,
 * which looks up each required child by ID and stores it in a final field. An instance therefore
 * always holds non-null references to the root ConstraintLayout, five CTVTextView children and one
 * plain View. If any of them is absent, construction fails with an exception naming the first ID
 * that could not be found.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class FragmentSwitchToHodorSubscriptionTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CTVTextView btnHodorSubscriptionTypeApproved;

    @NonNull
    public final CTVTextView btnHodorSubscriptionTypeCancel;

    @NonNull
    public final CTVTextView tvHodorSubscriptionTypeContent;

    @NonNull
    public final CTVTextView tvHodorSubscriptionTypeFooter;

    @NonNull
    public final CTVTextView tvHodorSubscriptionTypeTitle;

    /**
     * Typed as a plain View, so bind accepts a view of any class under R.id.view, unlike the
     * CTVTextView fields.
     */
    @NonNull
    public final View view;

    /**
     * Private, so instances come only from bind, after every lookup has returned a non-null view;
     * the arguments are stored as given.
     */
    private FragmentSwitchToHodorSubscriptionTypeBinding(@NonNull ConstraintLayout rootView,
                                                         @NonNull CTVTextView btnHodorSubscriptionTypeApproved,
                                                         @NonNull CTVTextView btnHodorSubscriptionTypeCancel,
                                                         @NonNull CTVTextView tvHodorSubscriptionTypeContent,
                                                         @NonNull CTVTextView tvHodorSubscriptionTypeFooter,
                                                         @NonNull CTVTextView tvHodorSubscriptionTypeTitle,
                                                         @NonNull View view) {
        this.rootView = rootView;
        this.btnHodorSubscriptionTypeApproved = btnHodorSubscriptionTypeApproved;
        this.btnHodorSubscriptionTypeCancel = btnHodorSubscriptionTypeCancel;
        this.tvHodorSubscriptionTypeContent = tvHodorSubscriptionTypeContent;
        this.tvHodorSubscriptionTypeFooter = tvHodorSubscriptionTypeFooter;
        this.tvHodorSubscriptionTypeTitle = tvHodorSubscriptionTypeTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSwitchToHodorSubscriptionTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached; the
        // caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSwitchToHodorSubscriptionTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root rather than the parent,
        // so bind searches the right tree; the parent, if given, only supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_switch_to_hodor_subscription_type, parent, false);
        // A true attachToParent requires a non-null parent, because addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSwitchToHodorSubscriptionTypeBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view for the error message.
        int id;
        missingId: {
            // Lookups run in field order, so when several IDs are absent the earliest one in this
            // sequence is reported; for example, with both the cancel button and the footer
            // missing, the message names btn_hodor_subscription_type_cancel.
            id = R.id.btn_hodor_subscription_type_approved;
            // findChildViewById searches beneath rootView, and the assignment casts the result to
            // CTVTextView, so a view of another class under this ID fails with ClassCastException
            // instead of being reported as missing.
            CTVTextView btnHodorSubscriptionTypeApproved = ViewBindings.findChildViewById(rootView, id);
            if (btnHodorSubscriptionTypeApproved == null) {
                break missingId;
            }

            id = R.id.btn_hodor_subscription_type_cancel;
            CTVTextView btnHodorSubscriptionTypeCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnHodorSubscriptionTypeCancel == null) {
                break missingId;
            }

            id = R.id.tv_hodor_subscription_type_content;
            CTVTextView tvHodorSubscriptionTypeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvHodorSubscriptionTypeContent == null) {
                break missingId;
            }

            id = R.id.tv_hodor_subscription_type_footer;
            CTVTextView tvHodorSubscriptionTypeFooter = ViewBindings.findChildViewById(rootView, id);
            if (tvHodorSubscriptionTypeFooter == null) {
                break missingId;
            }

            id = R.id.tv_hodor_subscription_type_title;
            CTVTextView tvHodorSubscriptionTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHodorSubscriptionTypeTitle == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Reached only when all six lookups are non-null; the cast requires the layout root to
            // be a ConstraintLayout and throws ClassCastException otherwise.
            return new FragmentSwitchToHodorSubscriptionTypeBinding((ConstraintLayout) rootView,
                    btnHodorSubscriptionTypeApproved, btnHodorSubscriptionTypeCancel, tvHodorSubscriptionTypeContent,
                    tvHodorSubscriptionTypeFooter, tvHodorSubscriptionTypeTitle, view);
        }
        // Reached only through a break, so id still holds the ID whose lookup returned null;
        // getResourceName renders it in the package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
