/*
 * Wraps the view tree of the cinema_asset_fragment layout in an object whose final fields point at
 * 26 child views plus the root, so callers reach them without their own id lookups. Both inflate
 * overloads end in bind, and bind resolves every field. It looks up each id in a fixed order,
 * stops at the first id it cannot find, and throws an exception naming that id's resource. The
 * root is not looked up but cast, and it is exposed twice, through getRoot and through
 * cinemaAssetContainer. An instance is created only by bind after all lookups succeed, so no field
 * is ever null.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.VODCinemaAssetDescriptionView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCinemaAssetConstraintLayout;

/**
 * All references are final fields set once in the private constructor, so a binding cannot be
 * pointed at other views after bind returns; instances come only from inflate or bind.
 */
@SuppressWarnings("PMD")
public final class CinemaAssetFragmentBinding implements ViewBinding {
    /**
     * Declared with the root's own custom class, so getRoot hands callers that type without a
     * cast; it is the same object as cinemaAssetContainer.
     */
    @NonNull
    private final FocusManageableCinemaAssetConstraintLayout rootView;

    @NonNull
    public final CTVTextView cinemaAssetAwardsTextViewId;

    @NonNull
    public final ImageView cinemaAssetBottomGradientId;

    @NonNull
    public final CTVTextView cinemaAssetBtnContinueWatch;

    @NonNull
    public final LinearLayout cinemaAssetBtnRent;

    @NonNull
    public final CTVTextView cinemaAssetBtnWatchTrailer;

    @NonNull
    public final ImageView cinemaAssetButtonsBottomSeparator;

    @NonNull
    public final LinearLayout cinemaAssetButtonsContainer;

    @NonNull
    public final ImageView cinemaAssetButtonsMiddleSeparator;

    @NonNull
    public final ImageView cinemaAssetButtonsTopSeparator;

    /**
     * Not a child lookup: bind fills this with the root view itself, so it and getRoot refer to
     * one view, and changes made through either reference affect the same object.
     */
    @NonNull
    public final FocusManageableCinemaAssetConstraintLayout cinemaAssetContainer;

    @NonNull
    public final VODCinemaAssetDescriptionView cinemaAssetDescriptionViewId;

    @NonNull
    public final ImageView cinemaAssetFullPosterId;

    @NonNull
    public final Guideline cinemaAssetGuideLineId;

    @NonNull
    public final ImageView cinemaAssetPosterId;

    @NonNull
    public final CTVTextView cinemaAssetPriceLabel;

    @NonNull
    public final CTVTextView cinemaAssetPriceSignLabel;

    @NonNull
    public final ImageView cinemaAssetRightGradientId;

    @NonNull
    public final CTVTextView cinemaAssetTitleTextViewId;

    @NonNull
    public final ImageView divider;

    @NonNull
    public final CTVTextView perMonth;

    @NonNull
    public final ConstraintLayout purchaseSvodPackage;

    @NonNull
    public final CTVTextView svodAssetButtonAddFavorite;

    @NonNull
    public final CTVTextView svodPackageName;

    @NonNull
    public final CTVTextView svodPackageText;

    @NonNull
    public final CTVTextView svodPrice;

    @NonNull
    public final CTVTextView svodTitle;

    @NonNull
    public final ImageView trailerBottomSeparator;

