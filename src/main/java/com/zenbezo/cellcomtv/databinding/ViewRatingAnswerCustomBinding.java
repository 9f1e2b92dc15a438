/*
 * Gives typed access to the button, frame and text of one rating answer item. inflate creates the
 * layout and passes its root to bind, while bind can also wrap an existing tree. Each child is
 * looked up once, and any missing one makes bind throw, so a returned binding is always complete.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewRatingAnswerCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton answerButton;

  @NonNull
  public final FrameLayout framelayoutAnswerRating;

  @NonNull
  public final CTVTextView textView;

  private ViewRatingAnswerCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton answerButton, @NonNull FrameLayout framelayoutAnswerRating,
      @NonNull CTVTextView textView) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.framelayoutAnswerRating = framelayoutAnswerRating;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingAnswerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingAnswerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root is added to it depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.view_rating_answer_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingAnswerCustomBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id the error names when several views are missing; answerButton
      // is checked first.
      id = com.cellcom.cellcom_tv.R.id.answerButton;
      ImageButton answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.framelayout_answer_rating;
      FrameLayout framelayoutAnswerRating = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutAnswerRating == null) {
        break missingId;
      }

      id = R.id.textView;
      CTVTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a LinearLayout fails
      // with ClassCastException, not the missing-view error.
      return new ViewRatingAnswerCustomBinding((LinearLayout) rootView, answerButton,
          framelayoutAnswerRating, textView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
