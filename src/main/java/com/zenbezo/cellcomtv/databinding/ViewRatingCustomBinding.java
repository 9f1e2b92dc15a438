/*
 * Gives typed, direct access to the views of the rating layout, including its two included
 * sub-layouts, so callers need not find them by id. inflate creates the layout and passes its root
 * to bind, and bind can also be used on a view tree the caller already has. bind finds every
 * required child once, in field order, wraps each include in its own binding, and hands the
 * results to the private constructor. If a required view is missing, bind throws a
 * NullPointerException naming the first one, so no binding ever exists with a null field. The
 * binding only holds references; the view tree stays owned by whoever inflated it.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewRatingCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout containerRatingTotal;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final LinearLayout flipContainer;

  /**
   * Nested binding for the included error layout; its children are reached through it.
   */
  @NonNull
  public final ItgViewErrorContainerBinding includeErrorContainer;

  @NonNull
  public final ItgViewExtraInfoBinding includeExtraInfo;

  @NonNull
  public final ImageView logoItg;

  @NonNull
  public final LinearLayout mainButton;

  /**
   * Refers to the root view itself, so it is always the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final ImageView ratingTotalImg;

  @NonNull
  public final CTVTextView ratingTotalTxt;

  @NonNull
  public final ImageButton smallCloseButton;

  @NonNull
  public final LinearLayout statToHide;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final CTVTextView tvQuestion;

  @NonNull
  public final CTVTextView tvStatTotal;

  @NonNull
  public final CTVTextView tvStatUser;

  @NonNull
  public final CTVTextView tvTitle;

  /**
   * Private so instances only come out of bind, which passes a non-null value for each argument.
   */
  private ViewRatingCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout container, @NonNull ConstraintLayout containerRatingTotal,
      @NonNull ImageView errorIcon, @NonNull LinearLayout flipContainer,
      @NonNull ItgViewErrorContainerBinding includeErrorContainer,
      @NonNull ItgViewExtraInfoBinding includeExtraInfo, @NonNull ImageView logoItg,
      @NonNull LinearLayout mainButton, @NonNull LinearLayout mainContainer,
      @NonNull LinearLayout questionContainer, @NonNull ImageView ratingTotalImg,
      @NonNull CTVTextView ratingTotalTxt, @NonNull ImageButton smallCloseButton,
      @NonNull LinearLayout statToHide, @NonNull LinearLayout statsContainer,
      @NonNull CTVTextView tvQuestion, @NonNull CTVTextView tvStatTotal,
      @NonNull CTVTextView tvStatUser, @NonNull CTVTextView tvTitle) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.containerRatingTotal = containerRatingTotal;
    this.errorIcon = errorIcon;
    this.flipContainer = flipContainer;
    this.includeErrorContainer = includeErrorContainer;
    this.includeExtraInfo = includeExtraInfo;
    this.logoItg = logoItg;
    this.mainButton = mainButton;
    this.mainContainer = mainContainer;
    this.questionContainer = questionContainer;
    this.ratingTotalImg = ratingTotalImg;
    this.ratingTotalTxt = ratingTotalTxt;
    this.smallCloseButton = smallCloseButton;
    this.statToHide = statToHide;
    this.statsContainer = statsContainer;
    this.tvQuestion = tvQuestion;
    this.tvStatTotal = tvStatTotal;
    this.tvStatUser = tvStatUser;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root can be bound before the caller decides whether to attach
    // it below.
    View root = inflater.inflate(R.layout.view_rating_custom, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingCustomBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.cellcom.cellcom_tv.R.id.closeIcon;
      // findChildViewById searches below rootView, not rootView itself; null here means the layout
      // lacks this child and ends the block.
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.container_rating_total;
      ConstraintLayout containerRatingTotal = ViewBindings.findChildViewById(rootView, id);
      if (containerRatingTotal == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.flipContainer;
      LinearLayout flipContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipContainer == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.include_error_container;
      View includeErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorContainer == null) {
        break missingId;
      }
      // Binding the include happens straight after its root is found; the nested bind may throw
      // for a child missing inside the included layout, and that exception reports the missing
      // child's id.
      ItgViewErrorContainerBinding binding_includeErrorContainer = ItgViewErrorContainerBinding.bind(includeErrorContainer);

      id = com.cellcom.cellcom_tv.R.id.include_extra_info;
      View includeExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeExtraInfo == null) {
        break missingId;
      }
      // Same pattern as the error include: the nested binding is built only from a non-null root.
      ItgViewExtraInfoBinding binding_includeExtraInfo = ItgViewExtraInfoBinding.bind(includeExtraInfo);

      id = R.id.logo_itg;
      ImageView logoItg = ViewBindings.findChildViewById(rootView, id);
      if (logoItg == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.mainButton;
      LinearLayout mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // No lookup, so no null check and no id update: if the root is not a LinearLayout this cast
      // throws ClassCastException, and if a later lookup fails, the error still names that later
      // id.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = com.cellcom.cellcom_tv.R.id.questionContainer;
      LinearLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.rating_total_img;
      ImageView ratingTotalImg = ViewBindings.findChildViewById(rootView, id);
      if (ratingTotalImg == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.rating_total_txt;
      CTVTextView ratingTotalTxt = ViewBindings.findChildViewById(rootView, id);
      if (ratingTotalTxt == null) {
        break missingId;
      }

      id = R.id.smallCloseButton;
      ImageButton smallCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (smallCloseButton == null) {
        break missingId;
      }

      id = R.id.stat_to_hide;
      LinearLayout statToHide = ViewBindings.findChildViewById(rootView, id);
      if (statToHide == null) {
        break missingId;
      }

      id = R.id.statsContainer;
      LinearLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      CTVTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvStatTotal;
      CTVTextView tvStatTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStatTotal == null) {
        break missingId;
      }

      id = R.id.tvStatUser;
      CTVTextView tvStatUser = ViewBindings.findChildViewById(rootView, id);
      if (tvStatUser == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.tvTitle;
      CTVTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root cast is repeated for the root
      // field, which shares its object with mainContainer.
      return new ViewRatingCustomBinding((LinearLayout) rootView, closeIcon, container,
          containerRatingTotal, errorIcon, flipContainer, binding_includeErrorContainer,
          binding_includeExtraInfo, logoItg, mainButton, mainContainer, questionContainer,
          ratingTotalImg, ratingTotalTxt, smallCloseButton, statToHide, statsContainer, tvQuestion,
          tvStatTotal, tvStatUser, tvTitle);
    }
    // id still holds the value set just before the failed lookup; for example, if only tvStatUser
    // is absent, every earlier check passes and the message names tvStatUser's id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers never get a
    // binding with unset views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
