/*
 * Binds the three text views of the tv_lite_login_attempt_dialog_fragment layout, whose root must
 * be a ConstraintLayout. Both inflate overloads end in bind, which finds each child by id and
 * throws a NullPointerException naming the first absent one. A returned binding therefore has
 * every field set.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class TvLiteLoginAttemptDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView awakePopupNextProgramTitle;

  @NonNull
  public final CTVTextView liteUserLoggedInTvTitleTv;

  @NonNull
  public final CTVTextView returnToLoginScreenBtnCtvtv;

  private TvLiteLoginAttemptDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView awakePopupNextProgramTitle,
      @NonNull CTVTextView liteUserLoggedInTvTitleTv,
      @NonNull CTVTextView returnToLoginScreenBtnCtvtv) {
    this.rootView = rootView;
    this.awakePopupNextProgramTitle = awakePopupNextProgramTitle;
    this.liteUserLoggedInTvTitleTv = liteUserLoggedInTvTitleTv;
    this.returnToLoginScreenBtnCtvtv = returnToLoginScreenBtnCtvtv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvLiteLoginAttemptDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvLiteLoginAttemptDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Parent only supplies layout parameters, and addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_lite_login_attempt_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvLiteLoginAttemptDialogFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Lookups run in the order awake_popup_next_program_title, lite_user_logged_in_Tv_title_tv,
    // return_to_login_screen_btn_ctvtv. If the first two are both missing, the exception names the
    // first.
    missingId: {
      id = R.id.awake_popup_next_program_title;
      CTVTextView awakePopupNextProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (awakePopupNextProgramTitle == null) {
        break missingId;
      }

      id = R.id.lite_user_logged_in_Tv_title_tv;
      CTVTextView liteUserLoggedInTvTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (liteUserLoggedInTvTitleTv == null) {
        break missingId;
      }

      id = R.id.return_to_login_screen_btn_ctvtv;
      CTVTextView returnToLoginScreenBtnCtvtv = ViewBindings.findChildViewById(rootView, id);
      if (returnToLoginScreenBtnCtvtv == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException, but only after all three lookups succeed.
      return new TvLiteLoginAttemptDialogFragmentBinding((ConstraintLayout) rootView,
          awakePopupNextProgramTitle, liteUserLoggedInTvTitleTv, returnToLoginScreenBtnCtvtv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
