/*
 * Holds typed references to the twenty-one views of the k_view_tab_bar_card layout, whose root is
 * a FrameLayout. inflate creates the tree and passes it to bind. bind finds every required child
 * by ID in a fixed order and fails on the first one that is absent. The root is exposed twice:
 * through getRoot and through the kTabBarCardMainLayout field, which bind fills by casting the
 * root rather than by searching for it. Callers only read the final public fields; nothing in the
 * class changes them after construction.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CacheableImageView;

/**
 * Built only through bind because the constructor is private; a binding therefore never exists
 * with a null field.
 */
public final class KViewTabBarCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CacheableImageView ivCategoryImage;

  @NonNull
  public final CTVTextView ivCategoryImageNewIcon;

  /**
   * Always the very same object as rootView, because bind assigns it by casting the root instead
   * of looking it up by ID.
   */
  @NonNull
  public final FrameLayout kTabBarCardMainLayout;

  @NonNull
  public final ImageView leftDrawable;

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

  @NonNull
  public final FrameLayout textContainer;

  /**
   * Receives views already found and null-checked by bind, in the same order as the field
   * declarations.
   */
  private KViewTabBarCardBinding(@NonNull FrameLayout rootView,
      @NonNull CacheableImageView ivCategoryImage, @NonNull CTVTextView ivCategoryImageNewIcon,
      @NonNull FrameLayout kTabBarCardMainLayout, @NonNull ImageView leftDrawable,
      @NonNull ImageView leftDrawableInvisible, @NonNull ImageView leftMainDrawable,
      @NonNull ImageView rightDrawable, @NonNull ImageView rightDrawableInvisible,
      @NonNull RelativeLayout tabBarCardImageLayout,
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
      @NonNull CTVTextView tabBarCardVolumeTextViewRegular, @NonNull FrameLayout textContainer) {
    // rootView and kTabBarCardMainLayout receive the same FrameLayout, so code may use either to
    // reach the card's outer layout.
    this.rootView = rootView;
    this.ivCategoryImage = ivCategoryImage;
    this.ivCategoryImageNewIcon = ivCategoryImageNewIcon;
    this.kTabBarCardMainLayout = kTabBarCardMainLayout;
    this.leftDrawable = leftDrawable;
    this.leftDrawableInvisible = leftDrawableInvisible;
    this.leftMainDrawable = leftMainDrawable;
    this.rightDrawable = rightDrawable;
    this.rightDrawableInvisible = rightDrawableInvisible;
    this.tabBarCardImageLayout = tabBarCardImageLayout;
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
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, which is also what the kTabBarCardMainLayout
    // field points at.
    return rootView;
  }

  @NonNull
  public static KViewTabBarCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root is left detached and without layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KViewTabBarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params suited to that
    // parent. It still leaves adding the root to the caller's flag below.
    View root = inflater.inflate(R.layout.k_view_tab_bar_card, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation succeeds, and bind runs on the root whether it was
      // attached or not.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KViewTabBarCardBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the last ID tried, which
    // is the missing one.
    int id;
    // Every lookup either continues to the next one or breaks out of this block. Only a full pass
    // reaches the return inside, so any exit through the block's end means a view was missing.
    missingId: {
      // Lookups run in this order, so when several views are absent the error names only the
      // first. For example, if both iv_category_image and text_container are missing, only
      // iv_category_image is reported.
      id = R.id.iv_category_image;
      CacheableImageView ivCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryImage == null) {
        break missingId;
      }

      id = R.id.iv_category_image_new_icon;
      CTVTextView ivCategoryImageNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryImageNewIcon == null) {
        break missingId;
      }

      // The root needs no lookup: it is cast directly, so this step cannot fail with the
      // missing-view error, only with a ClassCastException if the root is not a FrameLayout.
      FrameLayout kTabBarCardMainLayout = (FrameLayout) rootView;

      // The lookups for the visible and invisible left and right drawables are independent; each
      // one must be present on its own for bind to succeed.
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

      // The notification circle is typed as a ConstraintLayout, and the notification text view is
      // found separately. Holding the circle does not imply holding its text.
      id = R.id.tab_bar_card_notification_circle;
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

      // The volume views are looked up like the others. A layout without them fails to bind even
      // if the card never shows a volume state.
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

      // Last required lookup; once text_container is found, all twenty children are known to be
      // non-null.
      id = R.id.text_container;
      FrameLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root is cast again here for the rootView parameter. Together with the earlier cast,
      // this gives the constructor the same object twice.
      return new KViewTabBarCardBinding((FrameLayout) rootView, ivCategoryImage,
          ivCategoryImageNewIcon, kTabBarCardMainLayout, leftDrawable, leftDrawableInvisible,
          leftMainDrawable, rightDrawable, rightDrawableInvisible, tabBarCardImageLayout,
          tabBarCardNotificationCircle, tabBarCardNotificationTextView, tabBarCardRegularLayout,
          tabBarCardTextViewBold, tabBarCardTextViewBoldContainer, tabBarCardTextViewRegular,
          tabBarCardTextViewRegularContainer, tabBarCardVolumeAnimationImageView,
          tabBarCardVolumeLayout, tabBarCardVolumeTextViewBold, tabBarCardVolumeTextViewRegular,
          textContainer);
    }
    // Reached only through a break. The ID left in id is turned into its resource name so that the
    // message points to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
