/*
 * Binds a second category list layout that shares the RelativeLayout root type and the list
 * container and progress bar of the other category list binding, but has an up-arrow image and a
 * background view instead of the top shelf and its shadow. An inflate overload builds the view
 * tree from its own layout resource and hands the root to bind. bind finds the four children by id
 * in a fixed order, reuses the root as categoryListParent, and throws naming the first id it
 * cannot find.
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
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCategoryListRelativeLayout;

public final class FragmentHodorCategoryListBinding implements ViewBinding {
    /**
     * Root of the tree; categoryListParent is this same object.
     */
    @NonNull
    private final FocusManageableCategoryListRelativeLayout rootView;

    @NonNull
    public final FrameLayout categoriesListContainer;

    @NonNull
    public final CTVProgressBar categoriesProgressBar;

    @NonNull
    public final ImageView categoriesUpArrow;

    /**
     * Not looked up by id; bind casts the root view into this field, so it always matches getRoot.
     */
    @NonNull
    public final FocusManageableCategoryListRelativeLayout categoryListParent;

    @NonNull
    public final View channelsRowsContainerBackground;

    private FragmentHodorCategoryListBinding(@NonNull FocusManageableCategoryListRelativeLayout rootView,
            @NonNull FrameLayout categoriesListContainer, @NonNull CTVProgressBar categoriesProgressBar,
            @NonNull ImageView categoriesUpArrow,
            @NonNull FocusManageableCategoryListRelativeLayout categoryListParent,
            @NonNull View channelsRowsContainerBackground) {
        this.rootView = rootView;
        this.categoriesListContainer = categoriesListContainer;
        this.categoriesProgressBar = categoriesProgressBar;
        this.categoriesUpArrow = categoriesUpArrow;
        this.categoryListParent = categoryListParent;
        this.channelsRowsContainerBackground = channelsRowsContainerBackground;
    }

    @Override
    @NonNull
    public FocusManageableCategoryListRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHodorCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller receives a detached root without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHodorCategoryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that bind is given the layout root rather than the
        // parent that an attaching inflate returns. Attaching happens through addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_hodor_category_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHodorCategoryListBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Assigning id before each lookup lets the break report exactly which view is missing;
            // only the first failure in this order is reported.
            id = R.id.categories_list_container;
            FrameLayout categoriesListContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoriesListContainer == null) {
                break missingId;
            }

            id = R.id.categories_progress_bar;
            CTVProgressBar categoriesProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (categoriesProgressBar == null) {
                break missingId;
            }

            id = R.id.categories_up_arrow;
            ImageView categoriesUpArrow = ViewBindings.findChildViewById(rootView, id);
            if (categoriesUpArrow == null) {
                break missingId;
            }

            // The root is cast because id lookups search only its descendants; a root of another
            // type throws ClassCastException rather than the missing-view exception.
            FocusManageableCategoryListRelativeLayout categoryListParent
                    = (FocusManageableCategoryListRelativeLayout) rootView;

            id = R.id.channels_rows_container_background;
            View channelsRowsContainerBackground = ViewBindings.findChildViewById(rootView, id);
            if (channelsRowsContainerBackground == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded; the second cast of the root gives the
            // same object as categoryListParent.
            return new FragmentHodorCategoryListBinding((FocusManageableCategoryListRelativeLayout) rootView,
                    categoriesListContainer, categoriesProgressBar, categoriesUpArrow, categoryListParent,
                    channelsRowsContainerBackground);
        }
        // Only a break leads here. The missing id becomes its resource name, for example one
        // ending in id/categories_up_arrow if the arrow is absent, so the exception names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
