/*
 * Binds the fragment_settings_watch_settings_stb layout, which has a ConstraintLayout root, a
 * bottomDivider view and six CTVSettingsRow rows. These are the five rows of
 * FragmentSettingsWatchSettingsBinding plus sportLiveBroadcast. inflate builds the tree and passes
 * its root to bind. bind looks up the seven children by id in a fixed order and throws a
 * NullPointerException naming the first one absent. The private constructor makes bind the only
 * source of instances, so each field a caller reads is non-null.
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

public final class FragmentSettingsWatchSettingsStbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class with this id satisfies the lookup.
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
   * The one row this layout has beyond the rows in FragmentSettingsWatchSettingsBinding; bind
   * requires it like every other field.
   */
  @NonNull
  public final CTVSettingsRow sportLiveBroadcast;

  /**
   * Private; only bind calls this, after all seven lookups succeeded.
   */
  private FragmentSettingsWatchSettingsStbBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull CTVSettingsRow cellcomPlay,
      @NonNull CTVSettingsRow hearingImpairedSubtitles, @NonNull CTVSettingsRow infoBarLanguage,
      @NonNull CTVSettingsRow parentalCode, @NonNull CTVSettingsRow pikudHaoref,
      @NonNull CTVSettingsRow sportLiveBroadcast) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cellcomPlay = cellcomPlay;
    this.hearingImpairedSubtitles = hearingImpairedSubtitles;
    this.infoBarLanguage = infoBarLanguage;
    this.parentalCode = parentalCode;
    this.pikudHaoref = pikudHaoref;
    this.sportLiveBroadcast = sportLiveBroadcast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsWatchSettingsStbBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes are not applied and the caller
    // attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsWatchSettingsStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the View given to bind is the layout root; attaching via the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_settings_watch_settings_stb, parent, false);
    if (attachToParent) {
      // Runs only when requested, and requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsWatchSettingsStbBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The first missing id is the one reported. If parentalCode is absent, four lookups succeed,
      // id stays at R.id.parentalCode, and pikudHaoref and sportLiveBroadcast are never checked.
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

      id = R.id.pikudHaoref;
      CTVSettingsRow pikudHaoref = ViewBindings.findChildViewById(rootView, id);
      if (pikudHaoref == null) {
        break missingId;
      }

      // Last lookup. If only this row is missing, the six views found before it are discarded and
      // the message names sportLiveBroadcast.
      id = R.id.sportLiveBroadcast;
      CTVSettingsRow sportLiveBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (sportLiveBroadcast == null) {
        break missingId;
      }

      // The root cast runs after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentSettingsWatchSettingsStbBinding((ConstraintLayout) rootView, bottomDivider,
          cellcomPlay, hearingImpairedSubtitles, infoBarLanguage, parentalCode, pikudHaoref,
          sportLiveBroadcast);
    }
    // Turns the id left by the failing lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
