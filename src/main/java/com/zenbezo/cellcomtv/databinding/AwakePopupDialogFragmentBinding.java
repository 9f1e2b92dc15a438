/*
 * Binds the awake popup layout, a LinearLayout with four CTVTextView children: a continue-watching
 * control and three next-program texts. inflate creates the views and passes the root to bind.
 * bind finds each child by ID and stops at the first one missing. Otherwise it returns a holder
 * that exposes the views as final non-null fields.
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

public final class AwakePopupDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView awakePopupContinueWatchingButton;

  @NonNull
  public final CTVTextView awakePopupNextProgramDescription;

  @NonNull
  public final CTVTextView awakePopupNextProgramTitle;

  @NonNull
  public final CTVTextView awakePopupNextProgramTxt;

  private AwakePopupDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView awakePopupContinueWatchingButton,
      @NonNull CTVTextView awakePopupNextProgramDescription,
      @NonNull CTVTextView awakePopupNextProgramTitle, @NonNull CTVTextView awakePopupNextProgramTxt) {
    // The root is kept private and exposed only through getRoot, which returns it as a
    // LinearLayout rather than as a plain View.
    this.rootView = rootView;
    this.awakePopupContinueWatchingButton = awakePopupContinueWatchingButton;
    this.awakePopupNextProgramDescription = awakePopupNextProgramDescription;
    this.awakePopupNextProgramTitle = awakePopupNextProgramTitle;
    this.awakePopupNextProgramTxt = awakePopupNextProgramTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwakePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument inflate with a null parent and false, so the
    // root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwakePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.awake_popup_dialog_fragment, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, this addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwakePopupDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On any null, the break jumps past the return to the error path, with id still set to the
      // ID that failed.
      id = R.id.awake_popup_continue_watching_button;
      CTVTextView awakePopupContinueWatchingButton = ViewBindings.findChildViewById(rootView, id);
      if (awakePopupContinueWatchingButton == null) {
        break missingId;
      }

      id = R.id.awake_popup_next_program_description;
      CTVTextView awakePopupNextProgramDescription = ViewBindings.findChildViewById(rootView, id);
      if (awakePopupNextProgramDescription == null) {
        break missingId;
      }

      id = R.id.awake_popup_next_program_title;
      CTVTextView awakePopupNextProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (awakePopupNextProgramTitle == null) {
        break missingId;
      }

      id = R.id.awake_popup_next_program_txt;
      CTVTextView awakePopupNextProgramTxt = ViewBindings.findChildViewById(rootView, id);
      if (awakePopupNextProgramTxt == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned non-null, which is what the @NonNull
      // fields promise. The root cast can still fail with a ClassCastException if the root is not
      // a LinearLayout.
      return new AwakePopupDialogFragmentBinding((LinearLayout) rootView,
          awakePopupContinueWatchingButton, awakePopupNextProgramDescription,
          awakePopupNextProgramTitle, awakePopupNextProgramTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
