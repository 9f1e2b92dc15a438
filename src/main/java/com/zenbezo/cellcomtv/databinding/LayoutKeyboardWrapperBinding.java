/*
 * Holds typed references to the views of the keyboard wrapper layout, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate overloads
 * or pass an existing root to bind. Both paths end in bind, which looks up seven child views by
 * ID. If any is absent it throws a NullPointerException naming the first one missing; otherwise it
 * builds the instance through the private constructor. The root must be a LinearLayout, since bind
 * casts it to that type.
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
import com.zenbezo.cellcomtv.views.CTVKeyboardView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CTVVoiceSearchView;
import com.zenbezo.cellcomtv.views.recognition_progress.CTVRecognitionProgressView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from.
 */
public final class LayoutKeyboardWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVVoiceSearchView btnVoiceSearch;

  @NonNull
  public final CTVKeyboardView ctvKeyboardView;

  @NonNull
  public final CTVTextView errorText;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ImageView keyboardArrowUp;

  @NonNull
  public final CTVTextView tvKeyboardInput;

  @NonNull
  public final CTVRecognitionProgressView voiceSearchIndicator;

  /**
   * Private so that instances come only from bind, which has already rejected any null view before
   * calling here.
   */
  private LayoutKeyboardWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull CTVVoiceSearchView btnVoiceSearch, @NonNull CTVKeyboardView ctvKeyboardView,
      @NonNull CTVTextView errorText, @NonNull LinearLayout inputContainer,
      @NonNull ImageView keyboardArrowUp, @NonNull CTVTextView tvKeyboardInput,
      @NonNull CTVRecognitionProgressView voiceSearchIndicator) {
    this.rootView = rootView;
    this.btnVoiceSearch = btnVoiceSearch;
    this.ctvKeyboardView = ctvKeyboardView;
    this.errorText = errorText;
    this.inputContainer = inputContainer;
    this.keyboardArrowUp = keyboardArrowUp;
    this.tvKeyboardInput = tvKeyboardInput;
    this.voiceSearchIndicator = voiceSearchIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * for the caller to add.
   */
  @NonNull
  public static LayoutKeyboardWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so bind receives the inflated root
    // rather than the parent. The parent is still passed so the root can take layout params from
    // it. Passing attachToParent true with a null parent fails with a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_keyboard_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboardWrapperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id set to the view that
    // was not found. Lookups run in field order, and the first absent view ends the search. For
    // example, if the error text view is missing, the voice search button and keyboard view are
    // found, the break fires at the third check, and the message names errorText.
    missingId: {
      id = R.id.btn_voice_search;
      CTVVoiceSearchView btnVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceSearch == null) {
        break missingId;
      }

      id = R.id.ctv_keyboard_view;
      CTVKeyboardView ctvKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (ctvKeyboardView == null) {
        break missingId;
      }

      id = R.id.errorText;
      CTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_arrow_up;
      ImageView keyboardArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (keyboardArrowUp == null) {
        break missingId;
      }

      id = R.id.tv_keyboard_input;
      CTVTextView tvKeyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyboardInput == null) {
        break missingId;
      }

      id = R.id.voice_search_indicator;
      CTVRecognitionProgressView voiceSearchIndicator = ViewBindings.findChildViewById(rootView, id);
      if (voiceSearchIndicator == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root given to bind is not a LinearLayout.
      return new LayoutKeyboardWrapperBinding((LinearLayout) rootView, btnVoiceSearch,
          ctvKeyboardView, errorText, inputContainer, keyboardArrowUp, tvKeyboardInput,
          voiceSearchIndicator);
    }
    // getResourceName turns the integer ID held in id into its package:type/entry name, so the
    // exception message is readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
