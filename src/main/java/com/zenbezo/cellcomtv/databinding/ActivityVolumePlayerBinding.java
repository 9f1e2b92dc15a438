/*
 * Wraps the activity_volume_player layout. It holds the root RelativeLayout, also exposed as
 * volumePlayerActivity, plus a favorites button with its icon and label, a list container, an
 * inner RelativeLayout container and a CTVVolumeTrickPlay view. Both inflate overloads end in
 * bind, which looks up the six children in order and throws on the first one missing, so a
 * returned instance has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.volume.CTVVolumeTrickPlay;

public final class ActivityVolumePlayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * addToFavoritesButton, ivAddToFavorites and tvAddToFavorites are three separate views, each
     * found under its own id rather than derived from one another.
     */
    @NonNull
    public final LinearLayout addToFavoritesButton;

    @NonNull
    public final ImageView ivAddToFavorites;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final CTVTextView tvAddToFavorites;

    @NonNull
    public final RelativeLayout volumePlayerActivity;

    @NonNull
    public final RelativeLayout volumePlayerContainer;

    @NonNull
    public final CTVVolumeTrickPlay volumeTrickPlay;

    private ActivityVolumePlayerBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout addToFavoritesButton, @NonNull ImageView ivAddToFavorites,
            @NonNull LinearLayout listContainer, @NonNull CTVTextView tvAddToFavorites,
            @NonNull RelativeLayout volumePlayerActivity,
            @NonNull RelativeLayout volumePlayerContainer,
            @NonNull CTVVolumeTrickPlay volumeTrickPlay) {
        this.rootView = rootView;
        this.addToFavoritesButton = addToFavoritesButton;
        this.ivAddToFavorites = ivAddToFavorites;
        this.listContainer = listContainer;
        this.tvAddToFavorites = tvAddToFavorites;
        this.volumePlayerActivity = volumePlayerActivity;
        this.volumePlayerContainer = volumePlayerContainer;
        this.volumeTrickPlay = volumeTrickPlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVolumePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVolumePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the inflater returns the new root. The later addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_volume_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVolumePlayerBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message.
        int id;
        // Every lookup sets id first, so a break carries the id of the missing view. For example,
        // if list_container is absent, id holds it, the button and icon have already been found,
        // and tv_add_to_favorites is never searched.
        missingId: {
            id = R.id.add_to_favorites_button;
            LinearLayout addToFavoritesButton = ViewBindings.findChildViewById(rootView, id);
            if (addToFavoritesButton == null) {
                break missingId;
            }

            id = R.id.iv_add_to_favorites;
            ImageView ivAddToFavorites = ViewBindings.findChildViewById(rootView, id);
            if (ivAddToFavorites == null) {
                break missingId;
            }

            id = R.id.list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.tv_add_to_favorites;
            CTVTextView tvAddToFavorites = ViewBindings.findChildViewById(rootView, id);
            if (tvAddToFavorites == null) {
                break missingId;
            }

            // volumePlayerActivity is the root itself, cast instead of looked up because
            // findChildViewById searches only below the root. It sits between the lookups but
            // cannot fail the null check, only the cast.
            RelativeLayout volumePlayerActivity = (RelativeLayout) rootView;

            id = R.id.volume_player_container;
            RelativeLayout volumePlayerContainer = ViewBindings.findChildViewById(rootView, id);
            if (volumePlayerContainer == null) {
                break missingId;
            }

            // The found view is assigned to CTVVolumeTrickPlay without a check in this method, so
            // a different view class under this id fails with ClassCastException.
            id = R.id.volume_trick_play;
            CTVVolumeTrickPlay volumeTrickPlay = ViewBindings.findChildViewById(rootView, id);
            if (volumeTrickPlay == null) {
                break missingId;
            }

            return new ActivityVolumePlayerBinding((RelativeLayout) rootView, addToFavoritesButton,
                    ivAddToFavorites, listContainer, tvAddToFavorites, volumePlayerActivity,
                    volumePlayerContainer, volumeTrickPlay);
        }
        // Reached only after a break. The numeric id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
