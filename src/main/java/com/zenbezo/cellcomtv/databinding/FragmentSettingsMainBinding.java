/*
 * Binds the fragment_settings_main layout, whose ConstraintLayout root holds three buttons, three
 * CTVTextView fields, the mainFrame FrameLayout, and the buttons and texts containers. inflate
 * creates the tree, and bind resolves the nine children by id in a fixed order. It stops at the
 * first absent child, so a returned binding always carries every reference non-null. Callers use
 * the public fields directly and use getRoot to hand the tree to its host.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class FragmentSettingsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accountSettingsButton;

  /**
   * A container view; the buttons are looked up independently of it, so each button's field is
   * filled wherever in the tree that button sits.
   */
  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final CTVTextView subscriberId;

  @NonNull
  public final Button systemSettingsButton;

  @NonNull
  public final CTVTextView systemVersion;

  @NonNull
  public final ConstraintLayout texts;

  @NonNull
  public final CTVTextView title;

  @NonNull
  public final Button watchSettingsButton;

  /**
   * Private constructor; bind is the single entry point, and it reaches this only after all nine
   * lookups returned non-null views.
   */
  private FragmentSettingsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accountSettingsButton, @NonNull ConstraintLayout buttons,
      @NonNull FrameLayout mainFrame, @NonNull CTVTextView subscriberId,
      @NonNull Button systemSettingsButton, @NonNull CTVTextView systemVersion,
      @NonNull ConstraintLayout texts, @NonNull CTVTextView title,
      @NonNull Button watchSettingsButton) {
    this.rootView = rootView;
    this.accountSettingsButton = accountSettingsButton;
    this.buttons = buttons;
    this.mainFrame = mainFrame;
    this.subscriberId = subscriberId;
    this.systemSettingsButton = systemSettingsButton;
    this.systemVersion = systemVersion;
    this.texts = texts;
    this.title = title;
    this.watchSettingsButton = watchSettingsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that attach the view later; no parent is used, so the root's
    // layout attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the layout root. Attaching here would
    // instead return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_settings_main, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMainBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and the first failure decides the message. If R.id.mainFrame
      // is absent, the first two lookups succeed, id stays at R.id.mainFrame, and the six later
      // children are never checked.
      id = R.id.accountSettingsButton;
      Button accountSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsButton == null) {
        break missingId;
      }

      id = R.id.buttons;
      // The lookup runs through the views below rootView, not only its direct children, so views
      // nested inside buttons or texts are still found.
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.subscriberId;
      CTVTextView subscriberId = ViewBindings.findChildViewById(rootView, id);
      if (subscriberId == null) {
        break missingId;
      }

      id = R.id.systemSettingsButton;
      Button systemSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingsButton == null) {
        break missingId;
      }

      id = R.id.systemVersion;
      CTVTextView systemVersion = ViewBindings.findChildViewById(rootView, id);
      if (systemVersion == null) {
        break missingId;
      }

      id = R.id.texts;
      ConstraintLayout texts = ViewBindings.findChildViewById(rootView, id);
      if (texts == null) {
        break missingId;
      }

      id = R.id.title;
      CTVTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watchSettingsButton;
      Button watchSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (watchSettingsButton == null) {
        break missingId;
      }

      // This cast runs only after all lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentSettingsMainBinding((ConstraintLayout) rootView, accountSettingsButton,
          buttons, mainFrame, subscriberId, systemSettingsButton, systemVersion, texts, title,
          watchSettingsButton);
    }
    // Converts the last id tried into its resource name, so the message reads like "Missing
    // required view with ID: <package>:id/mainFrame".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
