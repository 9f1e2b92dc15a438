/*
 * Inflates or wraps the fragment_info_bar_movie layout and holds typed references to seven
 * required child views under a FrameLayout root. Both inflate overloads end in bind, which looks
 * up each child by id in a fixed order. The private constructor runs only when every lookup
 * succeeded, so no public field is ever null. The first child not found stops the lookups and is
 * reported as a NullPointerException that names its id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;

public final class FragmentInfoBarMovieBinding implements ViewBinding {
    /**
     * Stored with its layout type so getRoot can return FrameLayout rather than plain View; it is
     * the same object that was passed to bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout layoutMain;

    @NonNull
    public final LinearLayout layoutVodImage;

    @NonNull
    public final InfoBarTopTitleView titleView;

    @NonNull
    public final CTVTextView txtDescription;

    @NonNull
    public final CTVTextView txtInfo;

    @NonNull
    public final CTVTextView txtTitle;

    @NonNull
    public final CTVTextView watchFromStartButton;

    /**
     * Private, so bind is the only path to an instance and all null checks have run before any
     * field is assigned.
     */
    private FragmentInfoBarMovieBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout layoutMain, @NonNull LinearLayout layoutVodImage,
            @NonNull InfoBarTopTitleView titleView, @NonNull CTVTextView txtDescription,
            @NonNull CTVTextView txtInfo, @NonNull CTVTextView txtTitle,
            @NonNull CTVTextView watchFromStartButton) {
        this.rootView = rootView;
        this.layoutMain = layoutMain;
        this.layoutVodImage = layoutVodImage;
        this.titleView = titleView;
        this.txtDescription = txtDescription;
        this.txtInfo = txtInfo;
        this.txtTitle = txtTitle;
        this.watchFromStartButton = watchFromStartButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoBarMovieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoBarMovieBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when a parent is given. The parent then only supplies layout params
        // for the root, and the inflater returns the inflated root rather than the parent, which
        // is what bind needs.
        View root = inflater.inflate(R.layout.fragment_info_bar_movie, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoBarMovieBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The id is set before each lookup, so after a break it still holds the failing one. If
        // txt_info is absent, layout_main through txt_description are found and the message names
        // txt_info.
        missingId: {
            id = R.id.layout_main;
            // Searches below the root, not the root itself, and returns null when no descendant
            // has the id.
            RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.layout_vod_image;
            LinearLayout layoutVodImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutVodImage == null) {
                break missingId;
            }

            id = R.id.title_view;
            InfoBarTopTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.txt_description;
            CTVTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_info;
            CTVTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtInfo == null) {
                break missingId;
            }

            id = R.id.txt_title;
            CTVTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.watch_from_start_button;
            CTVTextView watchFromStartButton = ViewBindings.findChildViewById(rootView, id);
            if (watchFromStartButton == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a FrameLayout.
            return new FragmentInfoBarMovieBinding((FrameLayout) rootView, layoutMain,
                    layoutVodImage, titleView, txtDescription, txtInfo, txtTitle,
                    watchFromStartButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
