/*
 * Binds the cinema asset description layout: inflate adds the layout's views into a parent the
 * caller supplies, and bind then finds ten required children under that parent, made up of eight
 * text views, one ImageView and one LinearLayout. The parent serves as the binding root, so
 * getRoot() returns it and the binding holds no container of its own. Lookups run in a fixed order
 * and stop at the first absent view, which is thrown as a NullPointerException carrying that
 * view's resource name. An instance is built only once all ten views are found.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class HodorVodCinemaAssetDescriptionViewBinding implements ViewBinding {
  /**
   * The view handed to bind, which after inflate is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CTVTextView cinemaAssetDescriptionTitle;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionActorsId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionDetailsId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionDirectorId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionExpiryDateId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionSubtitlesId;

  /**
   * Typed as ImageView, so bind accepts any ImageView subclass under this id, while a view of
   * another type throws ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ImageView vodCinemaAssetDescriptionTimeToRentClockImageId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionTimeToRentId;

  @NonNull
  public final LinearLayout vodCinemaAssetDescriptionTimeToRentLayoutId;

  /**
   * Private: only bind calls it, after every argument has passed its null check.
   */
  private HodorVodCinemaAssetDescriptionViewBinding(@NonNull View rootView,
      @NonNull CTVTextView cinemaAssetDescriptionTitle,
      @NonNull CTVTextView vodCinemaAssetDescriptionActorsId,
      @NonNull CTVTextView vodCinemaAssetDescriptionDetailsId,
      @NonNull CTVTextView vodCinemaAssetDescriptionDirectorId,
      @NonNull CTVTextView vodCinemaAssetDescriptionExpiryDateId,
      @NonNull CTVTextView vodCinemaAssetDescriptionId,
      @NonNull CTVTextView vodCinemaAssetDescriptionSubtitlesId,
      @NonNull ImageView vodCinemaAssetDescriptionTimeToRentClockImageId,
      @NonNull CTVTextView vodCinemaAssetDescriptionTimeToRentId,
      @NonNull LinearLayout vodCinemaAssetDescriptionTimeToRentLayoutId) {
    this.rootView = rootView;
    this.cinemaAssetDescriptionTitle = cinemaAssetDescriptionTitle;
    this.vodCinemaAssetDescriptionActorsId = vodCinemaAssetDescriptionActorsId;
    this.vodCinemaAssetDescriptionDetailsId = vodCinemaAssetDescriptionDetailsId;
    this.vodCinemaAssetDescriptionDirectorId = vodCinemaAssetDescriptionDirectorId;
    this.vodCinemaAssetDescriptionExpiryDateId = vodCinemaAssetDescriptionExpiryDateId;
    this.vodCinemaAssetDescriptionId = vodCinemaAssetDescriptionId;
    this.vodCinemaAssetDescriptionSubtitlesId = vodCinemaAssetDescriptionSubtitlesId;
    this.vodCinemaAssetDescriptionTimeToRentClockImageId = vodCinemaAssetDescriptionTimeToRentClockImageId;
    this.vodCinemaAssetDescriptionTimeToRentId = vodCinemaAssetDescriptionTimeToRentId;
    this.vodCinemaAssetDescriptionTimeToRentLayoutId = vodCinemaAssetDescriptionTimeToRentLayoutId;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HodorVodCinemaAssetDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before the inflater is used.
    Objects.requireNonNull(parent, "parent");
    // Inflating into a non-null parent with the two-argument call attaches the views, so calling
    // inflate twice on the same parent leaves two copies, and bind picks the first match in child
    // order.
    inflater.inflate(R.layout.hodor_vod_cinema_asset_description_view, parent);
    // Binding against parent makes the parent the root; any earlier child of parent with one of
    // these ids would be found in place of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static HodorVodCinemaAssetDescriptionViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so on a break it is the missing view's id; for
    // example, if only the clock image is absent, six lookups pass and id is
    // R.id.vod_cinema_asset_description_time_to_rent_clock_image_id when the block exits.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.cinema_asset_description_title;
      // findChildViewById returns null when no child subtree holds the id or the root is not a
      // ViewGroup; its generic result is cast to the declared type at this assignment.
      CTVTextView cinemaAssetDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cinemaAssetDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_actors_id;
      CTVTextView vodCinemaAssetDescriptionActorsId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionActorsId == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_details_id;
      CTVTextView vodCinemaAssetDescriptionDetailsId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionDetailsId == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_director_id;
      CTVTextView vodCinemaAssetDescriptionDirectorId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionDirectorId == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_expiry_date_id;
      CTVTextView vodCinemaAssetDescriptionExpiryDateId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionExpiryDateId == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_id;
      CTVTextView vodCinemaAssetDescriptionId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionId == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_subtitles_id;
      CTVTextView vodCinemaAssetDescriptionSubtitlesId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionSubtitlesId == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_time_to_rent_clock_image_id;
      ImageView vodCinemaAssetDescriptionTimeToRentClockImageId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionTimeToRentClockImageId == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_time_to_rent_id;
      CTVTextView vodCinemaAssetDescriptionTimeToRentId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionTimeToRentId == null) {
        break missingId;
      }

      id = R.id.vod_cinema_asset_description_time_to_rent_layout_id;
      LinearLayout vodCinemaAssetDescriptionTimeToRentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionTimeToRentLayoutId == null) {
        break missingId;
      }

      return new HodorVodCinemaAssetDescriptionViewBinding(rootView, cinemaAssetDescriptionTitle,
          vodCinemaAssetDescriptionActorsId, vodCinemaAssetDescriptionDetailsId,
          vodCinemaAssetDescriptionDirectorId, vodCinemaAssetDescriptionExpiryDateId,
          vodCinemaAssetDescriptionId, vodCinemaAssetDescriptionSubtitlesId,
          vodCinemaAssetDescriptionTimeToRentClockImageId, vodCinemaAssetDescriptionTimeToRentId,
          vodCinemaAssetDescriptionTimeToRentLayoutId);
    }
    // getResourceName gives the package:id/name form, so the message ends like
    // id/cinema_asset_description_title; an id unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
