/*
 * Binds the k_daily_package_list_item layout: a RelativeLayout root holding four CTVTextView
 * fields and one plain View divider. Callers either inflate the layout or pass an existing root to
 * bind, and both paths end in bind. bind finds each child by ID and throws with the name of the
 * first one that is absent. Otherwise it builds the binding through the private constructor, and
 * every field is final from then on.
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

public final class KDailyPackageListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CTVTextView mainText;

    @NonNull
    public final CTVTextView price;

    /**
     * Typed only as View, so callers must cast it before using methods of any subclass.
     */
    @NonNull
    public final View purchasePackageTopDivider;

    @NonNull
    public final CTVTextView repeatly;

    @NonNull
    public final CTVTextView seconderyText;

    private KDailyPackageListItemBinding(@NonNull RelativeLayout rootView, @NonNull CTVTextView mainText,
            @NonNull CTVTextView price, @NonNull View purchasePackageTopDivider, @NonNull CTVTextView repeatly,
            @NonNull CTVTextView seconderyText) {
        this.rootView = rootView;
        this.mainText = mainText;
        this.price = price;
        this.purchasePackageTopDivider = purchasePackageTopDivider;
        this.repeatly = repeatly;
        this.seconderyText = seconderyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KDailyPackageListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the root with no parent and leaves it unattached, which suits callers such as
        // list adapters that add the view themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KDailyPackageListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only to create layout params. Attaching happens below, and only when
        // attachToParent is true, so parent may be null only when that flag is false.
        View root = inflater.inflate(R.layout.k_daily_package_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KDailyPackageListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookups run in field order, and each one sets id first, so the first absent view
        // decides which ID is reported.
        missingId: {
            id = R.id.main_text;
            CTVTextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            id = R.id.price;
            CTVTextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.purchase_package_top_divider;
            View purchasePackageTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageTopDivider == null) {
                break missingId;
            }

            id = R.id.repeatly;
            CTVTextView repeatly = ViewBindings.findChildViewById(rootView, id);
            if (repeatly == null) {
                break missingId;
            }

            id = R.id.secondery_text;
            CTVTextView seconderyText = ViewBindings.findChildViewById(rootView, id);
            if (seconderyText == null) {
                break missingId;
            }

            // The cast comes after every lookup, so a missing child is reported before a root that
            // is not a RelativeLayout would throw ClassCastException.
            return new KDailyPackageListItemBinding((RelativeLayout) rootView, mainText, price,
                    purchasePackageTopDivider, repeatly, seconderyText);
        }
        // For example, if both main_text and secondery_text are absent, the search stops at
        // main_text, so only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
