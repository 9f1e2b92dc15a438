/*
 * Binds the RelativeLayout root of the user_debt_dialogfragment layout and its five text views.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * root to bind. Both paths end in bind, which checks each child in a fixed order and throws a
 * NullPointerException naming the first one missing.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class UserDebtDialogfragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView userDebtClose;

  @NonNull
  public final CTVTextView userDebtInfoService;

  @NonNull
  public final RelativeLayout userDebtLayout;

  @NonNull
  public final CTVTextView userDebtPickTel;

  @NonNull
  public final CTVTextView userDebtRemindLater;

  @NonNull
  public final CTVTextView userDebtTitle;

  private UserDebtDialogfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView userDebtClose, @NonNull CTVTextView userDebtInfoService,
      @NonNull RelativeLayout userDebtLayout, @NonNull CTVTextView userDebtPickTel,
      @NonNull CTVTextView userDebtRemindLater, @NonNull CTVTextView userDebtTitle) {
    this.rootView = rootView;
    this.userDebtClose = userDebtClose;
    this.userDebtInfoService = userDebtInfoService;
    this.userDebtLayout = userDebtLayout;
    this.userDebtPickTel = userDebtPickTel;
    this.userDebtRemindLater = userDebtRemindLater;
    this.userDebtTitle = userDebtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDebtDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDebtDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, so a true attachToParent with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.user_debt_dialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDebtDialogfragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Lookups go close, info service, pick tel, remind later, title. With both user_debt_close and
    // user_debt_title missing, the message names user_debt_close because it comes first.
    missingId: {
      id = R.id.user_debt_close;
      CTVTextView userDebtClose = ViewBindings.findChildViewById(rootView, id);
      if (userDebtClose == null) {
        break missingId;
      }

      id = R.id.user_debt_info_service;
      CTVTextView userDebtInfoService = ViewBindings.findChildViewById(rootView, id);
      if (userDebtInfoService == null) {
        break missingId;
      }

      // Not a lookup: the root itself is this view, so a root that is not a RelativeLayout throws
      // ClassCastException here. That happens only once the first two lookups have passed.
      RelativeLayout userDebtLayout = (RelativeLayout) rootView;

      id = R.id.user_debt_pick_tel;
      CTVTextView userDebtPickTel = ViewBindings.findChildViewById(rootView, id);
      if (userDebtPickTel == null) {
        break missingId;
      }

      id = R.id.user_debt_remind_later;
      CTVTextView userDebtRemindLater = ViewBindings.findChildViewById(rootView, id);
      if (userDebtRemindLater == null) {
        break missingId;
      }

      id = R.id.user_debt_title;
      CTVTextView userDebtTitle = ViewBindings.findChildViewById(rootView, id);
      if (userDebtTitle == null) {
        break missingId;
      }

      // The root is passed as both rootView and userDebtLayout, so the two fields are the same
      // view.
      return new UserDebtDialogfragmentBinding((RelativeLayout) rootView, userDebtClose,
          userDebtInfoService, userDebtLayout, userDebtPickTel, userDebtRemindLater, userDebtTitle);
    }
    // Only a break reaches here, so id holds the failed lookup's id, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
