/*
 * Holds typed references to the four required children of its info-bar layout, among them a
 * KHorizontalPlayerRecyclerView, under a FrameLayout root. Either inflate overload builds the tree
 * and passes the root to bind, which looks each child up in a fixed order. It builds the instance
 * only when all four are present; otherwise it throws a NullPointerException naming the first id
 * not found.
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
import com.zenbezo.cellcomtv.kaltura.views.KHorizontalPlayerRecyclerView;
import com.zenbezo.cellcomtv.views.player.InfoBarTopTitleView;

public final class FragmentInfoBarVodKalturaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout layoutMain;

    @NonNull
    public final LinearLayout layoutVodImage;

    @NonNull
    public final KHorizontalPlayerRecyclerView recyclerVod;

    @NonNull
    public final InfoBarTopTitleView titleView;

    /**
     * Reachable only from bind, after every view has been checked for null.
     */
    private FragmentInfoBarVodKalturaBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout layoutMain, @NonNull LinearLayout layoutVodImage,
            @NonNull KHorizontalPlayerRecyclerView recyclerVod,
            @NonNull InfoBarTopTitleView titleView) {
        this.rootView = rootView;
        this.layoutMain = layoutMain;
        this.layoutVodImage = layoutVodImage;
        this.recyclerVod = recyclerVod;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoBarVodKalturaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoBarVodKalturaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here. Attaching by hand keeps the returned view the
        // inflated root, since the inflater would return the parent if it attached.
        View root = inflater.inflate(R.layout.fragment_info_bar_vod_kaltura, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoBarVodKalturaBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if recycler_vod is absent, layout_main and layout_vod_image are found, the
        // break leaves id at recycler_vod, and that name appears in the message.
        missingId: {
            id = R.id.layout_main;
            RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.layout_vod_image;
            LinearLayout layoutVodImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutVodImage == null) {
                break missingId;
            }

            id = R.id.recycler_vod;
            // A view with this id but of another type fails the assignment with ClassCastException
            // instead of reaching the missing-id message.
            KHorizontalPlayerRecyclerView recyclerVod = ViewBindings.findChildViewById(rootView, id);
            if (recyclerVod == null) {
                break missingId;
            }

            id = R.id.title_view;
            InfoBarTopTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new FragmentInfoBarVodKalturaBinding((FrameLayout) rootView, layoutMain,
                    layoutVodImage, recyclerVod, titleView);
        }
        // Gives the package:id/name form of the id; an id unknown to these resources makes this
        // throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
