/*
 * Gives typed access to eleven views of the vod_cinema_asset_description_view layout: seven
 * CTVTextView, two ImageView, one RelativeLayout and one LinearLayout. inflate attaches the
 * layout's views straight into a required parent and binds against that parent, so getRoot returns
 * the caller's own view. bind resolves each id by searching rootView's descendants in alphabetical
 * field order. It stops at the first id it cannot find and throws a NullPointerException with that
 * id's resource name; otherwise every field is set once in the private constructor.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class VodCinemaAssetDescriptionViewBinding implements ViewBinding {
  /**
   * For a binding made by inflate, this is the parent ViewGroup, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivDolbyIcon;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionActorsId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionDetailsId;

  /**
   * This RelativeLayout and the details text view are bound separately, one by the _details_layout
   * id and one by _details_id, so each must exist on its own under rootView.
   */
  @NonNull
  public final RelativeLayout vodCinemaAssetDescriptionDetailsLayout;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionDirectorId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionExpiryDateId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionSubtitlesId;

  /**
   * The clock image, the rent-time text and their LinearLayout are three distinct required
   * lookups, so a layout that keeps the text but drops the clock image still fails to bind.
   */
  @NonNull
  public final ImageView vodCinemaAssetDescriptionTimeToRentClockImageId;

  @NonNull
  public final CTVTextView vodCinemaAssetDescriptionTimeToRentId;

  @NonNull
  public final LinearLayout vodCinemaAssetDescriptionTimeToRentLayoutId;

  private VodCinemaAssetDescriptionViewBinding(@NonNull View rootView,
      @NonNull ImageView ivDolbyIcon, @NonNull CTVTextView vodCinemaAssetDescriptionActorsId,
      @NonNull CTVTextView vodCinemaAssetDescriptionDetailsId,
      @NonNull RelativeLayout vodCinemaAssetDescriptionDetailsLayout,
      @NonNull CTVTextView vodCinemaAssetDescriptionDirectorId,
      @NonNull CTVTextView vodCinemaAssetDescriptionExpiryDateId,
      @NonNull CTVTextView vodCinemaAssetDescriptionId,
      @NonNull CTVTextView vodCinemaAssetDescriptionSubtitlesId,
      @NonNull ImageView vodCinemaAssetDescriptionTimeToRentClockImageId,
      @NonNull CTVTextView vodCinemaAssetDescriptionTimeToRentId,
      @NonNull LinearLayout vodCinemaAssetDescriptionTimeToRentLayoutId) {
    this.rootView = rootView;
    this.ivDolbyIcon = ivDolbyIcon;
    this.vodCinemaAssetDescriptionActorsId = vodCinemaAssetDescriptionActorsId;
    this.vodCinemaAssetDescriptionDetailsId = vodCinemaAssetDescriptionDetailsId;
    this.vodCinemaAssetDescriptionDetailsLayout = vodCinemaAssetDescriptionDetailsLayout;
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

  /**
   * No attach flag is offered: LayoutInflater.inflate(resource, root) attaches into a non-null
   * root and returns it. So the parent is checked first and then used as bind's search root.
   */
  @NonNull
  public static VodCinemaAssetDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.vod_cinema_asset_description_view, parent);
    // Views already inside parent are searched as well, so an earlier child of parent carrying one
    // of these ids could be matched instead of the newly inflated view.
    return bind(parent);
  }

  @NonNull
  public static VodCinemaAssetDescriptionViewBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups share one id variable, and each assignment comes before its lookup. If the
    // first ten succeed and the time_to_rent_layout lookup returns null, id is left at
    // R.id.vod_cinema_asset_description_time_to_rent_layout_id and the message names that entry.
    missingId: {
      // The Dolby icon is checked first, so a layout without it fails before any text view is
      // inspected.
      id = R.id.iv_dolby_icon;
      ImageView ivDolbyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDolbyIcon == null) {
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

      id = R.id.vod_cinema_asset_description_details_layout;
      RelativeLayout vodCinemaAssetDescriptionDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vodCinemaAssetDescriptionDetailsLayout == null) {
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

      // Ids are compared as whole int values, so this shorter description id never matches the
      // longer ..._description_actors_id style ids bound around it.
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

      // Arguments follow the constructor's parameter order, which matches the lookup order.
      // Several are same-typed CTVTextView, so the compiler cannot catch two of them swapped here.
      return new VodCinemaAssetDescriptionViewBinding(rootView, ivDolbyIcon,
          vodCinemaAssetDescriptionActorsId, vodCinemaAssetDescriptionDetailsId,
          vodCinemaAssetDescriptionDetailsLayout, vodCinemaAssetDescriptionDirectorId,
          vodCinemaAssetDescriptionExpiryDateId, vodCinemaAssetDescriptionId,
          vodCinemaAssetDescriptionSubtitlesId, vodCinemaAssetDescriptionTimeToRentClockImageId,
          vodCinemaAssetDescriptionTimeToRentId, vodCinemaAssetDescriptionTimeToRentLayoutId);
    }
    // Reached only by a break; getResourceName converts the stored int into a package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
