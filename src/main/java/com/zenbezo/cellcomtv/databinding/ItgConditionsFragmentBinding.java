/*
 * Binds the itg_conditions_fragment layout, whose root is a RelativeLayout, to six typed child
 * fields: three ImageViews, a CTVProgressBar, a LinearLayout and a CTVWebView. inflate creates the
 * tree and delegates to bind. bind finds each child by id in declaration order and builds the
 * binding only when all six exist. Otherwise it throws with the missing id's resource name, so
 * callers never receive a binding with a null field.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVWebView;

public final class ItgConditionsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final CTVProgressBar eulaProgress;

  @NonNull
  public final LinearLayout itgConditionLayout;

  @NonNull
  public final CTVWebView itgHtmlConditions;

  @NonNull
  public final ImageView searchVerticalDivider;

  private ItgConditionsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowUp,
      @NonNull CTVProgressBar eulaProgress, @NonNull LinearLayout itgConditionLayout,
      @NonNull CTVWebView itgHtmlConditions, @NonNull ImageView searchVerticalDivider) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.eulaProgress = eulaProgress;
    this.itgConditionLayout = itgConditionLayout;
    this.itgHtmlConditions = itgHtmlConditions;
    this.searchVerticalDivider = searchVerticalDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind; every public field is a view found beneath it.
    return rootView;
  }

  @NonNull
  public static ItgConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItgConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. addView below attaches the root
    // when asked, and a null parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.itg_conditions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItgConditionsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is set before each lookup so that a break out of this block carries the
    // failing id. For example, if eula_progress is absent, the arrow lookups have succeeded, id
    // holds R.id.eula_progress, and the last three lookups are skipped.
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.eula_progress;
      CTVProgressBar eulaProgress = ViewBindings.findChildViewById(rootView, id);
      if (eulaProgress == null) {
        break missingId;
      }

      id = R.id.itg_conditionLayout;
      LinearLayout itgConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itgConditionLayout == null) {
        break missingId;
      }

      id = R.id.itg_html_conditions;
      // The declared CTVWebView type means a plain view under this id fails at the assignment with
      // ClassCastException, not as a missing view.
      CTVWebView itgHtmlConditions = ViewBindings.findChildViewById(rootView, id);
      if (itgHtmlConditions == null) {
        break missingId;
      }

      id = R.id.search_vertical_divider;
      ImageView searchVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchVerticalDivider == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's root to be that type; any other root
      // throws ClassCastException here.
      return new ItgConditionsFragmentBinding((RelativeLayout) rootView, arrowDown, arrowUp,
          eulaProgress, itgConditionLayout, itgHtmlConditions, searchVerticalDivider);
    }
    // getResourceName converts the int id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
