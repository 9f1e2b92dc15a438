/*
 * Binds the custom_view_settings_row layout: an image, a title text, a value text and a top
 * divider under a ConstraintLayout root. The two inflate methods create the tree and pass it to
 * bind. bind looks up the four children in the order of the fields and returns a binding only if
 * all exist. Otherwise it throws NullPointerException with the first missing id's resource name.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class CustomViewSettingsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CTVTextView settingTitle;

  @NonNull
  public final CTVTextView textValue;

  /**
   * Typed as a plain View, so any view class carrying the topDivider id is accepted and no cast
   * can fail for it.
   */
  @NonNull
  public final View topDivider;

  /**
   * Private; bind is the only caller, and it calls only after its four null checks pass.
   */
  private CustomViewSettingsRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull CTVTextView settingTitle, @NonNull CTVTextView textValue,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.image = image;
    this.settingTitle = settingTitle;
    this.textValue = textValue;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so the returned tree is detached and has no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_view_settings_row, parent, false);
    // A true attachToParent with a null parent throws from addView, since the inflate call above
    // never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewSettingsRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run image, settingTitle, textValue, topDivider. Only the first missing one is
      // reported, so fixing it can reveal another on the next run.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      CTVTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.textValue;
      CTVTextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new CustomViewSettingsRowBinding((ConstraintLayout) rootView, image, settingTitle,
          textValue, topDivider);
    }
    // Only the breaks above lead here. For a row whose layout lacks textValue, id still equals
    // that constant, and the message ends with its full resource name, which ends in id/textValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
