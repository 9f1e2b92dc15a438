/*
 * Binds a search result card layout whose root is a LinearLayout and exposes a CardView, an
 * ImageView, a RelativeLayout and a text view. inflate builds the tree from the
 * hodor_view_search_result_card resource and attaches it to a parent only on request, and bind
 * wraps any tree that contains the four ids. Lookups run in order, and the first absent view ends
 * binding with a NullPointerException that names its resource.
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

public final class HodorViewSearchResultCardBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind after all four lookups pass, so a root that is not a
     * LinearLayout fails with ClassCastException at that point.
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

    private HodorViewSearchResultCardBinding(@NonNull LinearLayout rootView,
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

    @NonNull
    public static HodorViewSearchResultCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HodorViewSearchResultCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that the result is the card root itself; when a parent is given, it only
        // supplies layout params.
        View root = inflater.inflate(R.layout.hodor_view_search_result_card, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HodorViewSearchResultCardBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw with id left at that view. For example, if
        // search_result_card_view and search_result_main_image are found but
        // search_result_main_image_layout is not, the message names
        // search_result_main_image_layout.
        missingId:
        {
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

            // Reached only when all four children were found.
            return new HodorViewSearchResultCardBinding((LinearLayout) rootView,
                    searchResultCardView, searchResultMainImage, searchResultMainImageLayout,
                    searchResultMainText);
        }
        // Resolves the id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
