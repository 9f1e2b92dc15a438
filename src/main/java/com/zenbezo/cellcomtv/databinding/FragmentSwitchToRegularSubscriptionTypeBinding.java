/*
 * Binds the fragment_switch_to_regular_subscription_type layout to typed fields: three CTVTextView
 * children, one CTVEditText and the root ConstraintLayout. Both inflate overloads inflate the
 * layout and end in bind. bind looks up each child by ID and either builds the binding with all
 * four non-null or throws, naming the first missing ID.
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
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class FragmentSwitchToRegularSubscriptionTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CTVTextView btnRegularSubscriptionTypeParentalErrorTxt;

    @NonNull
    public final CTVTextView btnRegularSubscriptionTypeSend;

    @NonNull
    public final CTVEditText etRegularSubscriptionTypeParentalControl;

    @NonNull
    public final CTVTextView tvRegularSubscriptionTypeTitle;

    /**
     * Private, so a binding exists only after bind has found every child; each reference is stored
     * unchanged.
     */
    private FragmentSwitchToRegularSubscriptionTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull CTVTextView btnRegularSubscriptionTypeParentalErrorTxt,
            @NonNull CTVTextView btnRegularSubscriptionTypeSend,
            @NonNull CTVEditText etRegularSubscriptionTypeParentalControl,
            @NonNull CTVTextView tvRegularSubscriptionTypeTitle) {
        this.rootView = rootView;
        this.btnRegularSubscriptionTypeParentalErrorTxt = btnRegularSubscriptionTypeParentalErrorTxt;
        this.btnRegularSubscriptionTypeSend = btnRegularSubscriptionTypeSend;
        this.etRegularSubscriptionTypeParentalControl = etRegularSubscriptionTypeParentalControl;
        this.tvRegularSubscriptionTypeTitle = tvRegularSubscriptionTypeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSwitchToRegularSubscriptionTypeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent layout params; the caller must place
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSwitchToRegularSubscriptionTypeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is forced off here so the call returns the layout root, not the parent, which
        // bind then needs as its search root.
        View root = inflater.inflate(R.layout.fragment_switch_to_regular_subscription_type, parent, false);
        // Requires parent to be non-null whenever attachToParent is true, since addView is called
        // on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSwitchToRegularSubscriptionTypeBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view for the error message.
        int id;
        missingId: {
            // Checked first, so if this ID and any later one are both absent, this ID is the one
            // named in the exception.
            id = R.id.btn_regular_subscription_type_parental_error_txt;
            CTVTextView btnRegularSubscriptionTypeParentalErrorTxt = ViewBindings.findChildViewById(rootView, id);
            if (btnRegularSubscriptionTypeParentalErrorTxt == null) {
                break missingId;
            }

            id = R.id.btn_regular_subscription_type_send;
            CTVTextView btnRegularSubscriptionTypeSend = ViewBindings.findChildViewById(rootView, id);
            if (btnRegularSubscriptionTypeSend == null) {
                break missingId;
            }

            id = R.id.et_regular_subscription_type_parental_control;
            // The only lookup typed CTVEditText; a view of a different class under this ID raises
            // ClassCastException at this assignment rather than the missing-view error.
            CTVEditText etRegularSubscriptionTypeParentalControl = ViewBindings.findChildViewById(rootView, id);
            if (etRegularSubscriptionTypeParentalControl == null) {
                break missingId;
            }

            id = R.id.tv_regular_subscription_type_title;
            CTVTextView tvRegularSubscriptionTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRegularSubscriptionTypeTitle == null) {
                break missingId;
            }

            // Runs only after all four lookups succeeded; the root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new FragmentSwitchToRegularSubscriptionTypeBinding((ConstraintLayout) rootView,
                    btnRegularSubscriptionTypeParentalErrorTxt, btnRegularSubscriptionTypeSend,
                    etRegularSubscriptionTypeParentalControl, tvRegularSubscriptionTypeTitle);
        }
        // id is the last value assigned before the break, which is the ID whose lookup returned
        // null; getResourceName gives its package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
