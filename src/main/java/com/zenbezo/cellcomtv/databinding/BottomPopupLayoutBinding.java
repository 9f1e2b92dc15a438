/*
 * Binds the bottom popup layout by giving typed access to its button, content container, progress
 * bar, text, title and error-number text under a FrameLayout root. Both inflate overloads end in
 * bind, which resolves the six ids in a fixed order and then builds an immutable holder through
 * the private constructor. If any view is absent, bind throws instead of returning a partly filled
 * binding, so every public field can be used without null checks.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * Binding class for the {@code bottom_popup_layout} layout (root: {@link FrameLayout}).
 */
public final class BottomPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CTVTextView bottomPopupButton;

  @NonNull
  public final LinearLayout bottomPopupContentContainer;

  @NonNull
  public final CTVProgressBar bottomPopupProgressBar;

  @NonNull
  public final CTVTextView bottomPopupText;

  @NonNull
  public final CTVTextView bottomPopupTitle;

  @NonNull
  public final CTVTextView tvBottomPopupErrorNumber;

  /**
   * Only bind calls this, and only after all six lookups have returned non-null views.
   */
  private BottomPopupLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CTVTextView bottomPopupButton, @NonNull LinearLayout bottomPopupContentContainer,
      @NonNull CTVProgressBar bottomPopupProgressBar, @NonNull CTVTextView bottomPopupText,
      @NonNull CTVTextView bottomPopupTitle, @NonNull CTVTextView tvBottomPopupErrorNumber) {
    this.rootView = rootView;
    this.bottomPopupButton = bottomPopupButton;
    this.bottomPopupContentContainer = bottomPopupContentContainer;
    this.bottomPopupProgressBar = bottomPopupProgressBar;
    this.bottomPopupText = bottomPopupText;
    this.bottomPopupTitle = bottomPopupTitle;
    this.tvBottomPopupErrorNumber = tvBottomPopupErrorNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without parent-derived layout params; use the three-argument form to
    // size the popup against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the popup's root instead of the
    // parent, so bind searches the right tree and the FrameLayout cast holds.
    View root = inflater.inflate(R.layout.bottom_popup_layout, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPopupLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved so the error path can report it after a break.
    int id;
    // Any break skips the remaining lookups and the constructor call and jumps to the throw after
    // the block.
    missingId: {
      id = R.id.bottom_popup_button;
      CTVTextView bottomPopupButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopupButton == null) {
        break missingId;
      }

      id = R.id.bottom_popup_content_container;
      LinearLayout bottomPopupContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopupContentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_popup_progress_bar;
      CTVProgressBar bottomPopupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopupProgressBar == null) {
        break missingId;
      }

      id = R.id.bottom_popup_text;
      CTVTextView bottomPopupText = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopupText == null) {
        break missingId;
      }

      id = R.id.bottom_popup_title;
      CTVTextView bottomPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopupTitle == null) {
        break missingId;
      }

      // Last lookup. If the error-number view is the only one absent, the five earlier lookups
      // succeed and this break still prevents construction.
      id = R.id.tv_bottom_popup_error_number;
      CTVTextView tvBottomPopupErrorNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPopupErrorNumber == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error if the root is not a
      // FrameLayout.
      return new BottomPopupLayoutBinding((FrameLayout) rootView, bottomPopupButton,
          bottomPopupContentContainer, bottomPopupProgressBar, bottomPopupText, bottomPopupTitle,
          tvBottomPopupErrorNumber);
    }
    // Example: the button is found but the content container is not, so id equals
    // R.id.bottom_popup_content_container, the four later ids are never searched, and the message
    // names that container's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
