/*
 * Gives typed access to the five required child views of the view_poll_answer_custom layout, whose
 * root is cast to LinearLayout. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each child by id in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. Four of the ids come from the com.cellcom.cellcom_tv R class; the frame
 * layout id comes from this package's R.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewPollAnswerCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton answerButton;

  @NonNull
  public final FrameLayout framelayoutAnswerPoll;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CTVTextView tvAnswerStats;

  @NonNull
  public final CTVTextView tvTitle;

  /**
   * Private, so instances only come from bind once all five views are found.
   */
  private ViewPollAnswerCustomBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton answerButton, @NonNull FrameLayout framelayoutAnswerPoll,
      @NonNull ImageView ivIcon, @NonNull CTVTextView tvAnswerStats, @NonNull CTVTextView tvTitle) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.framelayoutAnswerPoll = framelayoutAnswerPoll;
    this.ivIcon = ivIcon;
    this.tvAnswerStats = tvAnswerStats;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPollAnswerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent with attachToRoot false to get the root's layout params.
   * It is added to parent below only if attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ViewPollAnswerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poll_answer_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPollAnswerCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button, icon and two text ids are read from com.cellcom.cellcom_tv.R, so the layout
      // must declare children with those exact ids for these lookups to succeed.
      id = com.cellcom.cellcom_tv.R.id.answerButton;
      AppCompatButton answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      // Unlike the other four lookups, this id is read from this package's R class.
      id = R.id.framelayout_answer_poll;
      FrameLayout framelayoutAnswerPoll = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutAnswerPoll == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.tvAnswerStats;
      CTVTextView tvAnswerStats = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerStats == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.tvTitle;
      CTVTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // here after all five lookups succeed.
      return new ViewPollAnswerCustomBinding((LinearLayout) rootView, answerButton,
          framelayoutAnswerPoll, ivIcon, tvAnswerStats, tvTitle);
    }
    // getResourceName gives the package:id/entry name of the id held at the break, for example one
    // ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
