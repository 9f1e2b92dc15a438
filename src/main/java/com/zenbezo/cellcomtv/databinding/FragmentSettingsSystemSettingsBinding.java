/*
 * Binds the fragment_settings_system_settings layout, which has a ConstraintLayout root holding
 * two CTVSettingsRow rows, appRestart and launcherApp, and a plain bottomDivider view. inflate
 * builds the tree and passes its root to bind. bind resolves the three children by id and throws
 * on the first one that is absent, so a returned binding holds no null field.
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

public final class FragmentSettingsSystemSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVSettingsRow appRestart;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup without a narrower
   * cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CTVSettingsRow launcherApp;

  /**
   * Private; only bind constructs this, after all three lookups succeeded.
   */
  private FragmentSettingsSystemSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVSettingsRow appRestart, @NonNull View bottomDivider,
      @NonNull CTVSettingsRow launcherApp) {
    this.rootView = rootView;
    this.appRestart = appRestart;
    this.bottomDivider = bottomDivider;
    this.launcherApp = launcherApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by hand after inflation, so root stays the layout's own
    // root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_system_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSystemSettingsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order matters for the error. If appRestart exists but bottomDivider does not, id is left
      // at R.id.bottomDivider and launcherApp is never looked up.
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

      id = R.id.launcherApp;
      CTVSettingsRow launcherApp = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp == null) {
        break missingId;
      }

      // The root cast happens last; a non-ConstraintLayout root throws ClassCastException only
      // once all children were found.
      return new FragmentSettingsSystemSettingsBinding((ConstraintLayout) rootView, appRestart,
          bottomDivider, launcherApp);
    }
    // id names whichever lookup broke out, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
