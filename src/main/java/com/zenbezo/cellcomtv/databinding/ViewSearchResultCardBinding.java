/*
 * Binds the view_search_result_card layout to typed fields for its card, image, image container
 * and text. inflate inflates the layout into a detached root, optionally adds it to a parent, and
 * passes it to bind. bind resolves the four child ids in order and throws a NullPointerException
 * naming the first one it cannot find. Otherwise it returns an instance holding the LinearLayout
 * root and the four children.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewSearchResultCardBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the root to LinearLayout, so a root of another type
     * fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView searchResultCardView;

    @NonNull
    public final ImageView searchResultMainImage;

    @NonNull
    public final RelativeLayout searchResultMainImageLayout;

    @NonNull
    public final CTVTextView searchResultMainText;

    private ViewSearchResultCardBinding(@NonNull LinearLayout rootView,
            @NonNull CardView searchResultCardView, @NonNull ImageView searchResultMainImage,
            @NonNull RelativeLayout searchResultMainImageLayout,
            @NonNull CTVTextView searchResultMainText) {
        this.rootView = rootView;
        this.searchResultCardView = searchResultCardView;
        this.searchResultMainImage = searchResultMainImage;
        this.searchResultMainImageLayout = searchResultMainImageLayout;
        this.searchResultMainText = searchResultMainText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent, so the root has no parent to derive layout params
     * from and stays unattached.
     */
    @NonNull
    public static ViewSearchResultCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because the root is added to it by
     * addView after inflation.
     */
    @NonNull
    public static ViewSearchResultCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_search_result_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchResultCardBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup names it in the exception.
        int id;
        // Lookups run in declaration order, so when several ids are missing the exception names
        // the first of them, starting with search_result_card_view.
        missingId: {
            id = R.id.search_result_card_view;
            CardView searchResultCardView = ViewBindings.findChildViewById(rootView, id);
            if (searchResultCardView == null) {
                break missingId;
            }

            id = R.id.search_result_main_image;
            ImageView searchResultMainImage = ViewBindings.findChildViewById(rootView, id);
            if (searchResultMainImage == null) {
                break missingId;
            }

            id = R.id.search_result_main_image_layout;
            RelativeLayout searchResultMainImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchResultMainImageLayout == null) {
                break missingId;
            }

            id = R.id.search_result_main_text;
            CTVTextView searchResultMainText = ViewBindings.findChildViewById(rootView, id);
            if (searchResultMainText == null) {
                break missingId;
            }

            // The root cast happens only here, after all four children were found. A missing child
            // is therefore reported before a wrong root type would be.
            return new ViewSearchResultCardBinding((LinearLayout) rootView, searchResultCardView,
                    searchResultMainImage, searchResultMainImageLayout, searchResultMainText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
