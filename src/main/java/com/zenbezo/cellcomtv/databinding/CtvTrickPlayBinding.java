/*
 * Holds the views of the ctv_trick_play layout in one object, with one typed, non-null field for
 * each of the six required children. Both inflate overloads build the view tree and then call
 * bind. bind looks up each child under the given root. It either returns a fully filled instance
 * or throws NullPointerException naming the first id it could not find. Each field is set once in
 * the private constructor, so callers read the views directly with no further lookups.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlaySeekBar;

public final class CtvTrickPlayBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed root to RelativeLayout, so a root of any
   * other class fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView trickPlayEndTimeTextView;

  @NonNull
  public final CTVProgressBar trickPlayProgress;

  @NonNull
  public final CTVTrickPlaySeekBar trickPlaySeekBar;

  @NonNull
  public final CTVSeekBar trickPlaySeekBarBuffer;

  @NonNull
  public final CTVTextView trickPlaySeekBarTextView;

  @NonNull
  public final CTVTrickPlaySeekBar trickPlaySeekBarTransparent;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private CtvTrickPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView trickPlayEndTimeTextView, @NonNull CTVProgressBar trickPlayProgress,
      @NonNull CTVTrickPlaySeekBar trickPlaySeekBar, @NonNull CTVSeekBar trickPlaySeekBarBuffer,
      @NonNull CTVTextView trickPlaySeekBarTextView,
      @NonNull CTVTrickPlaySeekBar trickPlaySeekBarTransparent) {
    this.rootView = rootView;
    this.trickPlayEndTimeTextView = trickPlayEndTimeTextView;
    this.trickPlayProgress = trickPlayProgress;
    this.trickPlaySeekBar = trickPlaySeekBar;
    this.trickPlaySeekBarBuffer = trickPlaySeekBarBuffer;
    this.trickPlaySeekBarTextView = trickPlaySeekBarTextView;
    this.trickPlaySeekBarTransparent = trickPlaySeekBarTransparent;
  }

  /**
   * Narrows the View type required by the ViewBinding contract to RelativeLayout. It returns the
   * same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtvTrickPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflater gives the layout's root no LayoutParams from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtvTrickPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams suited to it, but false is always passed
    // for attaching; attaching happens below, only on request.
    View root = inflater.inflate(R.layout.ctv_trick_play, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtvTrickPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.trick_play_end_time_text_view;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself. Assigning the result to a typed local casts it, so a child of the wrong class
      // throws ClassCastException instead of breaking out.
      CTVTextView trickPlayEndTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (trickPlayEndTimeTextView == null) {
        break missingId;
      }

      id = R.id.trick_play_progress;
      CTVProgressBar trickPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (trickPlayProgress == null) {
        break missingId;
      }

      id = R.id.trick_play_seek_bar;
      CTVTrickPlaySeekBar trickPlaySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (trickPlaySeekBar == null) {
        break missingId;
      }

      id = R.id.trick_play_seek_bar_buffer;
      CTVSeekBar trickPlaySeekBarBuffer = ViewBindings.findChildViewById(rootView, id);
      if (trickPlaySeekBarBuffer == null) {
        break missingId;
      }

      id = R.id.trick_play_seek_bar_text_view;
      CTVTextView trickPlaySeekBarTextView = ViewBindings.findChildViewById(rootView, id);
      if (trickPlaySeekBarTextView == null) {
        break missingId;
      }

      id = R.id.trick_play_seek_bar_transparent;
      CTVTrickPlaySeekBar trickPlaySeekBarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (trickPlaySeekBarTransparent == null) {
        break missingId;
      }

      return new CtvTrickPlayBinding((RelativeLayout) rootView, trickPlayEndTimeTextView,
          trickPlayProgress, trickPlaySeekBar, trickPlaySeekBarBuffer, trickPlaySeekBarTextView,
          trickPlaySeekBarTransparent);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // trick_play_progress is absent but the end-time text view exists, the message names
    // trick_play_progress, and the last four ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
