/*
 * Binds the account settings layout, a ConstraintLayout with four settings rows and a divider, to
 * typed fields. inflate inflates the layout, optionally attaches it to the parent and calls bind.
 * bind looks up the five views by id in order and throws with the missing id's name if any is
 * absent.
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

public final class FragmentSettingsAccountSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout only after all five lookups
   * pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CTVSettingsRow devicesAmount;

  @NonNull
  public final CTVSettingsRow paidChannels;

  @NonNull
  public final CTVSettingsRow toc;

  @NonNull
  public final CTVSettingsRow userCredentials;

  /**
   * Reached only through bind, which passes five non-null views plus the cast root.
   */
  private FragmentSettingsAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull CTVSettingsRow devicesAmount,
      @NonNull CTVSettingsRow paidChannels, @NonNull CTVSettingsRow toc,
      @NonNull CTVSettingsRow userCredentials) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.devicesAmount = devicesAmount;
    this.paidChannels = paidChannels;
    this.toc = toc;
    this.userCredentials = userCredentials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The inflater is always told not to attach, so
   * the returned root is the layout's own root and the parent only supplies its layout params.
   */
  @NonNull
  public static FragmentSettingsAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAccountSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in field order, so if toc and userCredentials are both missing, the error names
      // toc.
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.devicesAmount;
      CTVSettingsRow devicesAmount = ViewBindings.findChildViewById(rootView, id);
      if (devicesAmount == null) {
        break missingId;
      }

      id = R.id.paidChannels;
      CTVSettingsRow paidChannels = ViewBindings.findChildViewById(rootView, id);
      if (paidChannels == null) {
        break missingId;
      }

      id = R.id.toc;
      CTVSettingsRow toc = ViewBindings.findChildViewById(rootView, id);
      if (toc == null) {
        break missingId;
      }

      id = R.id.userCredentials;
      CTVSettingsRow userCredentials = ViewBindings.findChildViewById(rootView, id);
      if (userCredentials == null) {
        break missingId;
      }

      return new FragmentSettingsAccountSettingsBinding((ConstraintLayout) rootView, bottomDivider,
          devicesAmount, paidChannels, toc, userCredentials);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into the readable
    // name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
