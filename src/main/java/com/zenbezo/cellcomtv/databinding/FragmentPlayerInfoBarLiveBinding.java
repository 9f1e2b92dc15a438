/*
 * Binds the fragment_player_info_bar_live layout to final fields: a FrameLayout root holding an
 * image, a main linear layout, a seek bar, and title, subtitle and description texts. The inflate
 * overloads create the view tree and pass its root to bind. bind resolves the six children in
 * order and constructs the binding only when every one is present. Otherwise it throws, naming the
 * first id it could not find.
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

public final class FragmentPlayerInfoBarLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final CTVSeekBar seekBar;

  @NonNull
  public final CTVTextView txtDescription;

  @NonNull
  public final CTVTextView txtSubTitle;

  @NonNull
  public final CTVTextView txtTitle;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private FragmentPlayerInfoBarLiveBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout layoutMain, @NonNull CTVSeekBar seekBar,
      @NonNull CTVTextView txtDescription, @NonNull CTVTextView txtSubTitle,
      @NonNull CTVTextView txtTitle) {
    this.rootView = rootView;
    this.image = image;
    this.layoutMain = layoutMain;
    this.seekBar = seekBar;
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
  public static FragmentPlayerInfoBarLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerInfoBarLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation time, so the parent only shapes layout params. A
    // true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_player_info_bar_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerInfoBarLiveBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the view that was not found, which the code after the block reports.
    missingId: {
      id = R.id.image;
      // The lookup covers descendants of rootView only, and yields null if rootView is not a
      // ViewGroup.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      CTVSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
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

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new FragmentPlayerInfoBarLiveBinding((FrameLayout) rootView, image, layoutMain,
          seekBar, txtDescription, txtSubTitle, txtTitle);
    }
    // The message ends in the resource name, in package:type/name form, of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
