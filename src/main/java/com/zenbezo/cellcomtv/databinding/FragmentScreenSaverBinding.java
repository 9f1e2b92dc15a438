/*
 * Binds the views of the screen saver layout to typed fields, so callers reach them without their
 * own lookups. Either inflate overload inflates the layout and hands its root to bind. bind looks
 * up each required child by id and builds the holder in one step, or throws if any child is
 * absent. getRoot returns the root cast to FrameLayout, which is also exposed as
 * screenSaverFragmentContainer.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVImageSwitcher;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.ClockView;

public final class FragmentScreenSaverBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to FrameLayout, so a layout with
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellcomTvLogo;

  @NonNull
  public final View screenSaverBackgroundFrame;

  @NonNull
  public final View screenSaverBackgroundFrameForAll;

  @NonNull
  public final ImageView screenSaverButtomBlackGradient;

  @NonNull
  public final ClockView screenSaverClock;

  @NonNull
  public final CTVTextView screenSaverDateTime;

  /**
   * Same object as rootView: bind takes it from the root itself rather than searching the
   * children.
   */
  @NonNull
  public final FrameLayout screenSaverFragmentContainer;

  @NonNull
  public final CTVImageSwitcher screenSaverPoster;

  @NonNull
  public final ConstraintLayout textLayout;

  /**
   * Only called from bind after every lookup has succeeded, so each final field is set once and is
   * never null.
   */
  private FragmentScreenSaverBinding(@NonNull FrameLayout rootView, @NonNull ImageView cellcomTvLogo,
      @NonNull View screenSaverBackgroundFrame, @NonNull View screenSaverBackgroundFrameForAll,
      @NonNull ImageView screenSaverButtomBlackGradient, @NonNull ClockView screenSaverClock,
      @NonNull CTVTextView screenSaverDateTime, @NonNull FrameLayout screenSaverFragmentContainer,
      @NonNull CTVImageSwitcher screenSaverPoster, @NonNull ConstraintLayout textLayout) {
    this.rootView = rootView;
    this.cellcomTvLogo = cellcomTvLogo;
    this.screenSaverBackgroundFrame = screenSaverBackgroundFrame;
    this.screenSaverBackgroundFrameForAll = screenSaverBackgroundFrameForAll;
    this.screenSaverButtomBlackGradient = screenSaverButtomBlackGradient;
    this.screenSaverClock = screenSaverClock;
    this.screenSaverDateTime = screenSaverDateTime;
    this.screenSaverFragmentContainer = screenSaverFragmentContainer;
    this.screenSaverPoster = screenSaverPoster;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params generated from a
   * parent.
   */
  @NonNull
  public static FragmentScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches and returns the layout's own root; the
    // parent, if given, only supplies the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_screen_saver, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenSaverBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends the block, so when several views are
      // missing the error names the earliest one. For example, a layout missing both
      // screen_saver_clock and text_layout reports screen_saver_clock.
      id = R.id.cellcom_tv_logo;
      ImageView cellcomTvLogo = ViewBindings.findChildViewById(rootView, id);
      if (cellcomTvLogo == null) {
        break missingId;
      }

      id = R.id.screen_saver_background_frame;
      View screenSaverBackgroundFrame = ViewBindings.findChildViewById(rootView, id);
      if (screenSaverBackgroundFrame == null) {
        break missingId;
      }

      id = R.id.screen_saver_background_frame_for_all;
      View screenSaverBackgroundFrameForAll = ViewBindings.findChildViewById(rootView, id);
      if (screenSaverBackgroundFrameForAll == null) {
        break missingId;
      }

      id = R.id.screen_saver_buttom_black_gradient;
      ImageView screenSaverButtomBlackGradient = ViewBindings.findChildViewById(rootView, id);
      if (screenSaverButtomBlackGradient == null) {
        break missingId;
      }

      id = R.id.screen_saver_clock;
      ClockView screenSaverClock = ViewBindings.findChildViewById(rootView, id);
      if (screenSaverClock == null) {
        break missingId;
      }

      id = R.id.screen_saver_date_time;
      CTVTextView screenSaverDateTime = ViewBindings.findChildViewById(rootView, id);
      if (screenSaverDateTime == null) {
        break missingId;
      }

      // No lookup or null check here: the container is the root view itself, cast to FrameLayout.
      FrameLayout screenSaverFragmentContainer = (FrameLayout) rootView;

      id = R.id.screen_saver_poster;
      CTVImageSwitcher screenSaverPoster = ViewBindings.findChildViewById(rootView, id);
      if (screenSaverPoster == null) {
        break missingId;
      }

      id = R.id.text_layout;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new FragmentScreenSaverBinding((FrameLayout) rootView, cellcomTvLogo,
          screenSaverBackgroundFrame, screenSaverBackgroundFrameForAll,
          screenSaverButtomBlackGradient, screenSaverClock, screenSaverDateTime,
          screenSaverFragmentContainer, screenSaverPoster, textLayout);
    }
    // id is set just before each lookup, so here it holds the id that failed, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