    /**
     * Private so that the only way in is bind, which passes only non-null views that have already
     * been cast to their types. The argument order in bind must match this list exactly, because
     * many parameters share a type (CTVTextView, ImageView) and a swapped pair would still compile
     * but bind the wrong views.
     */
    private CinemaAssetFragmentBinding(@NonNull final FocusManageableCinemaAssetConstraintLayout rootView,
                                       @NonNull final CTVTextView cinemaAssetAwardsTextViewId,
                                       @NonNull final ImageView cinemaAssetBottomGradientId,
                                       @NonNull final CTVTextView cinemaAssetBtnContinueWatch,
                                       @NonNull final LinearLayout cinemaAssetBtnRent,
                                       @NonNull final CTVTextView cinemaAssetBtnWatchTrailer,
                                       @NonNull final ImageView cinemaAssetButtonsBottomSeparator,
                                       @NonNull final LinearLayout cinemaAssetButtonsContainer,
                                       @NonNull final ImageView cinemaAssetButtonsMiddleSeparator,
                                       @NonNull final ImageView cinemaAssetButtonsTopSeparator,
                                       @NonNull final FocusManageableCinemaAssetConstraintLayout cinemaAssetContainer,
                                       @NonNull final VODCinemaAssetDescriptionView cinemaAssetDescriptionViewId,
                                       @NonNull final ImageView cinemaAssetFullPosterId,
                                       @NonNull final Guideline cinemaAssetGuideLineId,
                                       @NonNull final ImageView cinemaAssetPosterId,
                                       @NonNull final CTVTextView cinemaAssetPriceLabel,
                                       @NonNull final CTVTextView cinemaAssetPriceSignLabel,
                                       @NonNull final ImageView cinemaAssetRightGradientId,
                                       @NonNull final CTVTextView cinemaAssetTitleTextViewId,
                                       @NonNull final ImageView divider,
                                       @NonNull final CTVTextView perMonth,
                                       @NonNull final ConstraintLayout purchaseSvodPackage,
                                       @NonNull final CTVTextView svodAssetButtonAddFavorite,
                                       @NonNull final CTVTextView svodPackageName,
                                       @NonNull final CTVTextView svodPackageText,
                                       @NonNull final CTVTextView svodPrice,
                                       @NonNull final CTVTextView svodTitle,
                                       @NonNull final ImageView trailerBottomSeparator) {
        this.rootView = rootView;
        this.cinemaAssetAwardsTextViewId = cinemaAssetAwardsTextViewId;
        this.cinemaAssetBottomGradientId = cinemaAssetBottomGradientId;
        this.cinemaAssetBtnContinueWatch = cinemaAssetBtnContinueWatch;
        this.cinemaAssetBtnRent = cinemaAssetBtnRent;
        this.cinemaAssetBtnWatchTrailer = cinemaAssetBtnWatchTrailer;
        this.cinemaAssetButtonsBottomSeparator = cinemaAssetButtonsBottomSeparator;
        this.cinemaAssetButtonsContainer = cinemaAssetButtonsContainer;
        this.cinemaAssetButtonsMiddleSeparator = cinemaAssetButtonsMiddleSeparator;
        this.cinemaAssetButtonsTopSeparator = cinemaAssetButtonsTopSeparator;
        this.cinemaAssetContainer = cinemaAssetContainer;
        this.cinemaAssetDescriptionViewId = cinemaAssetDescriptionViewId;
        this.cinemaAssetFullPosterId = cinemaAssetFullPosterId;
        this.cinemaAssetGuideLineId = cinemaAssetGuideLineId;
        this.cinemaAssetPosterId = cinemaAssetPosterId;
        this.cinemaAssetPriceLabel = cinemaAssetPriceLabel;
        this.cinemaAssetPriceSignLabel = cinemaAssetPriceSignLabel;
        this.cinemaAssetRightGradientId = cinemaAssetRightGradientId;
        this.cinemaAssetTitleTextViewId = cinemaAssetTitleTextViewId;
        this.divider = divider;
        this.perMonth = perMonth;
        this.purchaseSvodPackage = purchaseSvodPackage;
        this.svodAssetButtonAddFavorite = svodAssetButtonAddFavorite;
        this.svodPackageName = svodPackageName;
        this.svodPackageText = svodPackageText;
        this.svodPrice = svodPrice;
        this.svodTitle = svodTitle;
        this.trailerBottomSeparator = trailerBottomSeparator;
    }

