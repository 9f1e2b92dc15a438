/*
 * Binds layout player_info_bar_top_title by inflating its views into a caller's parent and binding
 * that parent, so getRoot returns the caller's ViewGroup. bind looks up the logo image, the clock
 * text and the title text by id and builds the binding only when all three exist, throwing with
 * the first missing id otherwise.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

import java.util.Objects;

public final class PlayerInfoBarTopTitleBinding implements ViewBinding {
  /**
   * Any view type is accepted here, since bind stores the given root without casting it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CTVTextView txtInfoBarTitleViewClock;

  @NonNull
  public final CTVTextView txtInfoBarTitleViewTitle;

  private PlayerInfoBarTopTitleBinding(@NonNull View rootView, @NonNull ImageView logo,
      @NonNull CTVTextView txtInfoBarTitleViewClock,
      @NonNull CTVTextView txtInfoBarTitleViewTitle) {
    this.rootView = rootView;
    this.logo = logo;
    this.txtInfoBarTitleViewClock = txtInfoBarTitleViewClock;
    this.txtInfoBarTitleViewTitle = txtInfoBarTitleViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerInfoBarTopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here, with message "parent", before the inflater is touched.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root this inflate call attaches the layout's views to parent, which is why
    // parent, not the returned view, is bound next.
    inflater.inflate(R.layout.player_info_bar_top_title, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerInfoBarTopTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The logo is checked first, then the clock, then the title; if the logo is present and the
      // clock is missing, the message names txt_info_bar_title_view_clock.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.txt_info_bar_title_view_clock;
      CTVTextView txtInfoBarTitleViewClock = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoBarTitleViewClock == null) {
        break missingId;
      }

      id = R.id.txt_info_bar_title_view_title;
      CTVTextView txtInfoBarTitleViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoBarTitleViewTitle == null) {
        break missingId;
      }

      return new PlayerInfoBarTopTitleBinding(rootView, logo, txtInfoBarTitleViewClock,
          txtInfoBarTitleViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
