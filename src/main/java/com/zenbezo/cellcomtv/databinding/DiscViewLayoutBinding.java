/*
 * Binds ten views of the disc_view_layout layout, two FrameLayouts, five ImageViews and three
 * CTVTextViews, to final fields under a LinearLayout root. The inflate overloads only inflate and
 * optionally attach, then hand the root to bind, which resolves all ten by id in a fixed order and
 * constructs the binding only when every one is present. The fields are final and set once in the
 * private constructor, so a binding keeps referring to the views it found even if the hierarchy
 * changes later.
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
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class DiscViewLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout discImageContainer;

  @NonNull
  public final ImageView imageDiscLighting;

  @NonNull
  public final ImageView ivContentDivider;

  @NonNull
  public final CTVTextView tvVolumeDiscViewContent1;

  @NonNull
  public final CTVTextView tvVolumeDiscViewContent2;

  @NonNull
  public final CTVTextView tvVolumeDiscViewSongName;

  @NonNull
  public final ImageView volumeDiscCenterImage;

  @NonNull
  public final ImageView volumeDiscFullImage;

  @NonNull
  public final FrameLayout volumeDiscRecordContainer;

  @NonNull
  public final ImageView volumeDiscRecordImage;

  private DiscViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout discImageContainer, @NonNull ImageView imageDiscLighting,
      @NonNull ImageView ivContentDivider, @NonNull CTVTextView tvVolumeDiscViewContent1,
      @NonNull CTVTextView tvVolumeDiscViewContent2,
      @NonNull CTVTextView tvVolumeDiscViewSongName, @NonNull ImageView volumeDiscCenterImage,
      @NonNull ImageView volumeDiscFullImage, @NonNull FrameLayout volumeDiscRecordContainer,
      @NonNull ImageView volumeDiscRecordImage) {
    this.rootView = rootView;
    this.discImageContainer = discImageContainer;
    this.imageDiscLighting = imageDiscLighting;
    this.ivContentDivider = ivContentDivider;
    this.tvVolumeDiscViewContent1 = tvVolumeDiscViewContent1;
    this.tvVolumeDiscViewContent2 = tvVolumeDiscViewContent2;
    this.tvVolumeDiscViewSongName = tvVolumeDiscViewSongName;
    this.volumeDiscCenterImage = volumeDiscCenterImage;
    this.volumeDiscFullImage = volumeDiscFullImage;
    this.volumeDiscRecordContainer = volumeDiscRecordContainer;
    this.volumeDiscRecordImage = volumeDiscRecordImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here whatever the caller asks; the parent still lets the
    // inflater build layout params, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.disc_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten lookups run in field order; with image_disc_lighting and volume_disc_record_image
    // both absent, the block breaks at the second lookup with id set to image_disc_lighting, and
    // the later lookups never run.
    missingId: {
      id = R.id.disc_image_container;
      // findChildViewById searches below rootView rather than rootView itself, so a view nested at
      // any depth in the layout is found as long as it carries this id.
      FrameLayout discImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (discImageContainer == null) {
        break missingId;
      }

      id = R.id.image_disc_lighting;
      ImageView imageDiscLighting = ViewBindings.findChildViewById(rootView, id);
      if (imageDiscLighting == null) {
        break missingId;
      }

      id = R.id.iv_content_divider;
      ImageView ivContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivContentDivider == null) {
        break missingId;
      }

      id = R.id.tv_volume_disc_view_content_1;
      CTVTextView tvVolumeDiscViewContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeDiscViewContent1 == null) {
        break missingId;
      }

      id = R.id.tv_volume_disc_view_content_2;
      CTVTextView tvVolumeDiscViewContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeDiscViewContent2 == null) {
        break missingId;
      }

      id = R.id.tv_volume_disc_view_song_name;
      CTVTextView tvVolumeDiscViewSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeDiscViewSongName == null) {
        break missingId;
      }

      id = R.id.volume_disc_center_image;
      ImageView volumeDiscCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeDiscCenterImage == null) {
        break missingId;
      }

      id = R.id.volume_disc_full_image;
      ImageView volumeDiscFullImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeDiscFullImage == null) {
        break missingId;
      }

      id = R.id.volume_disc_record_container;
      FrameLayout volumeDiscRecordContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeDiscRecordContainer == null) {
        break missingId;
      }

      id = R.id.volume_disc_record_image;
      ImageView volumeDiscRecordImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeDiscRecordImage == null) {
        break missingId;
      }

      // All ten locals are non-null here; the cast to LinearLayout is the one remaining check and
      // throws ClassCastException when bind is given a root of another type.
      return new DiscViewLayoutBinding((LinearLayout) rootView, discImageContainer,
          imageDiscLighting, ivContentDivider, tvVolumeDiscViewContent1, tvVolumeDiscViewContent2,
          tvVolumeDiscViewSongName, volumeDiscCenterImage, volumeDiscFullImage,
          volumeDiscRecordContainer, volumeDiscRecordImage);
    }
    // Only the break paths get here, and the message names the first missing view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
