/*
 * Wraps the view tree of the parental_control_fragment layout in one object that holds typed
 * references to its named child views. Callers get an instance from an inflate overload, which
 * builds the tree and hands its root to bind, or call bind directly on a tree that already exists.
 * bind finds each required child by id in a fixed order and reaches the private constructor only
 * once every lookup has succeeded, so no public field is ever null. The root view itself doubles
 * as parentalControlMainContainer, so getRoot and that field return the same object.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableParentalControlLinearLayout;

public final class ParentalControlFragmentBinding implements ViewBinding {
  @NonNull
  private final FocusManageableParentalControlLinearLayout rootView;

  @NonNull
  public final ImageView changeCodeSuccessImage;

  @NonNull
  public final CTVTextView changeCodeSuccessStars;

  @NonNull
  public final CTVTextView changeCodeSuccessTitle;

  @NonNull
  public final CTVTextView defaultDetailsDescription;

  @NonNull
  public final CTVTextView insertDetailsTxt;

  @NonNull
  public final CTVEditText parentalCodeEdittext;

  /**
   * Not looked up by id: bind fills it with the root view cast to this class, so it is the object
   * that getRoot returns.
   */
  @NonNull
  public final FocusManageableParentalControlLinearLayout parentalControlMainContainer;

  @NonNull
  public final CTVTextView parentalErrorTxt;

  @NonNull
  public final LinearLayout parentalMainLinearLayout;

  @NonNull
  public final CTVTextView parentalResetCode;

  @NonNull
  public final CTVTextView parentalSendButton;

  @NonNull
  public final LinearLayout parentalSuccessLinearLayout;

  /**
   * Private, so the only way to get an instance is bind, which passes a non-null value for every
   * argument.
   */
  private ParentalControlFragmentBinding(
      @NonNull FocusManageableParentalControlLinearLayout rootView,
      @NonNull ImageView changeCodeSuccessImage, @NonNull CTVTextView changeCodeSuccessStars,
      @NonNull CTVTextView changeCodeSuccessTitle, @NonNull CTVTextView defaultDetailsDescription,
      @NonNull CTVTextView insertDetailsTxt, @NonNull CTVEditText parentalCodeEdittext,
      @NonNull FocusManageableParentalControlLinearLayout parentalControlMainContainer,
      @NonNull CTVTextView parentalErrorTxt, @NonNull LinearLayout parentalMainLinearLayout,
      @NonNull CTVTextView parentalResetCode, @NonNull CTVTextView parentalSendButton,
      @NonNull LinearLayout parentalSuccessLinearLayout) {
    this.rootView = rootView;
    this.changeCodeSuccessImage = changeCodeSuccessImage;
    this.changeCodeSuccessStars = changeCodeSuccessStars;
    this.changeCodeSuccessTitle = changeCodeSuccessTitle;
    this.defaultDetailsDescription = defaultDetailsDescription;
    this.insertDetailsTxt = insertDetailsTxt;
    this.parentalCodeEdittext = parentalCodeEdittext;
    this.parentalControlMainContainer = parentalControlMainContainer;
    this.parentalErrorTxt = parentalErrorTxt;
    this.parentalMainLinearLayout = parentalMainLinearLayout;
    this.parentalResetCode = parentalResetCode;
    this.parentalSendButton = parentalSendButton;
    this.parentalSuccessLinearLayout = parentalSuccessLinearLayout;
  }

  @Override
  @NonNull
  public FocusManageableParentalControlLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout parameters are not resolved against any container
    // and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent is passed only so that layout parameters
    // for the root can be built from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.parental_control_fragment, parent, false);
    // When this is true the parent is dereferenced, so passing null with true fails with a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalControlFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks straight out of this labelled block to the error path below, with
    // id still holding the id that was not found. Reaching the return inside means all eleven
    // child views were found.
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the first one here is reported.
      id = R.id.change_code_success_image;
      ImageView changeCodeSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (changeCodeSuccessImage == null) {
        break missingId;
      }

      id = R.id.change_code_success_stars;
      CTVTextView changeCodeSuccessStars = ViewBindings.findChildViewById(rootView, id);
      if (changeCodeSuccessStars == null) {
        break missingId;
      }

      id = R.id.change_code_success_title;
      CTVTextView changeCodeSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeCodeSuccessTitle == null) {
        break missingId;
      }

      id = R.id.default_details_description;
      CTVTextView defaultDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (defaultDetailsDescription == null) {
        break missingId;
      }

      id = R.id.insert_details_txt;
      CTVTextView insertDetailsTxt = ViewBindings.findChildViewById(rootView, id);
      if (insertDetailsTxt == null) {
        break missingId;
      }

      id = R.id.parental_code_edittext;
      CTVEditText parentalCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (parentalCodeEdittext == null) {
        break missingId;
      }

      // The main container is the root itself, cast rather than searched for. A root of any other
      // class throws ClassCastException here instead of the missing-view error.
      FocusManageableParentalControlLinearLayout parentalControlMainContainer = (FocusManageableParentalControlLinearLayout) rootView;

      id = R.id.parental_error_txt;
      CTVTextView parentalErrorTxt = ViewBindings.findChildViewById(rootView, id);
      if (parentalErrorTxt == null) {
        break missingId;
      }

      id = R.id.parental_main_linear_layout;
      LinearLayout parentalMainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentalMainLinearLayout == null) {
        break missingId;
      }

      id = R.id.parental_reset_code;
      CTVTextView parentalResetCode = ViewBindings.findChildViewById(rootView, id);
      if (parentalResetCode == null) {
        break missingId;
      }

      id = R.id.parental_send_button;
      CTVTextView parentalSendButton = ViewBindings.findChildViewById(rootView, id);
      if (parentalSendButton == null) {
        break missingId;
      }

      id = R.id.parental_success_linear_layout;
      LinearLayout parentalSuccessLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentalSuccessLinearLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so this field and
      // parentalControlMainContainer hold the same object.
      return new ParentalControlFragmentBinding((FocusManageableParentalControlLinearLayout) rootView,
          changeCodeSuccessImage, changeCodeSuccessStars, changeCodeSuccessTitle,
          defaultDetailsDescription, insertDetailsTxt, parentalCodeEdittext,
          parentalControlMainContainer, parentalErrorTxt, parentalMainLinearLayout,
          parentalResetCode, parentalSendButton, parentalSuccessLinearLayout);
    }
    // Reached only through a break. id is the one whose lookup returned null, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
