/*
 * Wraps the three text views of the dialog_fragment_bookmark layout in typed fields under a
 * LinearLayout root. Both inflate overloads end in bind, which finds each child by id, fails on
 * the first one missing, and only then builds the instance, so every public field of a binding is
 * set and non-null.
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
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class DialogFragmentBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView btnBack;

  @NonNull
  public final CTVTextView btnFromLastPosition;

  @NonNull
  public final CTVTextView btnFromTop;

  private DialogFragmentBookmarkBinding(@NonNull LinearLayout rootView, @NonNull CTVTextView btnBack,
      @NonNull CTVTextView btnFromLastPosition, @NonNull CTVTextView btnFromTop) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFromLastPosition = btnFromLastPosition;
    this.btnFromTop = btnFromTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params, with attach false; the
    // addView below does the attaching, so a true attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBookmarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a view is absent the break leaves id holding that
    // view's id for the error built after the block.
    missingId: {
      id = R.id.btn_back;
      CTVTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_from_last_position;
      CTVTextView btnFromLastPosition = ViewBindings.findChildViewById(rootView, id);
      if (btnFromLastPosition == null) {
        break missingId;
      }

      id = R.id.btn_from_top;
      CTVTextView btnFromTop = ViewBindings.findChildViewById(rootView, id);
      if (btnFromTop == null) {
        break missingId;
      }

      return new DialogFragmentBookmarkBinding((LinearLayout) rootView, btnBack,
          btnFromLastPosition, btnFromTop);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