    /**
     * Overrides ViewBinding.getRoot with a narrowed return type, so callers get the focus-managing
     * layout class without casting.
     */
    @Override
    @NonNull
    public FocusManageableCinemaAssetConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates from the given LayoutInflater.
     */
    @NonNull
    public static CinemaAssetFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no layout params from a
        // container and the caller must add getRoot to a view group itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates from the given LayoutInflater into the provided parent.
     */
    @NonNull
    public static CinemaAssetFragmentBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup parent,
                                                     final boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params of the parent's type
        // for the root. Attaching is always false here and done explicitly below, so inflate
        // returns the new root rather than the parent, which is the view bind must receive.
        final View root = inflater.inflate(R.layout.cinema_asset_fragment, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly. Example: inflate(inflater, container, true) adds the new root as the last
        // child of container and then binds it.
        if (attachToParent) {
          parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    /**
     * Binds to the view hierarchy.
     */
    @SuppressWarnings("CyclomaticComplexity")
    @NonNull
    public static CinemaAssetFragmentBinding bind(@NonNull final View rootView) {
        // id is reassigned just before each lookup, so when a lookup fails and control leaves the
        // block, id still holds the id that was not found; the message after the block is built
        // from it.
        int id = R.id.cinema_asset_awards_text_view_id;
        // Labeled block used as a single exit: every failed lookup runs break missingId, which
        // skips the return and lands on the throw after the block. Only a run in which all 26
        // lookups succeed reaches the constructor.
        missingId: {
            // Each lookup is cast to the field's declared class; a view that has the right id but
            // a different class throws ClassCastException here instead of the NullPointerException
            // below.
            final CTVTextView cinemaAssetAwardsTextViewId =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetAwardsTextViewId == null) {
              break missingId;
            }

            id = R.id.cinema_asset_bottom_gradient_id;
            final ImageView cinemaAssetBottomGradientId =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetBottomGradientId == null) {
              break missingId;
            }

            id = R.id.cinema_asset_btn_continue_watch;
            final CTVTextView cinemaAssetBtnContinueWatch =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetBtnContinueWatch == null) {
              break missingId;
            }

            id = R.id.cinema_asset_btn_rent;
            final LinearLayout cinemaAssetBtnRent =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetBtnRent == null) {
              break missingId;
            }

