/*
 * Binds the k_daily_popup layout, whose RelativeLayout root holds seventeen public view
 * references: text views, an image, several containers, a RecyclerView and a divider. inflate
 * builds the tree and forwards the root to bind. bind looks up each child by ID in declaration
 * order, casts the root once the image lookup has passed, and hands everything to the private
 * constructor. The root is stored twice: as rootView for getRoot and as the public
 * purchasePackageLayout field. The first absent child ends the lookups with an exception naming
 * its ID, so a half-filled binding is never returned.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Callers read the final public fields directly; there are no getters apart from getRoot.
 */
public final class KDailyPopupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CTVTextView bottomText;

    @NonNull
    public final RelativeLayout listPurchesPackegesRv;

    /**
     * Only looked up and stored; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView packagesListRecyclerView;

    @NonNull
    public final CTVTextView purchasePackageBtnText;

    @NonNull
    public final FrameLayout purchasePackageBuyLayout;

    @NonNull
    public final CTVTextView purchasePackageDescription;

    @NonNull
    public final CTVTextView purchasePackageDisclaimer;

    @NonNull
    public final CTVTextView purchasePackageDisclaimerGeneral;

    @NonNull
    public final ImageView purchasePackageImage;

    /**
     * Same object as rootView, because bind passes the cast root for both arguments; it has no ID
     * lookup of its own.
     */
    @NonNull
    public final RelativeLayout purchasePackageLayout;

    @NonNull
    public final RelativeLayout purchasePackageMiddleLayout;

    @NonNull
    public final LinearLayout purchasePackagePriceLayout;

    @NonNull
    public final CTVTextView purchasePackagePricePeriodTv;

    @NonNull
    public final CTVTextView purchasePackagePriceTv;

    @NonNull
    public final CTVTextView purchasePackageTitle;

    /**
     * Uses the same ID name as the divider in KDailyPackageListItemBinding, but this reference
     * points to a separate view inside this layout's tree.
     */
    @NonNull
    public final View purchasePackageTopDivider;

    @NonNull
    public final RelativeLayout regularPurchesRv;

    /**
     * The parameters are positional, and several share a type (eight CTVTextView and four
     * RelativeLayout). Swapping two arguments in bind's call would still compile but would store
     * the wrong views under these names.
     */
    private KDailyPopupBinding(@NonNull RelativeLayout rootView, @NonNull CTVTextView bottomText,
            @NonNull RelativeLayout listPurchesPackegesRv, @NonNull RecyclerView packagesListRecyclerView,
            @NonNull CTVTextView purchasePackageBtnText, @NonNull FrameLayout purchasePackageBuyLayout,
            @NonNull CTVTextView purchasePackageDescription, @NonNull CTVTextView purchasePackageDisclaimer,
            @NonNull CTVTextView purchasePackageDisclaimerGeneral, @NonNull ImageView purchasePackageImage,
            @NonNull RelativeLayout purchasePackageLayout, @NonNull RelativeLayout purchasePackageMiddleLayout,
            @NonNull LinearLayout purchasePackagePriceLayout,
            @NonNull CTVTextView purchasePackagePricePeriodTv, @NonNull CTVTextView purchasePackagePriceTv,
            @NonNull CTVTextView purchasePackageTitle, @NonNull View purchasePackageTopDivider,
            @NonNull RelativeLayout regularPurchesRv) {
        this.rootView = rootView;
        this.bottomText = bottomText;
        this.listPurchesPackegesRv = listPurchesPackegesRv;
        this.packagesListRecyclerView = packagesListRecyclerView;
        this.purchasePackageBtnText = purchasePackageBtnText;
        this.purchasePackageBuyLayout = purchasePackageBuyLayout;
        this.purchasePackageDescription = purchasePackageDescription;
        this.purchasePackageDisclaimer = purchasePackageDisclaimer;
        this.purchasePackageDisclaimerGeneral = purchasePackageDisclaimerGeneral;
        this.purchasePackageImage = purchasePackageImage;
        this.purchasePackageLayout = purchasePackageLayout;
        this.purchasePackageMiddleLayout = purchasePackageMiddleLayout;
        this.purchasePackagePriceLayout = purchasePackagePriceLayout;
        this.purchasePackagePricePeriodTv = purchasePackagePricePeriodTv;
        this.purchasePackagePriceTv = purchasePackagePriceTv;
        this.purchasePackageTitle = purchasePackageTitle;
        this.purchasePackageTopDivider = purchasePackageTopDivider;
        this.regularPurchesRv = regularPurchesRv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KDailyPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the root with no parent and does not attach it; the caller must place the
        // returned root in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KDailyPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving parent lets the inflater create layout params that suit it, while the false flag
        // leaves attaching to addView below. That call needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.k_daily_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KDailyPopupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup assigns id before searching, so a break from any check leaves id naming the
        // view that was not found. Lookups after that point are skipped.
        missingId: {
            id = R.id.bottom_text;
            CTVTextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.list_purches_packeges_rv;
            RelativeLayout listPurchesPackegesRv = ViewBindings.findChildViewById(rootView, id);
            if (listPurchesPackegesRv == null) {
                break missingId;
            }

            id = R.id.packages_list_recycler_view;
            RecyclerView packagesListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (packagesListRecyclerView == null) {
                break missingId;
            }

            id = R.id.purchase_package_btn_text;
            CTVTextView purchasePackageBtnText = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageBtnText == null) {
                break missingId;
            }

            id = R.id.purchase_package_buy_layout;
            FrameLayout purchasePackageBuyLayout = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageBuyLayout == null) {
                break missingId;
            }

            id = R.id.purchase_package_description;
            CTVTextView purchasePackageDescription = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageDescription == null) {
                break missingId;
            }

            id = R.id.purchase_package_disclaimer;
            CTVTextView purchasePackageDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageDisclaimer == null) {
                break missingId;
            }

            id = R.id.purchase_package_disclaimer_general;
            CTVTextView purchasePackageDisclaimerGeneral = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageDisclaimerGeneral == null) {
                break missingId;
            }

            id = R.id.purchase_package_image;
            ImageView purchasePackageImage = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageImage == null) {
                break missingId;
            }

            // The root gets no ID lookup because it is the layout itself. The cast sits after the
            // image lookup, so an absent earlier child is reported before a root of the wrong type
            // would throw ClassCastException.
            RelativeLayout purchasePackageLayout = (RelativeLayout) rootView;

            id = R.id.purchase_package_middle_layout;
            RelativeLayout purchasePackageMiddleLayout = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageMiddleLayout == null) {
                break missingId;
            }

            id = R.id.purchase_package_price_layout;
            LinearLayout purchasePackagePriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackagePriceLayout == null) {
                break missingId;
            }

            id = R.id.purchase_package_price_period_tv;
            CTVTextView purchasePackagePricePeriodTv = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackagePricePeriodTv == null) {
                break missingId;
            }

            id = R.id.purchase_package_price_tv;
            CTVTextView purchasePackagePriceTv = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackagePriceTv == null) {
                break missingId;
            }

            id = R.id.purchase_package_title;
            CTVTextView purchasePackageTitle = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageTitle == null) {
                break missingId;
            }

            id = R.id.purchase_package_top_divider;
            View purchasePackageTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (purchasePackageTopDivider == null) {
                break missingId;
            }

            id = R.id.regular_purches_rv;
            RelativeLayout regularPurchesRv = ViewBindings.findChildViewById(rootView, id);
            if (regularPurchesRv == null) {
                break missingId;
            }

            // Reached only after all sixteen ID lookups have returned non-null views. The cast
            // root goes in twice: first as rootView and again as purchasePackageLayout.
            return new KDailyPopupBinding(purchasePackageLayout, bottomText, listPurchesPackegesRv,
                    packagesListRecyclerView, purchasePackageBtnText, purchasePackageBuyLayout,
                    purchasePackageDescription, purchasePackageDisclaimer, purchasePackageDisclaimerGeneral,
                    purchasePackageImage, purchasePackageLayout, purchasePackageMiddleLayout,
                    purchasePackagePriceLayout, purchasePackagePricePeriodTv, purchasePackagePriceTv,
                    purchasePackageTitle, purchasePackageTopDivider, regularPurchesRv);
        }
        // For example, if regular_purches_rv is absent, the fifteen lookups before it succeed, id
        // is left as R.id.regular_purches_rv, and getResourceName turns it into the
        // package-qualified name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
