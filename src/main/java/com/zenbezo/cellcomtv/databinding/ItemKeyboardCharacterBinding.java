/*
 * Gives typed access to the item_keyboard_character layout: a FrameLayout root holding one
 * CTVTextView. inflate builds the view tree and passes it to bind. bind finds the text view by id
 * and throws if it is absent, so a returned binding holds both views.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ItemKeyboardCharacterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CTVTextView keyboardCharacterTextView;

  private ItemKeyboardCharacterBinding(@NonNull FrameLayout rootView,
      @NonNull CTVTextView keyboardCharacterTextView) {
    this.rootView = rootView;
    this.keyboardCharacterTextView = keyboardCharacterTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself; the parent only supplies
    // layout params. addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_keyboard_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardCharacterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set, which skips the constructor and reaches the
    // throw below.
    missingId: {
      id = R.id.keyboard_character_text_view;
      CTVTextView keyboardCharacterTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCharacterTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemKeyboardCharacterBinding((FrameLayout) rootView, keyboardCharacterTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
