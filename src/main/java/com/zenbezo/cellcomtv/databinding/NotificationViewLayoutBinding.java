/*
 * Attaches the notification_view_layout views straight into a caller-supplied parent and keeps
 * typed references to four text views: details and dismiss buttons, a description and a title.
 * Here the parent itself serves as the root, so getRoot returns the parent and bind searches all
 * of its children.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class NotificationViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CTVTextView notificationDetailsButton;

  @NonNull
  public final CTVTextView notificationDismissButton;

  @NonNull
  public final CTVTextView notificationViewDescription;

  @NonNull
  public final CTVTextView notificationViewTitle;

  private NotificationViewLayoutBinding(@NonNull View rootView,
      @NonNull CTVTextView notificationDetailsButton,
      @NonNull CTVTextView notificationDismissButton,
      @NonNull CTVTextView notificationViewDescription,
      @NonNull CTVTextView notificationViewTitle) {
    this.rootView = rootView;
    this.notificationDetailsButton = notificationDetailsButton;
    this.notificationDismissButton = notificationDismissButton;
    this.notificationViewDescription = notificationViewDescription;
    this.notificationViewTitle = notificationViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The nullness annotation is not enforced at run time, so a null argument is rejected here
    // with a named exception before inflate would run.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views to parent directly.
    // bind then receives parent, since no separate root view is returned to use.
    inflater.inflate(R.layout.notification_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NotificationViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // Children of parent are searched in order. A view already in parent with one of these ids,
    // added before this inflate, would be found instead of the new one.
    missingId: {
      id = R.id.notification_details_button;
      CTVTextView notificationDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationDetailsButton == null) {
        break missingId;
      }

      id = R.id.notification_dismiss_button;
      CTVTextView notificationDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationDismissButton == null) {
        break missingId;
      }

      id = R.id.notification_view_description;
      CTVTextView notificationViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationViewDescription == null) {
        break missingId;
      }

      id = R.id.notification_view_title;
      CTVTextView notificationViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationViewTitle == null) {
        break missingId;
      }

      return new NotificationViewLayoutBinding(rootView, notificationDetailsButton,
          notificationDismissButton, notificationViewDescription, notificationViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
