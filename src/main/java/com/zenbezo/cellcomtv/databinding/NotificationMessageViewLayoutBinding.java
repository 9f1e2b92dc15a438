/*
 * Binds the notification_message_view_layout layout, a FrameLayout holding an icon ImageView and a
 * title text view. inflate creates the root, and bind finds both children by id, so the binding
 * exists only when both are present.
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

public final class NotificationMessageViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final CTVTextView messageTitle;

  private NotificationMessageViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView messageIcon, @NonNull CTVTextView messageTitle) {
    this.rootView = rootView;
    this.messageIcon = messageIcon;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMessageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMessageViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new FrameLayout, not the parent, because attachToRoot is false. addView then
    // attaches it only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.notification_message_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMessageViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // There are only two lookups. A layout missing both message_icon and message_title is reported
    // as missing message_icon, since id is still set to it when the first check breaks out.
    missingId: {
      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_title;
      CTVTextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root element must be that type or a
      // subclass.
      return new NotificationMessageViewLayoutBinding((FrameLayout) rootView, messageIcon,
          messageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
