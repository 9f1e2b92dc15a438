/*
 * Binds the series_awake_popup_dialog_fragment layout: a LinearLayout root with a back button, a
 * continue-watching button and a next-program title, all three CTVTextView. inflate creates the
 * tree from the layout resource and hands its root to bind. bind finds each child by id, in the
 * order the fields are declared, and builds the binding through the private constructor. Each
 * field is final and refers to a view inside the tree returned by getRoot.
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

public final class SeriesAwakePopupDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView seriesAwakePopupBackButton;

  @NonNull
  public final CTVTextView seriesAwakePopupContinueWatchingButton;

  @NonNull
  public final CTVTextView seriesAwakePopupNextProgramTitle;

  private SeriesAwakePopupDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView seriesAwakePopupBackButton,
      @NonNull CTVTextView seriesAwakePopupContinueWatchingButton,
      @NonNull CTVTextView seriesAwakePopupNextProgramTitle) {
    this.rootView = rootView;
    this.seriesAwakePopupBackButton = seriesAwakePopupBackButton;
    this.seriesAwakePopupContinueWatchingButton = seriesAwakePopupContinueWatchingButton;
    this.seriesAwakePopupNextProgramTitle = seriesAwakePopupNextProgramTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesAwakePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for callers with no container; the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesAwakePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. It is not attached here, so
    // inflate returns the root itself, and addView attaches it only on request.
    View root = inflater.inflate(R.layout.series_awake_popup_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesAwakePopupDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.series_awake_popup_back_button;
      CTVTextView seriesAwakePopupBackButton = ViewBindings.findChildViewById(rootView, id);
      if (seriesAwakePopupBackButton == null) {
        break missingId;
      }

      id = R.id.series_awake_popup_continue_watching_button;
      CTVTextView seriesAwakePopupContinueWatchingButton = ViewBindings.findChildViewById(rootView, id);
      if (seriesAwakePopupContinueWatchingButton == null) {
        break missingId;
      }

      id = R.id.series_awake_popup_next_program_title;
      CTVTextView seriesAwakePopupNextProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesAwakePopupNextProgramTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found, so a layout
      // whose root is another type fails here with ClassCastException.
      return new SeriesAwakePopupDialogFragmentBinding((LinearLayout) rootView,
          seriesAwakePopupBackButton, seriesAwakePopupContinueWatchingButton,
          seriesAwakePopupNextProgramTitle);
    }
    // getResourceName turns the failing id into its full resource name. A missing next-program
    // title, for example, is reported as series_awake_popup_next_program_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
