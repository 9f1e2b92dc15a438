/*
 * Binds the fragment_player_info_bar_vod layout to final fields. The layout is a FrameLayout root
 * with an image, a main linear layout, a row of playback controls, a seek bar, duration and
 * progress texts, and title, subtitle and description texts. The inflate overloads create the tree
 * and pass its root to bind, which resolves the nine children by id in a fixed order. The binding
 * is constructed only when all nine are present. Otherwise the first id that could not be resolved
 * is reported in a NullPointerException, so no field is ever left null.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;

public final class FragmentPlayerInfoBarVodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final PlayerControlsRow playbackControlsRow;

  @NonNull
  public final CTVSeekBar seekBar;

  @NonNull
  public final CTVTextView textDuration;

  @NonNull
  public final CTVTextView textProgress;

  @NonNull
  public final CTVTextView txtDescription;

  @NonNull
  public final CTVTextView txtSubTitle;

  @NonNull
  public final CTVTextView txtTitle;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, which check every
   * view first.
   */
  private FragmentPlayerInfoBarVodBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout layoutMain, @NonNull PlayerControlsRow playbackControlsRow,
      @NonNull CTVSeekBar seekBar, @NonNull CTVTextView textDuration,
      @NonNull CTVTextView textProgress, @NonNull CTVTextView txtDescription,
      @NonNull CTVTextView txtSubTitle, @NonNull CTVTextView txtTitle) {
    this.rootView = rootView;
    this.image = image;
    this.layoutMain = layoutMain;
    this.playbackControlsRow = playbackControlsRow;
    this.seekBar = seekBar;
    this.textDuration = textDuration;
    this.textProgress = textProgress;
    this.txtDescription = txtDescription;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerInfoBarVodBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerInfoBarVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params. Attaching happens only through the addView below, which throws on a null
    // parent.
    View root = inflater.inflate(R.layout.fragment_player_info_bar_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerInfoBarVodBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to the view sought, skipping
    // the constructor and reaching the throw.
    missingId: {
      id = R.id.image;
      // findChildViewById checks only below rootView and returns null when rootView has no
      // children to search or none matches the id.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.playback_controls_row;
      // The controls row is a project view type. The lookup is typed by assignment, so a view with
      // this id but of an unrelated class fails with ClassCastException rather than returning
      // null.
      PlayerControlsRow playbackControlsRow = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlsRow == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      CTVSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_duration;
      CTVTextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_progress;
      CTVTextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.txt_description;
      CTVTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      CTVTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      CTVTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // FrameLayout.
      return new FragmentPlayerInfoBarVodBinding((FrameLayout) rootView, image, layoutMain,
          playbackControlsRow, seekBar, textDuration, textProgress, txtDescription, txtSubTitle,
          txtTitle);
    }
    // getResourceName gives package:type/name for the id; an id unknown to these resources raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
