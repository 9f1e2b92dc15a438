/*
 * Binds an icon and a title that the view_google_button layout inflates directly into an existing
 * parent, which then serves as the root. There is no detached inflate: the only ways in are
 * inflate with a non-null parent, or bind on a view that already contains both children.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class ViewGoogleButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView googleButtonIcon;

  @NonNull
  public final CTVTextView googleButtonTitle;

  private ViewGoogleButtonBinding(@NonNull View rootView, @NonNull ImageView googleButtonIcon,
      @NonNull CTVTextView googleButtonTitle) {
    this.rootView = rootView;
    this.googleButtonIcon = googleButtonIcon;
    this.googleButtonTitle = googleButtonTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Fails fast with the message parent before inflating. The two-argument inflater call attaches
   * the inflated views to parent, and bind then searches parent for them.
   */
  @NonNull
  public static ViewGoogleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_google_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGoogleButtonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The icon is checked before the title, so when both are missing the error names
    // google_button_icon.
    missingId: {
      id = R.id.google_button_icon;
      ImageView googleButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleButtonIcon == null) {
        break missingId;
      }

      id = R.id.google_button_title;
      CTVTextView googleButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (googleButtonTitle == null) {
        break missingId;
      }

      // rootView is kept without a cast, so getRoot returns whatever view was given to bind.
      return new ViewGoogleButtonBinding(rootView, googleButtonIcon, googleButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