            id = R.id.cinema_asset_btn_watch_trailer;
            final CTVTextView cinemaAssetBtnWatchTrailer =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetBtnWatchTrailer == null) {
              break missingId;
            }

            id = R.id.cinema_asset_buttons_bottom_separator;
            final ImageView cinemaAssetButtonsBottomSeparator =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetButtonsBottomSeparator == null) {
              break missingId;
            }

            id = R.id.cinema_asset_buttons_container;
            final LinearLayout cinemaAssetButtonsContainer =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetButtonsContainer == null) {
              break missingId;
            }

            id = R.id.cinema_asset_buttons_middle_separator;
            final ImageView cinemaAssetButtonsMiddleSeparator =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetButtonsMiddleSeparator == null) {
              break missingId;
            }

            id = R.id.cinema_asset_buttons_top_separator;
            final ImageView cinemaAssetButtonsTopSeparator =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetButtonsTopSeparator == null) {
              break missingId;
            }

            // The container is the root itself, cast instead of looked up, so id is left unchanged
            // and no null check is needed. If the layout's root is not this class, the cast throws
            // ClassCastException before any later lookup runs.
            final FocusManageableCinemaAssetConstraintLayout cinemaAssetContainer = (FocusManageableCinemaAssetConstraintLayout) rootView;

            id = R.id.cinema_asset_description_view_id;
            final VODCinemaAssetDescriptionView cinemaAssetDescriptionViewId =
                    (VODCinemaAssetDescriptionView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetDescriptionViewId == null) {
              break missingId;
            }

            id = R.id.cinema_asset_full_poster_id;
            final ImageView cinemaAssetFullPosterId =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetFullPosterId == null) {
              break missingId;
            }

            id = R.id.cinema_asset_guide_line_id;
            final Guideline cinemaAssetGuideLineId =
                    (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetGuideLineId == null) {
              break missingId;
            }

            id = R.id.cinema_asset_poster_id;
            final ImageView cinemaAssetPosterId =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetPosterId == null) {
              break missingId;
            }

            id = R.id.cinema_asset_price_label;
            final CTVTextView cinemaAssetPriceLabel =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetPriceLabel == null) {
              break missingId;
            }

            id = R.id.cinema_asset_price_sign_label;
            final CTVTextView cinemaAssetPriceSignLabel =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetPriceSignLabel == null) {
              break missingId;
            }

            id = R.id.cinema_asset_right_gradient_id;
            final ImageView cinemaAssetRightGradientId =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetRightGradientId == null) {
              break missingId;
            }

            id = R.id.cinema_asset_title_text_view_id;
            final CTVTextView cinemaAssetTitleTextViewId =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (cinemaAssetTitleTextViewId == null) {
              break missingId;
            }

            // Example: if every earlier view exists but the divider does not, id equals
            // R.id.divider when the break runs, and the exception message ends with the resource
            // name ending in id/divider.
            id = R.id.divider;
            final ImageView divider =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
              break missingId;
            }

            id = R.id.perMonth;
            final CTVTextView perMonth =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (perMonth == null) {
              break missingId;
            }

            id = R.id.purchaseSvodPackage;
            final ConstraintLayout purchaseSvodPackage =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (purchaseSvodPackage == null) {
              break missingId;
            }

            id = R.id.svod_asset_button_add_favorite;
            final CTVTextView svodAssetButtonAddFavorite =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (svodAssetButtonAddFavorite == null) {
              break missingId;
            }

            id = R.id.svodPackageName;
            final CTVTextView svodPackageName =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (svodPackageName == null) {
              break missingId;
            }

            id = R.id.svodPackageText;
            final CTVTextView svodPackageText =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (svodPackageText == null) {
              break missingId;
            }

            id = R.id.svodPrice;
            final CTVTextView svodPrice =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (svodPrice == null) {
              break missingId;
            }

            id = R.id.svodTitle;
            final CTVTextView svodTitle =
                    (CTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (svodTitle == null) {
              break missingId;
            }

            id = R.id.trailer_bottom_separator;
            final ImageView trailerBottomSeparator =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (trailerBottomSeparator == null) {
              break missingId;
            }

            // rootView is cast again for the first argument, so rootView and cinemaAssetContainer
            // hold the same object. The remaining arguments follow the constructor's parameter
            // order, which is also the lookup order above.
            return new CinemaAssetFragmentBinding((FocusManageableCinemaAssetConstraintLayout) rootView, cinemaAssetAwardsTextViewId,
                    cinemaAssetBottomGradientId, cinemaAssetBtnContinueWatch, cinemaAssetBtnRent,
                    cinemaAssetBtnWatchTrailer, cinemaAssetButtonsBottomSeparator, cinemaAssetButtonsContainer,
                    cinemaAssetButtonsMiddleSeparator, cinemaAssetButtonsTopSeparator, cinemaAssetContainer,
                    cinemaAssetDescriptionViewId, cinemaAssetFullPosterId, cinemaAssetGuideLineId,
                    cinemaAssetPosterId, cinemaAssetPriceLabel, cinemaAssetPriceSignLabel,
                    cinemaAssetRightGradientId, cinemaAssetTitleTextViewId, divider,
                    perMonth, purchaseSvodPackage, svodAssetButtonAddFavorite,
                    svodPackageName, svodPackageText, svodPrice,
                    svodTitle, trailerBottomSeparator);
        }
        // Reached only through a break, so id names the first view, in lookup order, that was
        // absent, and getResourceName turns it into its full package:type/entry name. Lookups
        // after that one never run, so only one missing view is reported even when several are
        // absent.
        final String resourceName = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller that catches only other exception types will
        // not intercept a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
