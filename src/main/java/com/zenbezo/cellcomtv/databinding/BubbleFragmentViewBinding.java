/*
 * Binds the bubble fragment layout by exposing its button, two image views, a black opacity
 * overlay and an inner card layout under a ConstraintLayout root. Both inflate overloads pass the
 * fresh root to bind, which finds the five views by id in declaration order and either builds the
 * immutable holder or throws naming the first id it could not find.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Binding class for the {@code bubble_fragment_view} layout (root: {@link ConstraintLayout}).
 */
public final class BubbleFragmentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView bubbleButton;

  @NonNull
  public final ImageView bubbleCardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout mainOpacityBlack;

  @NonNull
  public final ConstraintLayout vodCardMainLayoutBubble;

  /**
   * Reachable only from bind, so each field it sets is non-null for the life of the binding.
   */
  private BubbleFragmentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView bubbleButton, @NonNull ImageView bubbleCardView,
      @NonNull ImageView imageView, @NonNull LinearLayout mainOpacityBlack,
      @NonNull ConstraintLayout vodCardMainLayoutBubble) {
    this.rootView = rootView;
    this.bubbleButton = bubbleButton;
    this.bubbleCardView = bubbleCardView;
    this.imageView = imageView;
    this.mainOpacityBlack = mainOpacityBlack;
    this.vodCardMainLayoutBubble = vodCardMainLayoutBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root; a non-null parent only
    // contributes layout params, and addView below performs any attach.
    View root = inflater.inflate(R.layout.bubble_fragment_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleFragmentViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup and skips the rest of the block, including the
    // return.
    missingId: {
      id = R.id.bubble_button;
      CTVTextView bubbleButton = ViewBindings.findChildViewById(rootView, id);
      if (bubbleButton == null) {
        break missingId;
      }

      id = R.id.bubble_card_view;
      ImageView bubbleCardView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleCardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.main_opacity_black;
      LinearLayout mainOpacityBlack = ViewBindings.findChildViewById(rootView, id);
      if (mainOpacityBlack == null) {
        break missingId;
      }

      // This inner ConstraintLayout is found by id under the root and is a separate view from the
      // ConstraintLayout returned by getRoot.
      id = R.id.vod_card_main_layout_bubble;
      ConstraintLayout vodCardMainLayoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (vodCardMainLayoutBubble == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new BubbleFragmentViewBinding((ConstraintLayout) rootView, bubbleButton, bubbleCardView,
          imageView, mainOpacityBlack, vodCardMainLayoutBubble);
    }
    // Example: if main_opacity_black is absent, the three earlier views resolved, id is
    // R.id.main_opacity_black, and vod_card_main_layout_bubble is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
