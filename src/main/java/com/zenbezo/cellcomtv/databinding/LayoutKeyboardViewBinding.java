/*
 * Holds typed references to the views of the layout_keyboard_view layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind. bind resolves thirteen
 * descendants by ID in a fixed order, takes keyboardFocusManageableLayout from the root, and
 * passes them all to the private constructor. Instances exist only through these static methods,
 * and every public field then refers into the same tree. The first descendant that cannot be found
 * stops bind with a NullPointerException naming its ID, so no instance is built with a missing
 * view.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralImageView;
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralTextView;

/**
 * Every field is final and assigned once in the constructor, so the references never move to
 * another tree.
 */
public final class LayoutKeyboardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVKeyboardGeneralImageView btnKeyboardDelete;

  @NonNull
  public final CTVKeyboardGeneralTextView btnKeyboardSpace;

  @NonNull
  public final LinearLayout keyboardContainerWrapper;

  /**
   * This second delete control is as mandatory as btnKeyboardDelete. A layout that drops either
   * one makes bind throw with that view's ID.
   */
  @NonNull
  public final CTVKeyboardGeneralImageView keyboardDeleteForPhoneNumber;

  /**
   * Taken by casting the root rather than by a lookup, so it is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final RelativeLayout keyboardFocusManageableLayout;

  @NonNull
  public final LinearLayout keyboardFrame;

  /**
   * Although a Space only takes up room, it is still a required child here. Removing
   * keyboard_space_1 from the layout makes bind throw.
   */
  @NonNull
  public final Space keyboardSpace1;

  @NonNull
  public final LinearLayout keyboardViewContainer;

  /**
   * Here panel_control_frame is a LinearLayout. In layout_keyboard_search_view the same ID binds
   * to a ConstraintLayout, so the two fields have different types.
   */
  @NonNull
  public final LinearLayout panelControlFrame;

  @NonNull
  public final CTVKeyboardGeneralTextView tvEnglishSmallButton;

  @NonNull
  public final CTVKeyboardGeneralTextView tvHebrewButton;

  @NonNull
  public final CTVKeyboardGeneralTextView tvNumbersButton;

  @NonNull
  public final CTVKeyboardGeneralTextView tvRussianButton;

  @NonNull
  public final CTVKeyboardGeneralTextView tvSymbolsButton;

  /**
   * Stores the references unchanged. The argument order must match the call in bind, since five
   * parameters are CTVKeyboardGeneralTextView and four are LinearLayout, and a swap among them
   * would still compile.
   */
  private LayoutKeyboardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVKeyboardGeneralImageView btnKeyboardDelete,
      @NonNull CTVKeyboardGeneralTextView btnKeyboardSpace,
      @NonNull LinearLayout keyboardContainerWrapper,
      @NonNull CTVKeyboardGeneralImageView keyboardDeleteForPhoneNumber,
      @NonNull RelativeLayout keyboardFocusManageableLayout, @NonNull LinearLayout keyboardFrame,
      @NonNull Space keyboardSpace1, @NonNull LinearLayout keyboardViewContainer,
      @NonNull LinearLayout panelControlFrame,
      @NonNull CTVKeyboardGeneralTextView tvEnglishSmallButton,
      @NonNull CTVKeyboardGeneralTextView tvHebrewButton,
      @NonNull CTVKeyboardGeneralTextView tvNumbersButton,
      @NonNull CTVKeyboardGeneralTextView tvRussianButton,
      @NonNull CTVKeyboardGeneralTextView tvSymbolsButton) {
    this.rootView = rootView;
    this.btnKeyboardDelete = btnKeyboardDelete;
    this.btnKeyboardSpace = btnKeyboardSpace;
    this.keyboardContainerWrapper = keyboardContainerWrapper;
    this.keyboardDeleteForPhoneNumber = keyboardDeleteForPhoneNumber;
    this.keyboardFocusManageableLayout = keyboardFocusManageableLayout;
    this.keyboardFrame = keyboardFrame;
    this.keyboardSpace1 = keyboardSpace1;
    this.keyboardViewContainer = keyboardViewContainer;
    this.panelControlFrame = panelControlFrame;
    this.tvEnglishSmallButton = tvEnglishSmallButton;
    this.tvHebrewButton = tvHebrewButton;
    this.tvNumbersButton = tvNumbersButton;
    this.tvRussianButton = tvRussianButton;
    this.tvSymbolsButton = tvSymbolsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no parent layout parameters and
   * must be added to the hierarchy by the caller.
   */
  @NonNull
  public static LayoutKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's RelativeLayout, which bind casts.
    // With true, LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.layout_keyboard_view, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboardViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; the error below names its ID.
    int id;
    // The lookups run in the order below, and the first null leaves the block. For example, if
    // keyboard_space_1 and tv_symbols_button are both absent, the error names keyboard_space_1.
    missingId: {
      id = R.id.btn_keyboard_delete;
      CTVKeyboardGeneralImageView btnKeyboardDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyboardDelete == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.btn_keyboard_space;
      CTVKeyboardGeneralTextView btnKeyboardSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyboardSpace == null) {
        break missingId;
      }

      id = R.id.keyboard_container_wrapper;
      LinearLayout keyboardContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainerWrapper == null) {
        break missingId;
      }

      id = R.id.keyboard_delete_for_phone_number;
      CTVKeyboardGeneralImageView keyboardDeleteForPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (keyboardDeleteForPhoneNumber == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root is cast instead. A ViewGroup
      // root that is not a RelativeLayout passes the first four lookups and then throws
      // ClassCastException here.
      RelativeLayout keyboardFocusManageableLayout = (RelativeLayout) rootView;

      id = R.id.keyboard_frame;
      LinearLayout keyboardFrame = ViewBindings.findChildViewById(rootView, id);
      if (keyboardFrame == null) {
        break missingId;
      }

      id = R.id.keyboard_space_1;
      Space keyboardSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpace1 == null) {
        break missingId;
      }

      id = R.id.keyboard_view_container;
      LinearLayout keyboardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardViewContainer == null) {
        break missingId;
      }

      id = R.id.panel_control_frame;
      LinearLayout panelControlFrame = ViewBindings.findChildViewById(rootView, id);
      if (panelControlFrame == null) {
        break missingId;
      }

      id = R.id.tv_english_small_button;
      CTVKeyboardGeneralTextView tvEnglishSmallButton = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglishSmallButton == null) {
        break missingId;
      }

      id = R.id.tv_hebrew_button;
      CTVKeyboardGeneralTextView tvHebrewButton = ViewBindings.findChildViewById(rootView, id);
      if (tvHebrewButton == null) {
        break missingId;
      }

      id = R.id.tv_numbers_button;
      CTVKeyboardGeneralTextView tvNumbersButton = ViewBindings.findChildViewById(rootView, id);
      if (tvNumbersButton == null) {
        break missingId;
      }

      id = R.id.tv_russian_button;
      CTVKeyboardGeneralTextView tvRussianButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRussianButton == null) {
        break missingId;
      }

      id = R.id.tv_symbols_button;
      CTVKeyboardGeneralTextView tvSymbolsButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolsButton == null) {
        break missingId;
      }

      // rootView and keyboardFocusManageableLayout receive the same cast root, so both fields
      // refer to one RelativeLayout.
      return new LayoutKeyboardViewBinding((RelativeLayout) rootView, btnKeyboardDelete,
          btnKeyboardSpace, keyboardContainerWrapper, keyboardDeleteForPhoneNumber,
          keyboardFocusManageableLayout, keyboardFrame, keyboardSpace1, keyboardViewContainer,
          panelControlFrame, tvEnglishSmallButton, tvHebrewButton, tvNumbersButton, tvRussianButton,
          tvSymbolsButton);
    }
    // Only reached through a break, so id is the ID of the first absent view, and getResourceName
    // supplies its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
