/*
 * Binds layout player_controls_row by inflating its contents straight into a caller's parent and
 * then binding that parent, so the binding's root is the caller's ViewGroup rather than a view
 * from the layout. bind looks up eight children by id: five button frames (forward, play/pause,
 * rewind, skip next, skip previous), the play/pause image and the forward and rewind factor texts.
 * The binding is built only when every one of them is found; otherwise bind throws naming the
 * first missing id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class PlayerControlsRowBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was given to bind, the parent in the inflate path;
   * no cast is made, so any view type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout btnForward;

  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final FrameLayout btnRewind;

  @NonNull
  public final FrameLayout btnSkipNext;

  @NonNull
  public final FrameLayout btnSkipPrevious;

  @NonNull
  public final ImageView imagePlayPause;

  @NonNull
  public final CTVTextView textForwardFactor;

  @NonNull
  public final CTVTextView textRewindFactor;

  private PlayerControlsRowBinding(@NonNull View rootView, @NonNull FrameLayout btnForward,
      @NonNull FrameLayout btnPlayPause, @NonNull FrameLayout btnRewind,
      @NonNull FrameLayout btnSkipNext, @NonNull FrameLayout btnSkipPrevious,
      @NonNull ImageView imagePlayPause, @NonNull CTVTextView textForwardFactor,
      @NonNull CTVTextView textRewindFactor) {
    this.rootView = rootView;
    this.btnForward = btnForward;
    this.btnPlayPause = btnPlayPause;
    this.btnRewind = btnRewind;
    this.btnSkipNext = btnSkipNext;
    this.btnSkipPrevious = btnSkipPrevious;
    this.imagePlayPause = imagePlayPause;
    this.textForwardFactor = textForwardFactor;
    this.textRewindFactor = textRewindFactor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking inflate exists: the layout's views are placed inside the parent, so there
   * is nothing to return without one.
   */
  @NonNull
  public static PlayerControlsRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", before any inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument LayoutInflater.inflate attaches to a non-null root, so the layout's views
    // become children of parent; the return value is not needed because bind is handed parent
    // directly.
    inflater.inflate(R.layout.player_controls_row, parent);
    // bind then searches the parent, which now holds the inflated views along with anything it
    // held before.
    return bind(parent);
  }

  @NonNull
  public static PlayerControlsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from btn_forward to text_rewind_factor; with btn_forward and btn_rewind both
      // missing, only btn_forward is reported, because the first break ends the block.
      id = R.id.btn_forward;
      FrameLayout btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      FrameLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      FrameLayout btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.btn_skip_next;
      FrameLayout btnSkipNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipNext == null) {
        break missingId;
      }

      id = R.id.btn_skip_previous;
      FrameLayout btnSkipPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipPrevious == null) {
        break missingId;
      }

      id = R.id.image_play_pause;
      ImageView imagePlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayPause == null) {
        break missingId;
      }

      id = R.id.text_forward_factor;
      CTVTextView textForwardFactor = ViewBindings.findChildViewById(rootView, id);
      if (textForwardFactor == null) {
        break missingId;
      }

      id = R.id.text_rewind_factor;
      CTVTextView textRewindFactor = ViewBindings.findChildViewById(rootView, id);
      if (textRewindFactor == null) {
        break missingId;
      }

      // rootView is passed through as given, so getRoot returns the same object the caller
      // supplied, the parent in the inflate path.
      return new PlayerControlsRowBinding(rootView, btnForward, btnPlayPause, btnRewind,
          btnSkipNext, btnSkipPrevious, imagePlayPause, textForwardFactor, textRewindFactor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
