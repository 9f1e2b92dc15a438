/*
 * Binds the fragment_music_top_shelf layout to a RelativeLayout root and fourteen required
 * children of image, text, card and layout types. inflate creates the tree and delegates to bind,
 * which resolves the children one id at a time and creates the binding only if all fourteen exist.
 * The first missing id ends the lookups and is named in a NullPointerException. A layout edit that
 * drops or renames one of these ids therefore fails at bind time rather than later, when a field
 * is used.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class FragmentMusicTopShelfBinding implements ViewBinding {
    /**
     * Returned by getRoot as RelativeLayout; the cast in bind fails with ClassCastException if the
     * layout's root has another type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as LinearLayout rather than a Button; the same holds for btnStop.
     */
    @NonNull
    public final LinearLayout btnPlayPause;

    @NonNull
    public final LinearLayout btnStop;

    @NonNull
    public final ImageView ivPlayPauseIcon;

    @NonNull
    public final ImageView ivStopIcon;

    @NonNull
    public final CTVTextView lblCurrentlyPlaying;

    @NonNull
    public final CTVTextView musicFooterSubtitle;

    @NonNull
    public final ImageView musicTopShelfBackground;

    @NonNull
    public final ImageView musicTopShelfMainImage;

    /**
     * Lookups search every level under the root, so this container and any view nested in it can
     * each be bound by its own id.
     */
    @NonNull
    public final CardView musicTopShelfMainImageContainer;

    @NonNull
    public final ConstraintLayout topShelfControllersContainer;

    @NonNull
    public final ImageView topShelfDivider;

    @NonNull
    public final CTVTextView tvMusicTopShelfTitle;

    @NonNull
    public final CTVTextView tvPlayPauseText;

    @NonNull
    public final CTVTextView tvStopText;

    /**
     * Private and only called from bind, once all fourteen references are known to be non-null.
     * The fields are final, so a binding never changes which views it points to.
     */
    private FragmentMusicTopShelfBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout btnPlayPause, @NonNull LinearLayout btnStop,
            @NonNull ImageView ivPlayPauseIcon, @NonNull ImageView ivStopIcon,
            @NonNull CTVTextView lblCurrentlyPlaying, @NonNull CTVTextView musicFooterSubtitle,
            @NonNull ImageView musicTopShelfBackground, @NonNull ImageView musicTopShelfMainImage,
            @NonNull CardView musicTopShelfMainImageContainer,
            @NonNull ConstraintLayout topShelfControllersContainer,
            @NonNull ImageView topShelfDivider, @NonNull CTVTextView tvMusicTopShelfTitle,
            @NonNull CTVTextView tvPlayPauseText, @NonNull CTVTextView tvStopText) {
        this.rootView = rootView;
        this.btnPlayPause = btnPlayPause;
        this.btnStop = btnStop;
        this.ivPlayPauseIcon = ivPlayPauseIcon;
        this.ivStopIcon = ivStopIcon;
        this.lblCurrentlyPlaying = lblCurrentlyPlaying;
        this.musicFooterSubtitle = musicFooterSubtitle;
        this.musicTopShelfBackground = musicTopShelfBackground;
        this.musicTopShelfMainImage = musicTopShelfMainImage;
        this.musicTopShelfMainImageContainer = musicTopShelfMainImageContainer;
        this.topShelfControllersContainer = topShelfControllersContainer;
        this.topShelfDivider = topShelfDivider;
        this.tvMusicTopShelfTitle = tvMusicTopShelfTitle;
        this.tvPlayPauseText = tvPlayPauseText;
        this.tvStopText = tvStopText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusicTopShelfBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's own layout_ attributes have no container to apply to,
        // and the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusicTopShelfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind gets the layout's root. When attachToParent is true,
        // the parent, which must then be non-null, receives the root afterwards.
        View root = inflater.inflate(R.layout.fragment_music_top_shelf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusicTopShelfBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Ids are checked one by one in this order. With tv_music_top_shelf_title missing, the
        // eleven lookups before it pass, the message names that id, and the two later ids are
        // never checked.
        missingId: {
            id = R.id.btn_play_pause;
            LinearLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.btn_stop;
            LinearLayout btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.iv_play_pause_icon;
            ImageView ivPlayPauseIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPauseIcon == null) {
                break missingId;
            }

            id = R.id.iv_stop_icon;
            ImageView ivStopIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivStopIcon == null) {
                break missingId;
            }

            id = R.id.lbl_currently_playing;
            CTVTextView lblCurrentlyPlaying = ViewBindings.findChildViewById(rootView, id);
            if (lblCurrentlyPlaying == null) {
                break missingId;
            }

            id = R.id.music_footer_subtitle;
            CTVTextView musicFooterSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (musicFooterSubtitle == null) {
                break missingId;
            }

            id = R.id.music_top_shelf_background;
            ImageView musicTopShelfBackground = ViewBindings.findChildViewById(rootView, id);
            if (musicTopShelfBackground == null) {
                break missingId;
            }

            id = R.id.music_top_shelf_main_image;
            ImageView musicTopShelfMainImage = ViewBindings.findChildViewById(rootView, id);
            if (musicTopShelfMainImage == null) {
                break missingId;
            }

            id = R.id.music_top_shelf_main_image_container;
            // If a view with this id exists but is not a CardView, the assignment throws
            // ClassCastException rather than reaching the missing-id message.
            CardView musicTopShelfMainImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (musicTopShelfMainImageContainer == null) {
                break missingId;
            }

            id = R.id.top_shelf_controllers_container;
            ConstraintLayout topShelfControllersContainer = ViewBindings.findChildViewById(rootView, id);
            if (topShelfControllersContainer == null) {
                break missingId;
            }

            id = R.id.top_shelf_divider;
            ImageView topShelfDivider = ViewBindings.findChildViewById(rootView, id);
            if (topShelfDivider == null) {
                break missingId;
            }

            id = R.id.tv_music_top_shelf_title;
            CTVTextView tvMusicTopShelfTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicTopShelfTitle == null) {
                break missingId;
            }

            id = R.id.tv_play_pause_text;
            CTVTextView tvPlayPauseText = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayPauseText == null) {
                break missingId;
            }

            id = R.id.tv_stop_text;
            CTVTextView tvStopText = ViewBindings.findChildViewById(rootView, id);
            if (tvStopText == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list; several neighbouring
            // arguments share a type, so a swap would still compile.
            return new FragmentMusicTopShelfBinding((RelativeLayout) rootView, btnPlayPause, btnStop,
                    ivPlayPauseIcon, ivStopIcon, lblCurrentlyPlaying, musicFooterSubtitle,
                    musicTopShelfBackground, musicTopShelfMainImage, musicTopShelfMainImageContainer,
                    topShelfControllersContainer, topShelfDivider, tvMusicTopShelfTitle,
                    tvPlayPauseText, tvStopText);
        }
        // The name comes from the resources of the root view's context and has the form
        // package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
