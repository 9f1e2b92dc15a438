/*
 * Turns the k_fragment_base_player layout into one object whose final public fields point at the
 * player screen's views, so callers reach them without their own id lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required id under
 * that root in a fixed order and calls the private constructor only when every lookup succeeds.
 * The error area is kept as a nested ErrorUpdatedFullscreenDialogBinding rather than a plain view.
 * An instance never changes once built, and a layout missing any listed id fails with an exception
 * instead of yielding a partly filled binding.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtv.views.CTVPauseSurface;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtv.views.player_splash.CTVPlayerSplash;
import com.telvanex.voplayer.VOSurfaceView;

/**
 * Instances come only from bind, reached directly or through inflate, because the constructor is
 * private; every field is final and is set exactly once there.
 */
public final class KFragmentBasePlayerBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts it to RelativeLayout, so a layout whose root is
   * another type fails with ClassCastException inside bind rather than later.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the other fields, this holds a binding object rather than a view; its root is the view
   * found under error_layout.
   */
  @NonNull
  public final ErrorUpdatedFullscreenDialogBinding errorLayout;

  @NonNull
  public final ImageView grayLockControl;

  @NonNull
  public final FrameLayout layoutPlayerControls;

  @NonNull
  public final ImageView lockedChannelImage;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView nextEpisodeButtonDrawable;

  @NonNull
  public final LinearLayout nextEpisodeButtonsLayout;

  @NonNull
  public final ImageView nextEpisodeImage;

  @NonNull
  public final CTVTextView nextEpisodeInXButton;

  @NonNull
  public final CTVTextView nextEpisodeSeriesName;

  @NonNull
  public final FrameLayout nextEpisodeSkipButtonsLayout;

  @NonNull
  public final CTVTextView nextEpisodeSkipIntroButton;

  @NonNull
  public final CTVTextView nextEpisodeSkipPreviouslyButton;

  @NonNull
  public final RelativeLayout nextEpisodeWatchCreditsButton;

  @NonNull
  public final CTVTextView nextEpisodeWatchCreditsText;

  @NonNull
  public final CTVTextView parentalControlMainTextBlackScreen;

  @NonNull
  public final RelativeLayout parentalDarkElements;

  @NonNull
  public final CTVPauseSurface pauseSurface;

  @NonNull
  public final CTVBottomPopup playerBottomPopup;

  @NonNull
  public final RelativeLayout playerDarkenLayer;

  @NonNull
  public final RelativeLayout playerLoadingLayout;

  @NonNull
  public final ImageView playerLogoChannelImage;

  @NonNull
  public final FrameLayout playerNextEpisodeDarknessLayout;

  @NonNull
  public final RelativeLayout playerNextEpisodeLayout;

  @NonNull
  public final CTVProgressBar playerProgress;

  @NonNull
  public final CTVPlayerSplash playerSplash;

  @NonNull
  public final CTVTrickPlay playerTrickPlay;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final CTVTextView tvErrorNumber;

  @NonNull
  public final CTVTextView tvPlayerLoadingSubTitle;

  @NonNull
  public final CTVTextView tvPlayerLoadingTitle;

  @NonNull
  public final VOSurfaceView videoSurface;

  /**
   * Takes every resolved view in the order bind passes them. Many parameters share a type, such as
   * CTVTextView and ImageView, so swapping two same-typed arguments would still compile and wire
   * the wrong views to fields.
   */
  private KFragmentBasePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorUpdatedFullscreenDialogBinding errorLayout,
      @NonNull ImageView grayLockControl, @NonNull FrameLayout layoutPlayerControls,
      @NonNull ImageView lockedChannelImage, @NonNull FrameLayout mainFrame,
      @NonNull ImageView nextEpisodeButtonDrawable,
      @NonNull LinearLayout nextEpisodeButtonsLayout, @NonNull ImageView nextEpisodeImage,
      @NonNull CTVTextView nextEpisodeInXButton, @NonNull CTVTextView nextEpisodeSeriesName,
      @NonNull FrameLayout nextEpisodeSkipButtonsLayout,
      @NonNull CTVTextView nextEpisodeSkipIntroButton,
      @NonNull CTVTextView nextEpisodeSkipPreviouslyButton,
      @NonNull RelativeLayout nextEpisodeWatchCreditsButton,
      @NonNull CTVTextView nextEpisodeWatchCreditsText,
      @NonNull CTVTextView parentalControlMainTextBlackScreen,
      @NonNull RelativeLayout parentalDarkElements, @NonNull CTVPauseSurface pauseSurface,
      @NonNull CTVBottomPopup playerBottomPopup, @NonNull RelativeLayout playerDarkenLayer,
      @NonNull RelativeLayout playerLoadingLayout, @NonNull ImageView playerLogoChannelImage,
      @NonNull FrameLayout playerNextEpisodeDarknessLayout,
      @NonNull RelativeLayout playerNextEpisodeLayout, @NonNull CTVProgressBar playerProgress,
      @NonNull CTVPlayerSplash playerSplash, @NonNull CTVTrickPlay playerTrickPlay,
      @NonNull FrameLayout secondFrame, @NonNull CTVTextView tvErrorNumber,
      @NonNull CTVTextView tvPlayerLoadingSubTitle, @NonNull CTVTextView tvPlayerLoadingTitle,
      @NonNull VOSurfaceView videoSurface) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.grayLockControl = grayLockControl;
    this.layoutPlayerControls = layoutPlayerControls;
    this.lockedChannelImage = lockedChannelImage;
    this.mainFrame = mainFrame;
    this.nextEpisodeButtonDrawable = nextEpisodeButtonDrawable;
    this.nextEpisodeButtonsLayout = nextEpisodeButtonsLayout;
    this.nextEpisodeImage = nextEpisodeImage;
    this.nextEpisodeInXButton = nextEpisodeInXButton;
    this.nextEpisodeSeriesName = nextEpisodeSeriesName;
    this.nextEpisodeSkipButtonsLayout = nextEpisodeSkipButtonsLayout;
    this.nextEpisodeSkipIntroButton = nextEpisodeSkipIntroButton;
    this.nextEpisodeSkipPreviouslyButton = nextEpisodeSkipPreviouslyButton;
    this.nextEpisodeWatchCreditsButton = nextEpisodeWatchCreditsButton;
    this.nextEpisodeWatchCreditsText = nextEpisodeWatchCreditsText;
    this.parentalControlMainTextBlackScreen = parentalControlMainTextBlackScreen;
    this.parentalDarkElements = parentalDarkElements;
    this.pauseSurface = pauseSurface;
    this.playerBottomPopup = playerBottomPopup;
    this.playerDarkenLayer = playerDarkenLayer;
    this.playerLoadingLayout = playerLoadingLayout;
    this.playerLogoChannelImage = playerLogoChannelImage;
    this.playerNextEpisodeDarknessLayout = playerNextEpisodeDarknessLayout;
    this.playerNextEpisodeLayout = playerNextEpisodeLayout;
    this.playerProgress = playerProgress;
    this.playerSplash = playerSplash;
    this.playerTrickPlay = playerTrickPlay;
    this.secondFrame = secondFrame;
    this.tvErrorNumber = tvErrorNumber;
    this.tvPlayerLoadingSubTitle = tvPlayerLoadingSubTitle;
    this.tvPlayerLoadingTitle = tvPlayerLoadingTitle;
    this.videoSurface = videoSurface;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a container
   * and the root is attached nowhere; the caller must add it.
   */
  @NonNull
  public static KFragmentBasePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentBasePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment it would return parent instead of
    // the new root, and bind must receive the layout's own root. Passing parent still lets the
    // inflater build LayoutParams for the root from parent's type.
    View root = inflater.inflate(R.layout.k_fragment_base_player, parent, false);
    // Attachment is done by hand after inflation so the binding still wraps the new root; this
    // step requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as bind's exception, after the view may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere from the same layout. Lookups search only below
   * rootView, so each id must exist inside that subtree, and the first absent id in listing order
   * is the one reported.
   */
  @NonNull
  public static KFragmentBasePlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block to the code after it, leaving id set
    // to the lookup that failed; reaching the return inside means all views were found.
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested binding is built immediately, before the remaining lookups. If its bind throws,
      // the exception propagates from here and later ids are never checked.
      ErrorUpdatedFullscreenDialogBinding binding_errorLayout = ErrorUpdatedFullscreenDialogBinding.bind(errorLayout);

      id = R.id.gray_lock_control;
      // The lookup is generic over the variable's type, so a view of a different class under this
      // id throws ClassCastException at this assignment instead of producing null.
      ImageView grayLockControl = ViewBindings.findChildViewById(rootView, id);
      if (grayLockControl == null) {
        break missingId;
      }

      id = R.id.layout_player_controls;
      FrameLayout layoutPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerControls == null) {
        break missingId;
      }

      id = R.id.locked_channel_image;
      ImageView lockedChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (lockedChannelImage == null) {
        break missingId;
      }

      // mainFrame and secondFrame use camelCase resource ids, unlike the snake_case ids around
      // them; these R.id references must match the layout's ids exactly.
      id = R.id.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.next_episode_button_drawable;
      ImageView nextEpisodeButtonDrawable = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeButtonDrawable == null) {
        break missingId;
      }

      id = R.id.next_episode_buttons_layout;
      LinearLayout nextEpisodeButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeButtonsLayout == null) {
        break missingId;
      }

      id = R.id.next_episode_image;
      ImageView nextEpisodeImage = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeImage == null) {
        break missingId;
      }

      id = R.id.next_episode_in_x_button;
      CTVTextView nextEpisodeInXButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeInXButton == null) {
        break missingId;
      }

      id = R.id.next_episode_series_name;
      CTVTextView nextEpisodeSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeSeriesName == null) {
        break missingId;
      }

      id = R.id.next_episode_skip_buttons_layout;
      FrameLayout nextEpisodeSkipButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeSkipButtonsLayout == null) {
        break missingId;
      }

      id = R.id.next_episode_skip_intro_button;
      CTVTextView nextEpisodeSkipIntroButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeSkipIntroButton == null) {
        break missingId;
      }

      id = R.id.next_episode_skip_previously_button;
      CTVTextView nextEpisodeSkipPreviouslyButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeSkipPreviouslyButton == null) {
        break missingId;
      }

      id = R.id.next_episode_watch_credits_button;
      RelativeLayout nextEpisodeWatchCreditsButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeWatchCreditsButton == null) {
        break missingId;
      }

      id = R.id.next_episode_watch_credits_text;
      CTVTextView nextEpisodeWatchCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeWatchCreditsText == null) {
        break missingId;
      }

      id = R.id.parental_control_main_text_black_screen;
      CTVTextView parentalControlMainTextBlackScreen = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlMainTextBlackScreen == null) {
        break missingId;
      }

      id = R.id.parental_dark_elements;
      RelativeLayout parentalDarkElements = ViewBindings.findChildViewById(rootView, id);
      if (parentalDarkElements == null) {
        break missingId;
      }

      id = R.id.pause_surface;
      CTVPauseSurface pauseSurface = ViewBindings.findChildViewById(rootView, id);
      if (pauseSurface == null) {
        break missingId;
      }

      id = R.id.player_bottom_popup;
      CTVBottomPopup playerBottomPopup = ViewBindings.findChildViewById(rootView, id);
      if (playerBottomPopup == null) {
        break missingId;
      }

      id = R.id.player_darken_layer;
      RelativeLayout playerDarkenLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerDarkenLayer == null) {
        break missingId;
      }

      id = R.id.player_loading_layout;
      RelativeLayout playerLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLoadingLayout == null) {
        break missingId;
      }

      id = R.id.player_logo_channel_image;
      ImageView playerLogoChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (playerLogoChannelImage == null) {
        break missingId;
      }

      id = R.id.player_next_episode_darkness_layout;
      FrameLayout playerNextEpisodeDarknessLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerNextEpisodeDarknessLayout == null) {
        break missingId;
      }

      id = R.id.player_next_episode_layout;
      RelativeLayout playerNextEpisodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerNextEpisodeLayout == null) {
        break missingId;
      }

      id = R.id.player_progress;
      CTVProgressBar playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = R.id.player_splash;
      CTVPlayerSplash playerSplash = ViewBindings.findChildViewById(rootView, id);
      if (playerSplash == null) {
        break missingId;
      }

      id = R.id.player_trick_play;
      CTVTrickPlay playerTrickPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerTrickPlay == null) {
        break missingId;
      }

      id = R.id.secondFrame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.tv_error_number;
      CTVTextView tvErrorNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorNumber == null) {
        break missingId;
      }

      id = R.id.tv_player_loading_sub_title;
      CTVTextView tvPlayerLoadingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerLoadingSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_player_loading_title;
      CTVTextView tvPlayerLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerLoadingTitle == null) {
        break missingId;
      }

      id = R.id.video_surface;
      VOSurfaceView videoSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The rootView cast happens
      // only here, so a root that is not a RelativeLayout passes every lookup and then fails at
      // this point.
      return new KFragmentBasePlayerBinding((RelativeLayout) rootView, binding_errorLayout,
          grayLockControl, layoutPlayerControls, lockedChannelImage, mainFrame,
          nextEpisodeButtonDrawable, nextEpisodeButtonsLayout, nextEpisodeImage,
          nextEpisodeInXButton, nextEpisodeSeriesName, nextEpisodeSkipButtonsLayout,
          nextEpisodeSkipIntroButton, nextEpisodeSkipPreviouslyButton,
          nextEpisodeWatchCreditsButton, nextEpisodeWatchCreditsText,
          parentalControlMainTextBlackScreen, parentalDarkElements, pauseSurface, playerBottomPopup,
          playerDarkenLayer, playerLoadingLayout, playerLogoChannelImage,
          playerNextEpisodeDarknessLayout, playerNextEpisodeLayout, playerProgress, playerSplash,
          playerTrickPlay, secondFrame, tvErrorNumber, tvPlayerLoadingSubTitle, tvPlayerLoadingTitle,
          videoSurface);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message names the
    // exact missing view; an id unknown to these resources would make it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the id name, so no binding
    // with null fields is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
