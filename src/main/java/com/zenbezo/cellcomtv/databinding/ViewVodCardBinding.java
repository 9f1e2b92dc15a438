/*
 * Binds the video-on-demand card layout. inflate creates the card's view tree from its layout
 * resource and passes the root to bind. bind resolves each required child under that root in a
 * fixed order and stops with an exception at the first one not found. On success it returns an
 * object whose final fields hold typed references to the card's image area, text views, price and
 * remaining-time views, episode count, seek bar and group views. vodCardMainLayout is the root
 * itself, also returned by getRoot, so callers can reach the whole card or any named part without
 * searching the tree again.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewVodCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView cinemaCardPriceLeafTv;

  @NonNull
  public final FrameLayout cinemaCardPriceLeafView;

  @NonNull
  public final CTVTextView cinemaCardPriceSignLeafTv;

  @NonNull
  public final ImageView cinemaCardRemainingTimeLeafClockImage;

  @NonNull
  public final CTVTextView cinemaCardRemainingTimeLeafTv;

  @NonNull
  public final RelativeLayout cinemaCardRemainingTimeLeafView;

  @NonNull
  public final ImageView groupAvailiabilityIcone;

  @NonNull
  public final CTVTextView groupAvailiabilityText;

  @NonNull
  public final ImageView groupChannelIcon;

  @NonNull
  public final CTVTextView groupChannelText;

  @NonNull
  public final ImageView logoSmall247Picture;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RelativeLayout mainImageLayout;

  @NonNull
  public final CTVTextView mainTextCardView;

  @NonNull
  public final RelativeLayout newEpisodes;

  @NonNull
  public final CTVTextView numberOfNewEpisodes;

  /**
   * Typed as the app's own seek bar class, so callers get that class's members without a cast.
   */
  @NonNull
  public final CTVSeekBar progressBar;

  @NonNull
  public final FrameLayout svodContentView;

  @NonNull
  public final CTVTextView svodSignLeafTv;

  @NonNull
  public final ConstraintLayout viewVodCardGroupConstraint;

  /**
   * The same object as the root held in rootView. It is assigned by a cast in bind, not found by
   * lookup.
   */
  @NonNull
  public final RelativeLayout vodCardMainLayout;

  @NonNull
  public final ImageView vodCardNewImage;

  /**
   * The card view found under the root. It is separate from the root layout that holds the rest of
   * the card.
   */
  @NonNull
  public final CardView vodCardView;

  /**
   * Private, so the only path to an instance is bind. It performs no checks of its own and relies
   * on bind having rejected every null.
   */
  private ViewVodCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView cinemaCardPriceLeafTv, @NonNull FrameLayout cinemaCardPriceLeafView,
      @NonNull CTVTextView cinemaCardPriceSignLeafTv,
      @NonNull ImageView cinemaCardRemainingTimeLeafClockImage,
      @NonNull CTVTextView cinemaCardRemainingTimeLeafTv,
      @NonNull RelativeLayout cinemaCardRemainingTimeLeafView,
      @NonNull ImageView groupAvailiabilityIcone, @NonNull CTVTextView groupAvailiabilityText,
      @NonNull ImageView groupChannelIcon, @NonNull CTVTextView groupChannelText,
      @NonNull ImageView logoSmall247Picture, @NonNull ImageView mainImage,
      @NonNull RelativeLayout mainImageLayout, @NonNull CTVTextView mainTextCardView,
      @NonNull RelativeLayout newEpisodes, @NonNull CTVTextView numberOfNewEpisodes,
      @NonNull CTVSeekBar progressBar, @NonNull FrameLayout svodContentView,
      @NonNull CTVTextView svodSignLeafTv,
      @NonNull ConstraintLayout viewVodCardGroupConstraint,
      @NonNull RelativeLayout vodCardMainLayout, @NonNull ImageView vodCardNewImage,
      @NonNull CardView vodCardView) {
    // Plain field assignments; after construction no reference changes, because every field is
    // final.
    this.rootView = rootView;
    this.cinemaCardPriceLeafTv = cinemaCardPriceLeafTv;
    this.cinemaCardPriceLeafView = cinemaCardPriceLeafView;
    this.cinemaCardPriceSignLeafTv = cinemaCardPriceSignLeafTv;
    this.cinemaCardRemainingTimeLeafClockImage = cinemaCardRemainingTimeLeafClockImage;
    this.cinemaCardRemainingTimeLeafTv = cinemaCardRemainingTimeLeafTv;
    this.cinemaCardRemainingTimeLeafView = cinemaCardRemainingTimeLeafView;
    this.groupAvailiabilityIcone = groupAvailiabilityIcone;
    this.groupAvailiabilityText = groupAvailiabilityText;
    this.groupChannelIcon = groupChannelIcon;
    this.groupChannelText = groupChannelText;
    this.logoSmall247Picture = logoSmall247Picture;
    this.mainImage = mainImage;
    this.mainImageLayout = mainImageLayout;
    this.mainTextCardView = mainTextCardView;
    this.newEpisodes = newEpisodes;
    this.numberOfNewEpisodes = numberOfNewEpisodes;
    this.progressBar = progressBar;
    this.svodContentView = svodContentView;
    this.svodSignLeafTv = svodSignLeafTv;
    this.viewVodCardGroupConstraint = viewVodCardGroupConstraint;
    this.vodCardMainLayout = vodCardMainLayout;
    this.vodCardNewImage = vodCardNewImage;
    this.vodCardView = vodCardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the card's outermost RelativeLayout, the view a list or container adds.
    return rootView;
  }

  @NonNull
  public static ViewVodCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the card's root carries no container-supplied
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here. Attaching is done
    // below, so bind always sees the card root. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_vod_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the card has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewVodCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every lookup that returns null breaks out of this labeled block to the throw below, with id
    // holding the identifier of that lookup. Lookups follow field order, so the message names the
    // earliest missing view. For example, if the price views are present but the clock image is
    // absent, the error names the clock image and the remaining lookups are skipped.
    missingId: {
      id = R.id.cinema_card_price_leaf_tv;
      CTVTextView cinemaCardPriceLeafTv = ViewBindings.findChildViewById(rootView, R.id.cinema_card_price_leaf_tv);
      if (cinemaCardPriceLeafTv == null) {
        break missingId;
      }

      id = R.id.cinema_card_price_leaf_view;
      FrameLayout cinemaCardPriceLeafView = ViewBindings.findChildViewById(rootView, R.id.cinema_card_price_leaf_view);
      if (cinemaCardPriceLeafView == null) {
        break missingId;
      }

      id = R.id.cinema_card_price_sign_leaf_tv;
      CTVTextView cinemaCardPriceSignLeafTv = ViewBindings.findChildViewById(rootView, R.id.cinema_card_price_sign_leaf_tv);
      if (cinemaCardPriceSignLeafTv == null) {
        break missingId;
      }

      id = R.id.cinema_card_remaining_time_leaf_clock_image;
      ImageView cinemaCardRemainingTimeLeafClockImage = ViewBindings.findChildViewById(rootView, R.id.cinema_card_remaining_time_leaf_clock_image);
      if (cinemaCardRemainingTimeLeafClockImage == null) {
        break missingId;
      }

      id = R.id.cinema_card_remaining_time_leaf_tv;
      CTVTextView cinemaCardRemainingTimeLeafTv = ViewBindings.findChildViewById(rootView, R.id.cinema_card_remaining_time_leaf_tv);
      if (cinemaCardRemainingTimeLeafTv == null) {
        break missingId;
      }

      id = R.id.cinema_card_remaining_time_leaf_view;
      RelativeLayout cinemaCardRemainingTimeLeafView = ViewBindings.findChildViewById(rootView, R.id.cinema_card_remaining_time_leaf_view);
      if (cinemaCardRemainingTimeLeafView == null) {
        break missingId;
      }

      id = R.id.group_availiability_icone;
      ImageView groupAvailiabilityIcone = ViewBindings.findChildViewById(rootView, R.id.group_availiability_icone);
      if (groupAvailiabilityIcone == null) {
        break missingId;
      }

      id = R.id.group_availiability_text;
      CTVTextView groupAvailiabilityText = ViewBindings.findChildViewById(rootView, R.id.group_availiability_text);
      if (groupAvailiabilityText == null) {
        break missingId;
      }

      id = R.id.group_channel_icon;
      ImageView groupChannelIcon = ViewBindings.findChildViewById(rootView, R.id.group_channel_icon);
      if (groupChannelIcon == null) {
        break missingId;
      }

      id = R.id.group_channel_text;
      CTVTextView groupChannelText = ViewBindings.findChildViewById(rootView, R.id.group_channel_text);
      if (groupChannelText == null) {
        break missingId;
      }

      // Lookups use the app's resource ids, so a view that exists in the layout but under another
      // id is reported as missing.
      id = R.id.logo_small_24_7_picture;
      ImageView logoSmall247Picture = ViewBindings.findChildViewById(rootView, R.id.logo_small_24_7_picture);
      if (logoSmall247Picture == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, R.id.main_image);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_image_layout;
      RelativeLayout mainImageLayout = ViewBindings.findChildViewById(rootView, R.id.main_image_layout);
      if (mainImageLayout == null) {
        break missingId;
      }

      id = R.id.main_text_card_view;
      CTVTextView mainTextCardView = ViewBindings.findChildViewById(rootView, R.id.main_text_card_view);
      if (mainTextCardView == null) {
        break missingId;
      }

      id = R.id.new_episodes;
      RelativeLayout newEpisodes = ViewBindings.findChildViewById(rootView, R.id.new_episodes);
      if (newEpisodes == null) {
        break missingId;
      }

      id = R.id.number_of_new_episodes;
      CTVTextView numberOfNewEpisodes = ViewBindings.findChildViewById(rootView, R.id.number_of_new_episodes);
      if (numberOfNewEpisodes == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findChildViewById returns the view already typed as CTVSeekBar. A view with this id but of
      // another class would fail with a cast error, not the missing-view message.
      CTVSeekBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.svod_content_view;
      FrameLayout svodContentView = ViewBindings.findChildViewById(rootView, R.id.svod_content_view);
      if (svodContentView == null) {
        break missingId;
      }

      id = R.id.svod_sign_leaf_tv;
      CTVTextView svodSignLeafTv = ViewBindings.findChildViewById(rootView, R.id.svod_sign_leaf_tv);
      if (svodSignLeafTv == null) {
        break missingId;
      }

      id = R.id.view_vod_card_group_constraint;
      ConstraintLayout viewVodCardGroupConstraint = ViewBindings.findChildViewById(rootView, R.id.view_vod_card_group_constraint);
      if (viewVodCardGroupConstraint == null) {
        break missingId;
      }

      // The root is never matched by the child search in ViewBindings, which only examines
      // descendants, so it is taken directly. id is not updated here, and the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout vodCardMainLayout = (RelativeLayout) rootView;

      id = R.id.vod_card_new_image;
      ImageView vodCardNewImage = ViewBindings.findChildViewById(rootView, R.id.vod_card_new_image);
      if (vodCardNewImage == null) {
        break missingId;
      }

      id = R.id.vod_card_view;
      CardView vodCardView = ViewBindings.findChildViewById(rootView, R.id.vod_card_view);
      if (vodCardView == null) {
        break missingId;
      }

      // Reached only when all lookups above returned non-null. The same root object is passed
      // twice, once as rootView and once as vodCardMainLayout.
      return new ViewVodCardBinding((RelativeLayout) rootView, cinemaCardPriceLeafTv,
          cinemaCardPriceLeafView, cinemaCardPriceSignLeafTv, cinemaCardRemainingTimeLeafClockImage,
          cinemaCardRemainingTimeLeafTv, cinemaCardRemainingTimeLeafView, groupAvailiabilityIcone,
          groupAvailiabilityText, groupChannelIcon, groupChannelText, logoSmall247Picture, mainImage,
          mainImageLayout, mainTextCardView, newEpisodes, numberOfNewEpisodes, progressBar,
          svodContentView, svodSignLeafTv, viewVodCardGroupConstraint, vodCardMainLayout,
          vodCardNewImage, vodCardView);
    }
    // Turns the last tried id into a "package:type/name" string for the message. For an id not
    // defined in these resources, getResourceName throws Resources.NotFoundException instead of
    // producing a name.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException to signal that a required view is absent. Callers that want to
    // recover from a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
