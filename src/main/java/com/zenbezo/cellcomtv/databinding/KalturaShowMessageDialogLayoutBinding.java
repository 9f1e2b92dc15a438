/*
 * Binds the kaltura_show_message_dialog_layout views to typed fields. inflate builds the view tree
 * and passes its root to bind, which looks up four child views by ID and throws naming the first
 * one that is missing. The root FrameLayout is exposed twice, through getRoot and as
 * purchaseLoginDialogBackground. That second field is taken by casting the root, not by a lookup,
 * so both always refer to the same view.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class KalturaShowMessageDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CTVTextView messageDialogCloseButton;

  @NonNull
  public final ImageView messageDialogPoster;

  @NonNull
  public final CTVTextView messageDialogSubtitle;

  @NonNull
  public final CTVTextView messageDialogTitle;

  /**
   * This is the same object as rootView, so a change made through either reference affects the one
   * view.
   */
  @NonNull
  public final FrameLayout purchaseLoginDialogBackground;

  private KalturaShowMessageDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CTVTextView messageDialogCloseButton, @NonNull ImageView messageDialogPoster,
      @NonNull CTVTextView messageDialogSubtitle, @NonNull CTVTextView messageDialogTitle,
      @NonNull FrameLayout purchaseLoginDialogBackground) {
    this.rootView = rootView;
    this.messageDialogCloseButton = messageDialogCloseButton;
    this.messageDialogPoster = messageDialogPoster;
    this.messageDialogSubtitle = messageDialogSubtitle;
    this.messageDialogTitle = messageDialogTitle;
    this.purchaseLoginDialogBackground = purchaseLoginDialogBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KalturaShowMessageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KalturaShowMessageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and attaching is done by hand below, so the returned view is the new
    // root and not parent. Passing parent still lets the root's layout parameters resolve against
    // it.
    View root = inflater.inflate(R.layout.kaltura_show_message_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KalturaShowMessageDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id set to the ID just tried, so the shared throw below
    // reports the right view.
    missingId: {
      id = R.id.message_dialog_close_button;
      CTVTextView messageDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.message_dialog_poster;
      ImageView messageDialogPoster = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPoster == null) {
        break missingId;
      }

      id = R.id.message_dialog_subtitle;
      CTVTextView messageDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.message_dialog_title;
      CTVTextView messageDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogTitle == null) {
        break missingId;
      }

      // There is no lookup here: this field is the root view itself, so it cannot be missing and
      // needs no null check.
      FrameLayout purchaseLoginDialogBackground = (FrameLayout) rootView;

      return new KalturaShowMessageDialogLayoutBinding((FrameLayout) rootView,
          messageDialogCloseButton, messageDialogPoster, messageDialogSubtitle, messageDialogTitle,
          purchaseLoginDialogBackground);
    }
    // This line is reached only when a lookup broke out, and id then names the missing view. For
    // example, if the close button was found but the poster was not, the message names
    // message_dialog_poster.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
