/*
 * Wraps the search layout: a search keyboard view and the text view that shows typed input, under
 * a LinearLayout root. Inflation and binding follow one path. inflate creates the layout and calls
 * bind, which finds both children by ID. bind either returns the binding or throws a
 * NullPointerException naming the first absent view.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardSearchView;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the ctv_keyboard_view ID but typed as CTVKeyboardSearchView, so the view with
   * that ID in this layout must be of that class.
   */
  @NonNull
  public final CTVKeyboardSearchView ctvKeyboardView;

  @NonNull
  public final CTVTextView tvKeyboardInput;

  /**
   * Only bind calls this, after confirming both children exist.
   */
  private LayoutSearchBinding(@NonNull LinearLayout rootView,
      @NonNull CTVKeyboardSearchView ctvKeyboardView, @NonNull CTVTextView tvKeyboardInput) {
    this.rootView = rootView;
    this.ctvKeyboardView = ctvKeyboardView;
    this.tvKeyboardInput = tvKeyboardInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind always gets the layout root. Passing true for
    // attachToParent with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The keyboard is checked first, then the input text. The first missing one leaves its ID in
    // id, and the break skips to the exception that names it.
    missingId: {
      id = R.id.ctv_keyboard_view;
      CTVKeyboardSearchView ctvKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (ctvKeyboardView == null) {
        break missingId;
      }

      id = R.id.tv_keyboard_input;
      CTVTextView tvKeyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyboardInput == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind was given a root of another
      // type.
      return new LayoutSearchBinding((LinearLayout) rootView, ctvKeyboardView, tvKeyboardInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
