/*
 * Binds the cinema top-shelf layout: two inflate overloads build the view tree from
 * R.layout.cinema_top_shelf_layout and hand its root to bind, which looks up the two images and
 * four text views by id and wraps them with the root in an immutable holder. Callers can also skip
 * inflation and call bind on a tree they already have. Every public field is set once in the
 * private constructor, so a binding either holds all six views or is never created.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class CinemaTopShelfLayoutBinding implements ViewBinding {
    /**
     * Held as a ConstraintLayout because bind casts the given root to that type; getRoot returns
     * this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCinemaTopShelfBottomDivider;

    @NonNull
    public final ImageView ivCinemaTopShelfCenterImage;

    @NonNull
    public final CTVTextView tvCinemaTopShelfAwards;

    @NonNull
    public final CTVTextView tvCinemaTopShelfDescription;

    @NonNull
    public final CTVTextView tvCinemaTopShelfDetails;

    @NonNull
    public final CTVTextView tvCinemaTopShelfTitle;

    /**
     * Only bind calls this, and only after it has found every view, so no argument is null here.
     */
    private CinemaTopShelfLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCinemaTopShelfBottomDivider,
            @NonNull ImageView ivCinemaTopShelfCenterImage,
            @NonNull CTVTextView tvCinemaTopShelfAwards,
            @NonNull CTVTextView tvCinemaTopShelfDescription,
            @NonNull CTVTextView tvCinemaTopShelfDetails,
            @NonNull CTVTextView tvCinemaTopShelfTitle) {
        this.rootView = rootView;
        this.ivCinemaTopShelfBottomDivider = ivCinemaTopShelfBottomDivider;
        this.ivCinemaTopShelfCenterImage = ivCinemaTopShelfCenterImage;
        this.tvCinemaTopShelfAwards = tvCinemaTopShelfAwards;
        this.tvCinemaTopShelfDescription = tvCinemaTopShelfDescription;
        this.tvCinemaTopShelfDetails = tvCinemaTopShelfDetails;
        this.tvCinemaTopShelfTitle = tvCinemaTopShelfTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CinemaTopShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are not turned into
        // LayoutParams and the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CinemaTopShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater build LayoutParams for
        // the parent's type without adding the view. The add is done separately, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.cinema_top_shelf_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding's getRoot is this inflated root, not parent.
        return bind(root);
    }

    @NonNull
    public static CinemaTopShelfLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error below.
        int id;
        // Views are checked in the order listed, so when more than one is absent only the first is
        // named in the error: the bottom divider before the center image, and so on.
        missingId: {
            id = R.id.iv_cinema_top_shelf_bottom_divider;
            ImageView ivCinemaTopShelfBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (ivCinemaTopShelfBottomDivider == null) {
                break missingId;
            }

            id = R.id.iv_cinema_top_shelf_center_image;
            ImageView ivCinemaTopShelfCenterImage = ViewBindings.findChildViewById(rootView, id);
            if (ivCinemaTopShelfCenterImage == null) {
                break missingId;
            }

            id = R.id.tv_cinema_top_shelf_awards;
            CTVTextView tvCinemaTopShelfAwards = ViewBindings.findChildViewById(rootView, id);
            if (tvCinemaTopShelfAwards == null) {
                break missingId;
            }

            id = R.id.tv_cinema_top_shelf_description;
            CTVTextView tvCinemaTopShelfDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvCinemaTopShelfDescription == null) {
                break missingId;
            }

            id = R.id.tv_cinema_top_shelf_details;
            CTVTextView tvCinemaTopShelfDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvCinemaTopShelfDetails == null) {
                break missingId;
            }

            id = R.id.tv_cinema_top_shelf_title;
            CTVTextView tvCinemaTopShelfTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCinemaTopShelfTitle == null) {
                break missingId;
            }

            // Reaching here means all six lookups succeeded. A root that is not a ConstraintLayout
            // fails with ClassCastException at this cast instead of the missing-view error.
            return new CinemaTopShelfLayoutBinding((ConstraintLayout) rootView,
                    ivCinemaTopShelfBottomDivider, ivCinemaTopShelfCenterImage,
                    tvCinemaTopShelfAwards, tvCinemaTopShelfDescription, tvCinemaTopShelfDetails,
                    tvCinemaTopShelfTitle);
        }
        // getResourceName gives the full "package:id/name" form, so a missing title yields
        // "Missing required view with ID: <package>:id/tv_cinema_top_shelf_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
