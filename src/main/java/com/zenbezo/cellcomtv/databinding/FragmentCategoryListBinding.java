/*
 * Binds the category list layout, whose root is a FocusManageableCategoryListRelativeLayout
 * holding a list container, a progress bar, a top shelf and a shadow image under it. An inflate
 * overload builds the view tree and passes its root to bind. bind finds the four children by id in
 * order, uses the root itself as categoryListParent, and builds the binding only when nothing is
 * missing; otherwise it throws naming the first absent id.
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
import com.zenbezo.cellcomtv.views.CTVTopShelf;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCategoryListRelativeLayout;

public final class FragmentCategoryListBinding implements ViewBinding {
    /**
     * Root of the tree; categoryListParent holds the same object.
     */
    @NonNull
    private final FocusManageableCategoryListRelativeLayout rootView;

    @NonNull
    public final FrameLayout categoriesListContainer;

    @NonNull
    public final CTVProgressBar categoriesProgressBar;

    @NonNull
    public final CTVTopShelf categoriesTopShelf;

    /**
     * Filled in bind by casting the root view, not by an id lookup, so it always equals getRoot.
     */
    @NonNull
    public final FocusManageableCategoryListRelativeLayout categoryListParent;

    @NonNull
    public final ImageView topShelfBottomShadow;

    /**
     * Private, so only bind creates instances, after checking every looked-up view for null.
     */
    private FragmentCategoryListBinding(@NonNull FocusManageableCategoryListRelativeLayout rootView,
            @NonNull FrameLayout categoriesListContainer, @NonNull CTVProgressBar categoriesProgressBar,
            @NonNull CTVTopShelf categoriesTopShelf,
            @NonNull FocusManageableCategoryListRelativeLayout categoryListParent,
            @NonNull ImageView topShelfBottomShadow) {
        this.rootView = rootView;
        this.categoriesListContainer = categoriesListContainer;
        this.categoriesProgressBar = categoriesProgressBar;
        this.categoriesTopShelf = categoriesTopShelf;
        this.categoryListParent = categoryListParent;
        this.topShelfBottomShadow = topShelfBottomShadow;
    }

    @Override
    @NonNull
    public FocusManageableCategoryListRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, so the root has no container layout params until the
        // caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so bind always gets the layout root; had inflate attached, it
        // would return the parent instead. The parent still supplies layout params, and the attach
        // step below calls addView on it, so it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryListBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // id is set before each lookup so that a failed lookup breaks out with that id; the
            // order here decides which missing view is reported when several are absent.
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

            id = R.id.categories_top_shelf;
            CTVTopShelf categoriesTopShelf = ViewBindings.findChildViewById(rootView, id);
            if (categoriesTopShelf == null) {
                break missingId;
            }

            // findChildViewById looks only below the root, so the root itself is cast for this
            // field; a root of another type throws ClassCastException instead of the missing-view
            // exception.
            FocusManageableCategoryListRelativeLayout categoryListParent
                    = (FocusManageableCategoryListRelativeLayout) rootView;

            id = R.id.top_shelf_bottom_shadow;
            ImageView topShelfBottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (topShelfBottomShadow == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; rootView and categoryListParent end up
            // as the same object.
            return new FragmentCategoryListBinding((FocusManageableCategoryListRelativeLayout) rootView,
                    categoriesListContainer, categoriesProgressBar, categoriesTopShelf, categoryListParent,
                    topShelfBottomShadow);
        }
        // Reached only by a break. getResourceName yields the full package:id/entry name, such as
        // one ending in id/categories_top_shelf when the shelf is missing, so the message names
        // the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
