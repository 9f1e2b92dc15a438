/*
 * Wraps the ctv_volume_trick_play layout: two time text views, a plain ProgressBar and two seek
 * bars of the same custom class, under a LinearLayout root. Callers inflate through either
 * overload, which hands off to bind, or call bind on a root they already have. bind checks the
 * five children in a fixed order and builds the object only if all five are present. Otherwise it
 * throws with the resource name of the first one missing.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlaySeekBar;

public final class CtvVolumeTrickPlayBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout before storing it, so this field can never hold another
   * layout class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView trickPlaySeekBarElapsedTimeTextView;

  @NonNull
  public final CTVTextView trickPlaySeekBarRemainingTimeTextView;

  @NonNull
  public final ProgressBar volumeTrickPlayProgressBar;

  /**
   * This field and volumeTrickPlaySeekBarTransparent share a class but come from different ids, so
   * neither can stand in for the other in the layout.
   */
  @NonNull
  public final CTVTrickPlaySeekBar volumeTrickPlaySeekBar;

  @NonNull
  public final CTVTrickPlaySeekBar volumeTrickPlaySeekBarTransparent;

  /**
   * Reached only from bind once all five lookups have succeeded, which is what lets every field be
   * marked NonNull.
   */
  private CtvVolumeTrickPlayBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView trickPlaySeekBarElapsedTimeTextView,
      @NonNull CTVTextView trickPlaySeekBarRemainingTimeTextView,
      @NonNull ProgressBar volumeTrickPlayProgressBar,
      @NonNull CTVTrickPlaySeekBar volumeTrickPlaySeekBar,
      @NonNull CTVTrickPlaySeekBar volumeTrickPlaySeekBarTransparent) {
    this.rootView = rootView;
    this.trickPlaySeekBarElapsedTimeTextView = trickPlaySeekBarElapsedTimeTextView;
    this.trickPlaySeekBarRemainingTimeTextView = trickPlaySeekBarRemainingTimeTextView;
    this.volumeTrickPlayProgressBar = volumeTrickPlayProgressBar;
    this.volumeTrickPlaySeekBar = volumeTrickPlaySeekBar;
    this.volumeTrickPlaySeekBarTransparent = volumeTrickPlaySeekBarTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtvVolumeTrickPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false; the caller must
    // add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtvVolumeTrickPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The root is added by hand below only when
    // attachToParent is true, and a null parent then fails in addView.
    View root = inflater.inflate(R.layout.ctv_volume_trick_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtvVolumeTrickPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.trick_play_seek_bar_elapsed_time_text_view;
      CTVTextView trickPlaySeekBarElapsedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (trickPlaySeekBarElapsedTimeTextView == null) {
        break missingId;
      }

      id = R.id.trick_play_seek_bar_remaining_time_text_view;
      CTVTextView trickPlaySeekBarRemainingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (trickPlaySeekBarRemainingTimeTextView == null) {
        break missingId;
      }

      id = R.id.volume_trick_play_progress_bar;
      // Declared as the platform ProgressBar rather than a custom view, so any ProgressBar
      // subclass with this id passes the cast.
      ProgressBar volumeTrickPlayProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeTrickPlayProgressBar == null) {
        break missingId;
      }

      id = R.id.volume_trick_play_seek_bar;
      CTVTrickPlaySeekBar volumeTrickPlaySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeTrickPlaySeekBar == null) {
        break missingId;
      }

      id = R.id.volume_trick_play_seek_bar_transparent;
      CTVTrickPlaySeekBar volumeTrickPlaySeekBarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (volumeTrickPlaySeekBarTransparent == null) {
        break missingId;
      }

      return new CtvVolumeTrickPlayBinding((LinearLayout) rootView, trickPlaySeekBarElapsedTimeTextView,
          trickPlaySeekBarRemainingTimeTextView, volumeTrickPlayProgressBar, volumeTrickPlaySeekBar,
          volumeTrickPlaySeekBarTransparent);
    }
    // Only a break reaches here. If, say, the remaining-time text view is missing, id still equals
    // its constant. getResourceName turns it into the full name ending in
    // id/trick_play_seek_bar_remaining_time_text_view for the message, and the three later ids are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
