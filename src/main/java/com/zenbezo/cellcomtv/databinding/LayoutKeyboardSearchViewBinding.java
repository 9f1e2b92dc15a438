/*
 * Holds typed references to the views of the layout_keyboard_search_view layout, whose root is a
 * LinearLayout. inflate builds the tree and hands its root to bind. bind looks up fifteen
 * descendants by ID in a fixed order, takes keyboardFocusManageableLayout from the root itself,
 * and passes everything to the private constructor. Callers obtain instances only through these
 * static methods, and every public field then points into that one tree. A missing descendant ends
 * bind with a NullPointerException that names its ID, so no partly filled binding is returned.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralImageView;
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralTextView;
import com.zenbezo.cellcomtv.views.CTVVoiceSearchView;
import com.zenbezo.cellcomtv.views.recognition_progress.CTVRecognitionProgressView;

/**
 * Every field is final and set once, so a binding stays tied to the tree it was built from for its
 * whole life.
 */
public final class LayoutKeyboardSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVKeyboardGeneralImageView btnKeyboardDelete;

  @NonNull
  public final CTVKeyboardGeneralTextView btnKeyboardSpace;

  @NonNull
  public final CTVVoiceSearchView btnVoiceSearch;

  @NonNull
  public final RecyclerView charKeybordRecyclerView;

  @NonNull
  public final LinearLayout inputContainer;

  /**
   * keyboardCharLeft and keyboardCharRight are both ConstraintLayout and are told apart only by
   * their IDs, so swapping the two IDs in the layout would silently swap these fields.
   */
  @NonNull
  public final ConstraintLayout keyboardCharLeft;

  @NonNull
  public final ConstraintLayout keyboardCharRight;

  @NonNull
  public final LinearLayout keyboardContainerWrapper;

  /**
   * bind casts the root for this field instead of searching for it, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final LinearLayout keyboardFocusManageableLayout;

  @NonNull
  public final LinearLayout keyboardFrame;

  /**
   * In this layout panel_control_frame is a ConstraintLayout, while the same ID in
   * layout_keyboard_view binds to a LinearLayout. Code that handles both bindings cannot treat the
   * two fields as one type.
   */
  @NonNull
  public final ConstraintLayout panelControlFrame;

  @NonNull
  public final CTVKeyboardGeneralTextView tvEnglishSmallButton;

  @NonNull
  public final CTVKeyboardGeneralTextView tvHebrewButton;

  @NonNull
  public final CTVKeyboardGeneralTextView tvNumbersButton;

  @NonNull
  public final CTVKeyboardGeneralTextView tvRussianButton;

  /**
   * voiceSearchIndicator is the last lookup in bind, so it is checked only after all fourteen
   * earlier lookups have succeeded.
   */
  @NonNull
  public final CTVRecognitionProgressView voiceSearchIndicator;

  /**
   * Stores the references unchanged. The argument order must match the call in bind, because
   * several parameters share a type (five CTVKeyboardGeneralTextView, five LinearLayout, three
   * ConstraintLayout) and a swap would still compile.
   */
  private LayoutKeyboardSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull CTVKeyboardGeneralImageView btnKeyboardDelete,
      @NonNull CTVKeyboardGeneralTextView btnKeyboardSpace, @NonNull CTVVoiceSearchView btnVoiceSearch,
      @NonNull RecyclerView charKeybordRecyclerView, @NonNull LinearLayout inputContainer,
      @NonNull ConstraintLayout keyboardCharLeft, @NonNull ConstraintLayout keyboardCharRight,
      @NonNull LinearLayout keyboardContainerWrapper,
      @NonNull LinearLayout keyboardFocusManageableLayout, @NonNull LinearLayout keyboardFrame,
      @NonNull ConstraintLayout panelControlFrame,
      @NonNull CTVKeyboardGeneralTextView tvEnglishSmallButton,
      @NonNull CTVKeyboardGeneralTextView tvHebrewButton,
      @NonNull CTVKeyboardGeneralTextView tvNumbersButton,
      @NonNull CTVKeyboardGeneralTextView tvRussianButton,
      @NonNull CTVRecognitionProgressView voiceSearchIndicator) {
    this.rootView = rootView;
    this.btnKeyboardDelete = btnKeyboardDelete;
    this.btnKeyboardSpace = btnKeyboardSpace;
    this.btnVoiceSearch = btnVoiceSearch;
    this.charKeybordRecyclerView = charKeybordRecyclerView;
    this.inputContainer = inputContainer;
    this.keyboardCharLeft = keyboardCharLeft;
    this.keyboardCharRight = keyboardCharRight;
    this.keyboardContainerWrapper = keyboardContainerWrapper;
    this.keyboardFocusManageableLayout = keyboardFocusManageableLayout;
    this.keyboardFrame = keyboardFrame;
    this.panelControlFrame = panelControlFrame;
    this.tvEnglishSmallButton = tvEnglishSmallButton;
    this.tvHebrewButton = tvHebrewButton;
    this.tvNumbersButton = tvNumbersButton;
    this.tvRussianButton = tvRussianButton;
    this.voiceSearchIndicator = voiceSearchIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent layout
   * parameters and must be added to the hierarchy by the caller.
   */
  @NonNull
  public static LayoutKeyboardSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own LinearLayout.
    // With true, LayoutInflater would return parent, and the casts in bind would then act on the
    // wrong view.
    View root = inflater.inflate(R.layout.layout_keyboard_search_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboardSearchViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; the error below names its ID.
    int id;
    // Lookups follow the order written below. The first null leaves the block with id still set to
    // that lookup's ID. For example, a layout lacking both input_container and keyboard_frame
    // reports input_container.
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

      id = R.id.btn_voice_search;
      CTVVoiceSearchView btnVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceSearch == null) {
        break missingId;
      }

      id = R.id.char_keybord_recycler_view;
      RecyclerView charKeybordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (charKeybordRecyclerView == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_char_left;
      ConstraintLayout keyboardCharLeft = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCharLeft == null) {
        break missingId;
      }

      id = R.id.keyboard_char_right;
      ConstraintLayout keyboardCharRight = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCharRight == null) {
        break missingId;
      }

      id = R.id.keyboard_container_wrapper;
      LinearLayout keyboardContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainerWrapper == null) {
        break missingId;
      }

      // The cast comes before the keyboard_frame lookup. A root that is a ViewGroup but not a
      // LinearLayout therefore passes the first eight lookups and then fails here with
      // ClassCastException, not with the missing-ID error.
      LinearLayout keyboardFocusManageableLayout = (LinearLayout) rootView;

      id = R.id.keyboard_frame;
      LinearLayout keyboardFrame = ViewBindings.findChildViewById(rootView, id);
      if (keyboardFrame == null) {
        break missingId;
      }

      id = R.id.panel_control_frame;
      ConstraintLayout panelControlFrame = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.voice_search_indicator;
      CTVRecognitionProgressView voiceSearchIndicator = ViewBindings.findChildViewById(rootView, id);
      if (voiceSearchIndicator == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and keyboardFocusManageableLayout
      // refer to the same LinearLayout.
      return new LayoutKeyboardSearchViewBinding((LinearLayout) rootView, btnKeyboardDelete,
          btnKeyboardSpace, btnVoiceSearch, charKeybordRecyclerView, inputContainer,
          keyboardCharLeft, keyboardCharRight, keyboardContainerWrapper,
          keyboardFocusManageableLayout, keyboardFrame, panelControlFrame, tvEnglishSmallButton,
          tvHebrewButton, tvNumbersButton, tvRussianButton, voiceSearchIndicator);
    }
    // Only reached through a break, so id is the ID of the first absent view. getResourceName
    // gives its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
