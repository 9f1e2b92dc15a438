/*
 * Binds the fragment_settings_watch_settings layout, which has a ConstraintLayout root holding
 * five CTVSettingsRow rows (cellcomPlay, hearingImpairedSubtitles, infoBarLanguage, parentalCode,
 * pikudHaoref) and a bottomDivider view. inflate creates the tree and passes its root to bind.
 * bind looks up the six children in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. Because the constructor is private, every binding a caller holds has
 * all six references set.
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

public final class FragmentSettingsWatchSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class with this id is accepted.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CTVSettingsRow cellcomPlay;

  @NonNull
  public final CTVSettingsRow hearingImpairedSubtitles;

  @NonNull
  public final CTVSettingsRow infoBarLanguage;

  @NonNull
  public final CTVSettingsRow parentalCode;

  @NonNull
  public final CTVSettingsRow pikudHaoref;

  /**
   * Private; reached only from bind after every lookup returned a view.
   */
  private FragmentSettingsWatchSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull CTVSettingsRow cellcomPlay,
      @NonNull CTVSettingsRow hearingImpairedSubtitles, @NonNull CTVSettingsRow infoBarLanguage,
      @NonNull CTVSettingsRow parentalCode, @NonNull CTVSettingsRow pikudHaoref) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cellcomPlay = cellcomPlay;
    this.hearingImpairedSubtitles = hearingImpairedSubtitles;
    this.infoBarLanguage = infoBarLanguage;
    this.parentalCode = parentalCode;
    this.pikudHaoref = pikudHaoref;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsWatchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied, and the caller attaches
    // getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsWatchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so bind receives the layout root rather than parent; the add
    // below happens only on request.
    View root = inflater.inflate(R.layout.fragment_settings_watch_settings, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsWatchSettingsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order decides which id is reported. If cellcomPlay is missing, only bottomDivider was
      // found before it, id stays at R.id.cellcomPlay, and the four later rows are not checked.
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.cellcomPlay;
      CTVSettingsRow cellcomPlay = ViewBindings.findChildViewById(rootView, id);
      if (cellcomPlay == null) {
        break missingId;
      }

      id = R.id.hearingImpairedSubtitles;
      CTVSettingsRow hearingImpairedSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (hearingImpairedSubtitles == null) {
        break missingId;
      }

      id = R.id.infoBarLanguage;
      CTVSettingsRow infoBarLanguage = ViewBindings.findChildViewById(rootView, id);
      if (infoBarLanguage == null) {
        break missingId;
      }

      id = R.id.parentalCode;
      CTVSettingsRow parentalCode = ViewBindings.findChildViewById(rootView, id);
      if (parentalCode == null) {
        break missingId;
      }

      // Last lookup before construction; if it fails, the five views already found are dropped.
      id = R.id.pikudHaoref;
      CTVSettingsRow pikudHaoref = ViewBindings.findChildViewById(rootView, id);
      if (pikudHaoref == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type, and only
      // runs once all six children are found.
      return new FragmentSettingsWatchSettingsBinding((ConstraintLayout) rootView, bottomDivider,
          cellcomPlay, hearingImpairedSubtitles, infoBarLanguage, parentalCode, pikudHaoref);
    }
    // getResourceName converts the id left by the failing lookup into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
