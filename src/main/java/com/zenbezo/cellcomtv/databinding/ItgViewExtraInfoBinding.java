/*
 * Binds the itg_view_extra_info layout, a LinearLayout root, to fourteen typed child views. These
 * are a bottom ConstraintLayout with center and close buttons, a timer row with two timer texts,
 * credit, level and points texts, a user area Button and a user points row. inflate builds the
 * layout and passes its root to bind, and bind can also wrap a tree inflated elsewhere. bind looks
 * up each child in a fixed order and builds the binding only when none is missing, so every public
 * field is non-null for the binding's life.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ItgViewExtraInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extraInfoContainer;

  @NonNull
  public final CTVTextView itgBottomBtnCenter;

  @NonNull
  public final CTVTextView itgBottomBtnClose;

  @NonNull
  public final ConstraintLayout itgBottomButtons;

  /**
   * Typed as CTVTextView here, whereas the timer binding types its timerText as a plain TextView.
   * The view in this layout must be a CTVTextView or the cast after lookup fails.
   */
  @NonNull
  public final CTVTextView timerText;

  @NonNull
  public final CTVTextView timerText2;

  @NonNull
  public final LinearLayout timerView;

  @NonNull
  public final CTVTextView tvCredits;

  @NonNull
  public final CTVTextView tvCreditsTxt;

  @NonNull
  public final CTVTextView tvExPoints;

  @NonNull
  public final CTVTextView tvLevel;

  @NonNull
  public final CTVTextView tvLevelTxt;

  /**
   * A Button, unlike the CTVTextView buttons elsewhere in this binding.
   */
  @NonNull
  public final Button userAreaButton;

  @NonNull
  public final LinearLayout userPoints;

  private ItgViewExtraInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extraInfoContainer, @NonNull CTVTextView itgBottomBtnCenter,
      @NonNull CTVTextView itgBottomBtnClose, @NonNull ConstraintLayout itgBottomButtons,
      @NonNull CTVTextView timerText, @NonNull CTVTextView timerText2,
      @NonNull LinearLayout timerView, @NonNull CTVTextView tvCredits,
      @NonNull CTVTextView tvCreditsTxt, @NonNull CTVTextView tvExPoints,
      @NonNull CTVTextView tvLevel, @NonNull CTVTextView tvLevelTxt, @NonNull Button userAreaButton,
      @NonNull LinearLayout userPoints) {
    this.rootView = rootView;
    this.extraInfoContainer = extraInfoContainer;
    this.itgBottomBtnCenter = itgBottomBtnCenter;
    this.itgBottomBtnClose = itgBottomBtnClose;
    this.itgBottomButtons = itgBottomButtons;
    this.timerText = timerText;
    this.timerText2 = timerText2;
    this.timerView = timerView;
    this.tvCredits = tvCredits;
    this.tvCreditsTxt = tvCreditsTxt;
    this.tvExPoints = tvExPoints;
    this.tvLevel = tvLevel;
    this.tvLevelTxt = tvLevelTxt;
    this.userAreaButton = userAreaButton;
    this.userPoints = userPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItgViewExtraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItgViewExtraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView below does it, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.itg_view_extra_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItgViewExtraInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that, on a break, it names the first absent view. With all
    // thirteen earlier views present and user_points missing, id ends as user_points and the
    // message names it.
    missingId: {
      // The ids for extraInfoContainer, itg_bottom_btn_close, timerView, userAreaButton and
      // user_points come from another package's R class. The rest use the imported R.
      id = com.cellcom.cellcom_tv.R.id.extraInfoContainer;
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup, in which case this first lookup breaks out.
      LinearLayout extraInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoContainer == null) {
        break missingId;
      }

      id = R.id.itg_bottom_btn_center;
      CTVTextView itgBottomBtnCenter = ViewBindings.findChildViewById(rootView, id);
      if (itgBottomBtnCenter == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.itg_bottom_btn_close;
      CTVTextView itgBottomBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (itgBottomBtnClose == null) {
        break missingId;
      }

      id = R.id.itg_bottom_buttons;
      ConstraintLayout itgBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (itgBottomButtons == null) {
        break missingId;
      }

      id = R.id.timerText;
      // The result is cast to the local's type, so a view with this id that is not a CTVTextView
      // throws ClassCastException rather than breaking out.
      CTVTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.timerText2;
      CTVTextView timerText2 = ViewBindings.findChildViewById(rootView, id);
      if (timerText2 == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.timerView;
      LinearLayout timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.tvCredits;
      CTVTextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tvCreditsTxt;
      CTVTextView tvCreditsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditsTxt == null) {
        break missingId;
      }

      id = R.id.tvExPoints;
      CTVTextView tvExPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvExPoints == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      CTVTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelTxt;
      CTVTextView tvLevelTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTxt == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.userAreaButton;
      Button userAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (userAreaButton == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.user_points;
      LinearLayout userPoints = ViewBindings.findChildViewById(rootView, id);
      if (userPoints == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast of rootView fails if the layout
      // root is not a LinearLayout.
      return new ItgViewExtraInfoBinding((LinearLayout) rootView, extraInfoContainer,
          itgBottomBtnCenter, itgBottomBtnClose, itgBottomButtons, timerText, timerText2, timerView,
          tvCredits, tvCreditsTxt, tvExPoints, tvLevel, tvLevelTxt, userAreaButton, userPoints);
    }
    // The NullPointerException message ends with the missing view's resource name, in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
