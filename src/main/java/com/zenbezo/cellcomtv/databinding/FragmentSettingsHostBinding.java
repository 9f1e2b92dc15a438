/*
 * Wraps the fragment_settings_host layout in typed, non-null view references. inflate builds the
 * view tree, optionally adds it to a parent, then passes the root to bind, which looks up each
 * required child by id and fails on the first one it cannot find. The root itself doubles as
 * activityParentalControl. The settings_title_bar child is wrapped in a CtvTitleBarBinding, so
 * callers reach the title bar through settingsTitleBar.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;

public final class FragmentSettingsHostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the one getRoot returns, because bind assigns the cast root view to both
   * fields.
   */
  @NonNull
  public final RelativeLayout activityParentalControl;

  @NonNull
  public final FrameLayout settingsFrameLayoutContainer;

  @NonNull
  public final CtvTitleBarBinding settingsTitleBar;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * succeeded.
   */
  private FragmentSettingsHostBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityParentalControl,
      @NonNull FrameLayout settingsFrameLayoutContainer, @NonNull CtvTitleBarBinding settingsTitleBar) {
    this.rootView = rootView;
    this.activityParentalControl = activityParentalControl;
    this.settingsFrameLayoutContainer = settingsFrameLayoutContainer;
    this.settingsTitleBar = settingsTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsHostBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the layout root's layout attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view itself, so root is the layout's own root
    // rather than parent. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_settings_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsHostBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // No lookup is needed because this reference is the root itself; the cast throws
      // ClassCastException when the given view is not a RelativeLayout.
      RelativeLayout activityParentalControl = (RelativeLayout) rootView;

      id = R.id.settings_frame_layout_container;
      FrameLayout settingsFrameLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsFrameLayoutContainer == null) {
        break missingId;
      }

      id = R.id.settings_title_bar;
      View settingsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitleBar == null) {
        break missingId;
      }
      // The found view is handed to CtvTitleBarBinding.bind, and the resulting nested binding, not
      // the raw view, is what the settingsTitleBar field stores.
      CtvTitleBarBinding binding_settingsTitleBar = CtvTitleBarBinding.bind(settingsTitleBar);

      return new FragmentSettingsHostBinding((RelativeLayout) rootView, activityParentalControl,
          settingsFrameLayoutContainer, binding_settingsTitleBar);
    }
    // Reached only through a break. id then holds the first child that was not found: if the frame
    // container is present but the title bar is not, id is R.id.settings_title_bar.
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
