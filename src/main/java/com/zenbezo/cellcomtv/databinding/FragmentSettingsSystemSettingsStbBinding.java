/*
 * Binds the fragment_settings_system_settings_stb layout, which has a ConstraintLayout root
 * holding four CTVSettingsRow rows (androidTVSettings, appRestart, connectRcu, notifications) and
 * a plain bottomDivider view. inflate creates the tree and hands its root to bind. bind checks the
 * five children one by one and throws a NullPointerException naming the first missing id. As a
 * result, every field of a returned binding refers to a live view in the same tree as getRoot.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVSettingsRow;

public final class FragmentSettingsSystemSettingsStbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVSettingsRow androidTVSettings;

  /**
   * Shares its id with the row in FragmentSettingsSystemSettingsBinding, so R.id.appRestart
   * resolves in both layouts.
   */
  @NonNull
  public final CTVSettingsRow appRestart;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CTVSettingsRow connectRcu;

  @NonNull
  public final CTVSettingsRow notifications;

  /**
   * Private; bind is the single place that creates instances, once all five views are found.
   */
  private FragmentSettingsSystemSettingsStbBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVSettingsRow androidTVSettings, @NonNull CTVSettingsRow appRestart,
      @NonNull View bottomDivider, @NonNull CTVSettingsRow connectRcu,
      @NonNull CTVSettingsRow notifications) {
    this.rootView = rootView;
    this.androidTVSettings = androidTVSettings;
    this.appRestart = appRestart;
    this.bottomDivider = bottomDivider;
    this.connectRcu = connectRcu;
    this.notifications = notifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSystemSettingsStbBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSystemSettingsStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the View passed to bind is the layout root and not parent.
    // Attaching happens afterwards, only when requested.
    View root = inflater.inflate(R.layout.fragment_settings_system_settings_stb, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSystemSettingsStbBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The first absent id wins. If connectRcu is missing, the three lookups before it succeed,
      // id stays at R.id.connectRcu, and notifications is not checked.
      id = R.id.androidTVSettings;
      CTVSettingsRow androidTVSettings = ViewBindings.findChildViewById(rootView, id);
      if (androidTVSettings == null) {
        break missingId;
      }

      id = R.id.appRestart;
      CTVSettingsRow appRestart = ViewBindings.findChildViewById(rootView, id);
      if (appRestart == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.connectRcu;
      CTVSettingsRow connectRcu = ViewBindings.findChildViewById(rootView, id);
      if (connectRcu == null) {
        break missingId;
      }

      id = R.id.notifications;
      CTVSettingsRow notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it is only
      // reached when no child was missing.
      return new FragmentSettingsSystemSettingsStbBinding((ConstraintLayout) rootView,
          androidTVSettings, appRestart, bottomDivider, connectRcu, notifications);
    }
    // Builds the message from the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
