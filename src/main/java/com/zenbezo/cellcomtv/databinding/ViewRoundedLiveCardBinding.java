/*
 * Binds the views of the view_rounded_live_card layout to typed final fields, so callers reach
 * each child without looking it up themselves. An instance comes from inflate, which inflates the
 * layout and passes its root to bind, or from bind called directly on a root that is already
 * inflated. bind resolves each required child id in a fixed order and builds the object only when
 * every one is found. The first missing id ends the work with a NullPointerException that names
 * it. The zap-number child is wrapped in its own ChannelZapNumberViewBinding instead of being kept
 * as a bare view.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewRoundedLiveCardBinding implements ViewBinding {
    /**
     * Returned by getRoot, and it is the same object as roundCardViewMainLayout, because bind
     * casts the root to fill both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardLayoutForFocusBack;

    /**
     * Holds a nested binding rather than a view, so that child's views are reached through that
     * binding's fields.
     */
    @NonNull
    public final ChannelZapNumberViewBinding channelZapNumberCl;

    @NonNull
    public final LinearLayout llDetailsContainer;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final CTVTextView mainTextCardView;

    @NonNull
    public final CTVTextView mainTextCardViewSubtitle;

    @NonNull
    public final CTVSeekBar progressBar;

    @NonNull
    public final ConstraintLayout roundCardViewMainLayout;

    @NonNull
    public final ImageView roundedCardFocusedViewLayout;

    @NonNull
    public final CardView roundedCardViewLayout;

    /**
     * Found by id below the root, so it is a different view from roundCardViewMainLayout despite
     * the near-identical name.
     */
    @NonNull
    public final ConstraintLayout roundedCardViewMainLayout;

    @NonNull
    public final CTVTextView tvCurrentlyWatch;

    /**
     * Private, so instances come only from bind, which supplies every argument non-null.
     */
    private ViewRoundedLiveCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardLayoutForFocusBack,
            @NonNull ChannelZapNumberViewBinding channelZapNumberCl,
            @NonNull LinearLayout llDetailsContainer, @NonNull ImageView mainImage,
            @NonNull CTVTextView mainTextCardView, @NonNull CTVTextView mainTextCardViewSubtitle,
            @NonNull CTVSeekBar progressBar, @NonNull ConstraintLayout roundCardViewMainLayout,
            @NonNull ImageView roundedCardFocusedViewLayout,
            @NonNull CardView roundedCardViewLayout,
            @NonNull ConstraintLayout roundedCardViewMainLayout,
            @NonNull CTVTextView tvCurrentlyWatch) {
        this.rootView = rootView;
        this.cardLayoutForFocusBack = cardLayoutForFocusBack;
        this.channelZapNumberCl = channelZapNumberCl;
        this.llDetailsContainer = llDetailsContainer;
        this.mainImage = mainImage;
        this.mainTextCardView = mainTextCardView;
        this.mainTextCardViewSubtitle = mainTextCardViewSubtitle;
        this.progressBar = progressBar;
        this.roundCardViewMainLayout = roundCardViewMainLayout;
        this.roundedCardFocusedViewLayout = roundedCardFocusedViewLayout;
        this.roundedCardViewLayout = roundedCardViewLayout;
        this.roundedCardViewMainLayout = roundedCardViewMainLayout;
        this.tvCurrentlyWatch = tvCurrentlyWatch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRoundedLiveCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachToRoot always false, so it only shapes the root's
     * layout params and inflate returns the card root itself. Attaching, when asked for, is done
     * afterwards by addView. With attachToParent true and a null parent, addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ViewRoundedLiveCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_rounded_live_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRoundedLiveCardBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup names it in the exception.
        int id;
        // Each failed lookup breaks out of this labelled block, which skips the constructor call
        // and falls through to the exception code after the block.
        missingId: {
            id = R.id.card_layout_for_focus_back;
            // findChildViewById searches below rootView, and its result is cast to the declared
            // type at assignment. A view of another class under this id therefore fails with a
            // ClassCastException rather than the NullPointerException below.
            ConstraintLayout cardLayoutForFocusBack = ViewBindings.findChildViewById(rootView, id);
            if (cardLayoutForFocusBack == null) {
                break missingId;
            }

            id = R.id.channel_zap_number_cl;
            View channelZapNumberCl = ViewBindings.findChildViewById(rootView, id);
            if (channelZapNumberCl == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind leaves this method before the remaining ids
            // here are checked.
            ChannelZapNumberViewBinding binding_channelZapNumberCl = ChannelZapNumberViewBinding.bind(channelZapNumberCl);

            id = R.id.ll_details_container;
            LinearLayout llDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llDetailsContainer == null) {
                break missingId;
            }

            id = R.id.main_image;
            ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = R.id.main_text_card_view;
            CTVTextView mainTextCardView = ViewBindings.findChildViewById(rootView, id);
            if (mainTextCardView == null) {
                break missingId;
            }

            id = R.id.main_text_card_view_subtitle;
            CTVTextView mainTextCardViewSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTextCardViewSubtitle == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            CTVSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only
            // below the root. A root that is not a ConstraintLayout fails here with a
            // ClassCastException, after seven lookups have already succeeded.
            ConstraintLayout roundCardViewMainLayout = (ConstraintLayout) rootView;

            id = R.id.rounded_card_focused_view_layout;
            ImageView roundedCardFocusedViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundedCardFocusedViewLayout == null) {
                break missingId;
            }

            id = R.id.rounded_card_view_layout;
            CardView roundedCardViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundedCardViewLayout == null) {
                break missingId;
            }

            id = R.id.rounded_card_view_main_layout;
            ConstraintLayout roundedCardViewMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundedCardViewMainLayout == null) {
                break missingId;
            }

            id = R.id.tv_currently_watch;
            CTVTextView tvCurrentlyWatch = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentlyWatch == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null, so every field of the result
            // is non-null.
            return new ViewRoundedLiveCardBinding((ConstraintLayout) rootView,
                    cardLayoutForFocusBack, binding_channelZapNumberCl, llDetailsContainer,
                    mainImage, mainTextCardView, mainTextCardViewSubtitle, progressBar,
                    roundCardViewMainLayout, roundedCardFocusedViewLayout, roundedCardViewLayout,
                    roundedCardViewMainLayout, tvCurrentlyWatch);
        }
        // id still holds the value assigned just before the failing lookup. For example, it holds
        // R.id.main_image if the image is absent. getResourceName turns that into a
        // package:type/name string and throws Resources.NotFoundException for an id it cannot
        // resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
