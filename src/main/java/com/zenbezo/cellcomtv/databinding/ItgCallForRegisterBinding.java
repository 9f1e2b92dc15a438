/*
 * Binds the itg_call_for_register layout to typed fields: a LinearLayout root, five CTVTextViews,
 * a ConstraintLayout and two ImageViews. Callers reach it through inflate, which builds the tree
 * and calls bind, or through bind on an existing tree. bind resolves eight child ids one after
 * another and returns a binding only when every one is found. The first missing id stops the
 * search and is reported in a NullPointerException. The root itself also fills mainContainer, so
 * no lookup is made for that field.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ItgCallForRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView itgBottomBtnCenter;

  @NonNull
  public final CTVTextView itgBottomBtnClose;

  @NonNull
  public final CTVTextView itgBottomBtnConnect;

  @NonNull
  public final ConstraintLayout itgBottomButtons;

  @NonNull
  public final CTVTextView itgBtnSubscription;

  @NonNull
  public final ImageView itgLogo;

  @NonNull
  public final ImageView itgPlaneIcon;

  @NonNull
  public final CTVTextView itgRegisterTxt;

  /**
   * Holds the same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout mainContainer;

  private ItgCallForRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView itgBottomBtnCenter, @NonNull CTVTextView itgBottomBtnClose,
      @NonNull CTVTextView itgBottomBtnConnect, @NonNull ConstraintLayout itgBottomButtons,
      @NonNull CTVTextView itgBtnSubscription, @NonNull ImageView itgLogo,
      @NonNull ImageView itgPlaneIcon, @NonNull CTVTextView itgRegisterTxt,
      @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.itgBottomBtnCenter = itgBottomBtnCenter;
    this.itgBottomBtnClose = itgBottomBtnClose;
    this.itgBottomBtnConnect = itgBottomBtnConnect;
    this.itgBottomButtons = itgBottomButtons;
    this.itgBtnSubscription = itgBtnSubscription;
    this.itgLogo = itgLogo;
    this.itgPlaneIcon = itgPlaneIcon;
    this.itgRegisterTxt = itgRegisterTxt;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItgCallForRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItgCallForRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to compute layout params for the root. Attaching happens
    // through addView below, which throws a NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.itg_call_for_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItgCallForRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written to the shared variable before its lookup. A null result breaks out of the
    // block and leaves that id for the message after it, so lookups after the missing view are
    // never tried.
    missingId: {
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

      id = R.id.itg_bottom_btn_connect;
      CTVTextView itgBottomBtnConnect = ViewBindings.findChildViewById(rootView, id);
      if (itgBottomBtnConnect == null) {
        break missingId;
      }

      id = R.id.itg_bottom_buttons;
      // The declared type must match the view in the layout; a view of another class under this id
      // fails the assignment with ClassCastException instead of returning null.
      ConstraintLayout itgBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (itgBottomButtons == null) {
        break missingId;
      }

      id = R.id.itg_btn_subscription;
      CTVTextView itgBtnSubscription = ViewBindings.findChildViewById(rootView, id);
      if (itgBtnSubscription == null) {
        break missingId;
      }

      id = R.id.itg_logo;
      ImageView itgLogo = ViewBindings.findChildViewById(rootView, id);
      if (itgLogo == null) {
        break missingId;
      }

      id = R.id.itg_plane_icon;
      ImageView itgPlaneIcon = ViewBindings.findChildViewById(rootView, id);
      if (itgPlaneIcon == null) {
        break missingId;
      }

      id = R.id.itg_register_txt;
      CTVTextView itgRegisterTxt = ViewBindings.findChildViewById(rootView, id);
      if (itgRegisterTxt == null) {
        break missingId;
      }

      // mainContainer is the root itself, not a child found by id, so it cannot be the missing
      // view. The cast still requires the root to be a LinearLayout.
      LinearLayout mainContainer = (LinearLayout) rootView;

      return new ItgCallForRegisterBinding((LinearLayout) rootView, itgBottomBtnCenter,
          itgBottomBtnClose, itgBottomBtnConnect, itgBottomButtons, itgBtnSubscription, itgLogo,
          itgPlaneIcon, itgRegisterTxt, mainContainer);
    }
    // getResourceName maps the stored int id to its package:id/name form, so the exception says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
