/*
 * Binds the view_tab_bar_card layout to typed fields covering its image views, text views, nested
 * layouts and a spacer. inflate creates a detached root, optionally adds it to a parent, and
 * passes it to bind. bind resolves twenty-one child ids one after another in a fixed order and
 * stops at the first missing one with a NullPointerException naming that id. Otherwise it builds
 * an instance whose FrameLayout root also fills tabBarCardMainLayout.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CacheableImageView;

public final class ViewTabBarCardBinding implements ViewBinding {
    /**
     * Returned by getRoot and also stored as tabBarCardMainLayout, because bind uses the cast root
     * for both.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as CacheableImageView, so the view under iv_category_image must be that class or a
     * subclass. A plain ImageView there fails the cast in bind.
     */
    @NonNull
    public final CacheableImageView ivCategoryImage;

    @NonNull
    public final CTVTextView ivCategoryImageNewIcon;

    @NonNull
    public final ImageView leftDrawable;

    /**
     * leftDrawableInvisible and rightDrawableInvisible are separate views from leftDrawable and
     * rightDrawable, and each is looked up under its own id.
     */
    @NonNull
    public final ImageView leftDrawableInvisible;

    @NonNull
    public final ImageView leftMainDrawable;

    @NonNull
    public final ImageView rightDrawable;

    @NonNull
    public final ImageView rightDrawableInvisible;

    @NonNull
    public final RelativeLayout tabBarCardImageLayout;

    /**
     * Not found by id. bind assigns the root itself, so this is the same FrameLayout that getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout tabBarCardMainLayout;

    @NonNull
    public final ConstraintLayout tabBarCardNotificationCircle;

    @NonNull
    public final CTVTextView tabBarCardNotificationTextView;

    @NonNull
    public final RelativeLayout tabBarCardRegularLayout;

    @NonNull
    public final CTVTextView tabBarCardTextViewBold;

    @NonNull
    public final LinearLayout tabBarCardTextViewBoldContainer;

    @NonNull
    public final CTVTextView tabBarCardTextViewRegular;

    @NonNull
    public final LinearLayout tabBarCardTextViewRegularContainer;

    @NonNull
    public final ImageView tabBarCardVolumeAnimationImageView;

    @NonNull
    public final RelativeLayout tabBarCardVolumeLayout;

    @NonNull
    public final CTVTextView tabBarCardVolumeTextViewBold;

    @NonNull
    public final CTVTextView tabBarCardVolumeTextViewRegular;

    /**
     * A Space takes layout room without drawing, yet bind still requires one under tab_bar_space.
     */
    @NonNull
    public final Space tabBarSpace;

    @NonNull
    public final FrameLayout textContainer;

    /**
     * Private. bind is the only caller, and it passes the root twice, as rootView and as
     * tabBarCardMainLayout.
     */
    private ViewTabBarCardBinding(@NonNull FrameLayout rootView,
            @NonNull CacheableImageView ivCategoryImage,
            @NonNull CTVTextView ivCategoryImageNewIcon, @NonNull ImageView leftDrawable,
            @NonNull ImageView leftDrawableInvisible, @NonNull ImageView leftMainDrawable,
            @NonNull ImageView rightDrawable, @NonNull ImageView rightDrawableInvisible,
            @NonNull RelativeLayout tabBarCardImageLayout,
            @NonNull FrameLayout tabBarCardMainLayout,
            @NonNull ConstraintLayout tabBarCardNotificationCircle,
            @NonNull CTVTextView tabBarCardNotificationTextView,
            @NonNull RelativeLayout tabBarCardRegularLayout,
            @NonNull CTVTextView tabBarCardTextViewBold,
            @NonNull LinearLayout tabBarCardTextViewBoldContainer,
            @NonNull CTVTextView tabBarCardTextViewRegular,
            @NonNull LinearLayout tabBarCardTextViewRegularContainer,
            @NonNull ImageView tabBarCardVolumeAnimationImageView,
            @NonNull RelativeLayout tabBarCardVolumeLayout,
            @NonNull CTVTextView tabBarCardVolumeTextViewBold,
            @NonNull CTVTextView tabBarCardVolumeTextViewRegular, @NonNull Space tabBarSpace,
            @NonNull FrameLayout textContainer) {
        this.rootView = rootView;
        this.ivCategoryImage = ivCategoryImage;
        this.ivCategoryImageNewIcon = ivCategoryImageNewIcon;
        this.leftDrawable = leftDrawable;
        this.leftDrawableInvisible = leftDrawableInvisible;
        this.leftMainDrawable = leftMainDrawable;
        this.rightDrawable = rightDrawable;
        this.rightDrawableInvisible = rightDrawableInvisible;
        this.tabBarCardImageLayout = tabBarCardImageLayout;
        this.tabBarCardMainLayout = tabBarCardMainLayout;
        this.tabBarCardNotificationCircle = tabBarCardNotificationCircle;
        this.tabBarCardNotificationTextView = tabBarCardNotificationTextView;
        this.tabBarCardRegularLayout = tabBarCardRegularLayout;
        this.tabBarCardTextViewBold = tabBarCardTextViewBold;
        this.tabBarCardTextViewBoldContainer = tabBarCardTextViewBoldContainer;
        this.tabBarCardTextViewRegular = tabBarCardTextViewRegular;
        this.tabBarCardTextViewRegularContainer = tabBarCardTextViewRegularContainer;
        this.tabBarCardVolumeAnimationImageView = tabBarCardVolumeAnimationImageView;
        this.tabBarCardVolumeLayout = tabBarCardVolumeLayout;
        this.tabBarCardVolumeTextViewBold = tabBarCardVolumeTextViewBold;
        this.tabBarCardVolumeTextViewRegular = tabBarCardVolumeTextViewRegular;
        this.tabBarSpace = tabBarSpace;
        this.textContainer = textContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params have no parent to be resolved against,
     * and the root is left unattached.
     */
    @NonNull
    public static ViewTabBarCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches afterwards by addView. This way bind
     * receives the card root itself, not the parent the inflater would return when attaching. A
     * null parent with attachToParent true throws at addView.
     */
    @NonNull
    public static ViewTabBarCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_tab_bar_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the same root whether or not it was just attached, so its lookups see the
        // same subtree either way.
        return bind(root);
    }

    /**
     * None of the views are optional. Any of the twenty-one ids missing from the inflated layout
     * makes bind throw instead of returning a partial binding.
     */
    @NonNull
    public static ViewTabBarCardBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup names it in the exception.
        int id;
        // Each failed check breaks out of this block. Only the final return lies inside it, so the
        // code after the block runs exactly when a lookup has failed.
        missingId: {
            id = R.id.iv_category_image;
            // The found view is cast to the declared type at assignment. If the id exists but
            // holds another class, a ClassCastException is thrown rather than the
            // NullPointerException below.
            CacheableImageView ivCategoryImage = ViewBindings.findChildViewById(rootView, id);
            if (ivCategoryImage == null) {
                break missingId;
            }

            id = R.id.iv_category_image_new_icon;
            CTVTextView ivCategoryImageNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCategoryImageNewIcon == null) {
                break missingId;
            }

            id = R.id.left_drawable;
            ImageView leftDrawable = ViewBindings.findChildViewById(rootView, id);
            if (leftDrawable == null) {
                break missingId;
            }

            id = R.id.left_drawable_invisible;
            ImageView leftDrawableInvisible = ViewBindings.findChildViewById(rootView, id);
            if (leftDrawableInvisible == null) {
                break missingId;
            }

            id = R.id.left_main_drawable;
            ImageView leftMainDrawable = ViewBindings.findChildViewById(rootView, id);
            if (leftMainDrawable == null) {
                break missingId;
            }

            id = R.id.right_drawable;
            ImageView rightDrawable = ViewBindings.findChildViewById(rootView, id);
            if (rightDrawable == null) {
                break missingId;
            }

            id = R.id.right_drawable_invisible;
            ImageView rightDrawableInvisible = ViewBindings.findChildViewById(rootView, id);
            if (rightDrawableInvisible == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_image_layout;
            RelativeLayout tabBarCardImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardImageLayout == null) {
                break missingId;
            }

            // The root fills this field by cast, because findChildViewById looks only below the
            // root. This step assigns no id, so a failure in the next lookup still reports
            // tab_bar_card_notification_circle.
            FrameLayout tabBarCardMainLayout = (FrameLayout) rootView;

            id = R.id.tab_bar_card_notification_circle;
            // The cast requires a ConstraintLayout or a subclass under this id, even though the
            // root is a FrameLayout.
            ConstraintLayout tabBarCardNotificationCircle = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardNotificationCircle == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_notification_text_view;
            CTVTextView tabBarCardNotificationTextView = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardNotificationTextView == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_regular_layout;
            RelativeLayout tabBarCardRegularLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardRegularLayout == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_text_view_bold;
            CTVTextView tabBarCardTextViewBold = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardTextViewBold == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_text_view_bold_container;
            LinearLayout tabBarCardTextViewBoldContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardTextViewBoldContainer == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_text_view_regular;
            CTVTextView tabBarCardTextViewRegular = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardTextViewRegular == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_text_view_regular_container;
            LinearLayout tabBarCardTextViewRegularContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardTextViewRegularContainer == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_volume_animation_image_view;
            ImageView tabBarCardVolumeAnimationImageView = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardVolumeAnimationImageView == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_volume_layout;
            RelativeLayout tabBarCardVolumeLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardVolumeLayout == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_volume_text_view_bold;
            CTVTextView tabBarCardVolumeTextViewBold = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardVolumeTextViewBold == null) {
                break missingId;
            }

            id = R.id.tab_bar_card_volume_text_view_regular;
            CTVTextView tabBarCardVolumeTextViewRegular = ViewBindings.findChildViewById(rootView, id);
            if (tabBarCardVolumeTextViewRegular == null) {
                break missingId;
            }

            id = R.id.tab_bar_space;
            // The spacer is looked up like any other view, so removing it from the layout makes
            // bind fail.
            Space tabBarSpace = ViewBindings.findChildViewById(rootView, id);
            if (tabBarSpace == null) {
                break missingId;
            }

            id = R.id.text_container;
            // Last lookup, so its id is the one reported when only the text container is absent.
            FrameLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups returned non-null. The root was already
            // cast to FrameLayout above, so this cast cannot fail when reached.
            return new ViewTabBarCardBinding((FrameLayout) rootView, ivCategoryImage,
                    ivCategoryImageNewIcon, leftDrawable, leftDrawableInvisible, leftMainDrawable,
                    rightDrawable, rightDrawableInvisible, tabBarCardImageLayout, tabBarCardMainLayout,
                    tabBarCardNotificationCircle, tabBarCardNotificationTextView,
                    tabBarCardRegularLayout, tabBarCardTextViewBold, tabBarCardTextViewBoldContainer,
                    tabBarCardTextViewRegular, tabBarCardTextViewRegularContainer,
                    tabBarCardVolumeAnimationImageView, tabBarCardVolumeLayout,
                    tabBarCardVolumeTextViewBold, tabBarCardVolumeTextViewRegular, tabBarSpace,
                    textContainer);
        }
        // Example: if only tab_bar_space is missing, every earlier lookup succeeded and id holds
        // R.id.tab_bar_space. getResourceName then yields that resource's full name for the
        // message, and it throws Resources.NotFoundException for an id it cannot resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
