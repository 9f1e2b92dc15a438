/*
 * Binds the itg_timer_view layout, whose root is a LinearLayout, to typed final fields for two
 * timer texts, the timer row, a ConstraintLayout of bottom buttons and three CTVTextView buttons.
 * Both inflate methods build the layout and then hand its root to bind. bind can also be called
 * directly on a tree inflated elsewhere. It resolves every child by id and calls the private
 * constructor only when all seven are found, so a returned binding never holds a null field.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ItgTimerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView itgBottomBtnCenterTimer;

  @NonNull
  public final CTVTextView itgBottomBtnCloseTimer;

  @NonNull
  public final ConstraintLayout itgBottomButtonsTimer;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView timerText2;

  @NonNull
  public final LinearLayout timerView;

  @NonNull
  public final CTVTextView userAreaButtonTimer;

  private ItgTimerViewBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView itgBottomBtnCenterTimer, @NonNull CTVTextView itgBottomBtnCloseTimer,
      @NonNull ConstraintLayout itgBottomButtonsTimer, @NonNull TextView timerText,
      @NonNull TextView timerText2, @NonNull LinearLayout timerView,
      @NonNull CTVTextView userAreaButtonTimer) {
    this.rootView = rootView;
    this.itgBottomBtnCenterTimer = itgBottomBtnCenterTimer;
    this.itgBottomBtnCloseTimer = itgBottomBtnCloseTimer;
    this.itgBottomButtonsTimer = itgBottomButtonsTimer;
    this.timerText = timerText;
    this.timerText2 = timerText2;
    this.timerView = timerView;
    this.userAreaButtonTimer = userAreaButtonTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItgTimerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItgTimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent always reaches the inflater as false, so the parent, if any, only supplies
    // layout params. The addView call below does the attaching, which keeps root as the layout's
    // own root; a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.itg_timer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItgTimerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view in this
    // order and skips the rest. For example, with timerText found but timerText2 absent, id holds
    // R.id.timerText2 and timerView is never looked up.
    missingId: {
      id = R.id.itg_bottom_btn_center_timer;
      CTVTextView itgBottomBtnCenterTimer = ViewBindings.findChildViewById(rootView, id);
      if (itgBottomBtnCenterTimer == null) {
        break missingId;
      }

      id = R.id.itg_bottom_btn_close_timer;
      CTVTextView itgBottomBtnCloseTimer = ViewBindings.findChildViewById(rootView, id);
      if (itgBottomBtnCloseTimer == null) {
        break missingId;
      }

      id = R.id.itg_bottom_buttons_timer;
      ConstraintLayout itgBottomButtonsTimer = ViewBindings.findChildViewById(rootView, id);
      if (itgBottomButtonsTimer == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.timerText2;
      TextView timerText2 = ViewBindings.findChildViewById(rootView, id);
      if (timerText2 == null) {
        break missingId;
      }

      // This id is read from another package's R class rather than the imported R.
      id = com.cellcom.cellcom_tv.R.id.timerView;
      LinearLayout timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.userAreaButton_timer;
      CTVTextView userAreaButtonTimer = ViewBindings.findChildViewById(rootView, id);
      if (userAreaButtonTimer == null) {
        break missingId;
      }

      return new ItgTimerViewBinding((LinearLayout) rootView, itgBottomBtnCenterTimer,
          itgBottomBtnCloseTimer, itgBottomButtonsTimer, timerText, timerText2, timerView,
          userAreaButtonTimer);
    }
    // getResourceName gives the id as package:type/entry, so in the case above the message ends
    // with id/timerText2 and names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
