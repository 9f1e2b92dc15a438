/*
 * Gives typed, direct access to the views of the poll layout so callers need not look them up by
 * id each time. Callers either inflate the layout, which hands the new root to bind, or call bind
 * on a view tree they already hold. bind finds each required child once, wraps the two included
 * sub-layouts in their own bindings, and passes all of them to the private constructor. The result
 * keeps only references and changes nothing in the tree. If any required child is missing, bind
 * throws instead of returning a partly filled binding.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewPollCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final LinearLayout flipContainer;

  /**
   * Nested binding built from the included layout's root, so that layout's own children are
   * reached through it, not through fields here.
   */
  @NonNull
  public final ItgViewErrorContainerBinding includeErrorContainer;

  @NonNull
  public final ItgViewExtraInfoBinding includeExtraInfo;

  @NonNull
  public final ImageView logoItg;

  @NonNull
  public final LinearLayout mainButton;

  /**
   * Same object as the root, not a separate child found by id.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final ImageButton smallCloseButton;

  @NonNull
  public final CTVTextView tvQuestion;

  /**
   * Private, so instances come only from bind, which has already checked that every argument it
   * passes is non-null.
   */
  private ViewPollCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout container, @NonNull ImageView errorIcon,
      @NonNull LinearLayout flipContainer,
      @NonNull ItgViewErrorContainerBinding includeErrorContainer,
      @NonNull ItgViewExtraInfoBinding includeExtraInfo, @NonNull ImageView logoItg,
      @NonNull LinearLayout mainButton, @NonNull LinearLayout mainContainer,
      @NonNull LinearLayout questionContainer, @NonNull LinearLayout scrollContainer,
      @NonNull HorizontalScrollView scroller, @NonNull ImageButton smallCloseButton,
      @NonNull CTVTextView tvQuestion) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.errorIcon = errorIcon;
    this.flipContainer = flipContainer;
    this.includeErrorContainer = includeErrorContainer;
    this.includeExtraInfo = includeExtraInfo;
    this.logoItg = logoItg;
    this.mainButton = mainButton;
    this.mainContainer = mainContainer;
    this.questionContainer = questionContainer;
    this.scrollContainer = scrollContainer;
    this.scroller = scroller;
    this.smallCloseButton = smallCloseButton;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPollCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPollCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so the inflater can build layout
    // params for the root from the parent's type; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.view_poll_custom, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPollCustomBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.cellcom.cellcom_tv.R.id.closeIcon;
      // findChildViewById searches below rootView, so a view with this id on rootView itself is
      // not matched; null means the inflated layout has no such child.
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.flipContainer;
      LinearLayout flipContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipContainer == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.include_error_container;
      View includeErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorContainer == null) {
        break missingId;
      }
      // Runs only after the include's root is found, and may throw for a child missing inside that
      // included layout, reporting that child's id.
      ItgViewErrorContainerBinding binding_includeErrorContainer = ItgViewErrorContainerBinding.bind(includeErrorContainer);

      id = com.cellcom.cellcom_tv.R.id.include_extra_info;
      View includeExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeExtraInfo == null) {
        break missingId;
      }
      ItgViewExtraInfoBinding binding_includeExtraInfo = ItgViewExtraInfoBinding.bind(includeExtraInfo);

      id = R.id.logo_itg;
      ImageView logoItg = ViewBindings.findChildViewById(rootView, id);
      if (logoItg == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.mainButton;
      LinearLayout mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // No lookup or null check is done here because the root is the main container; the cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = com.cellcom.cellcom_tv.R.id.questionContainer;
      LinearLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroller;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.smallCloseButton;
      ImageButton smallCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (smallCloseButton == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      CTVTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a view, so all constructor arguments are
      // non-null.
      return new ViewPollCustomBinding((LinearLayout) rootView, closeIcon, container, errorIcon,
          flipContainer, binding_includeErrorContainer, binding_includeExtraInfo, logoItg,
          mainButton, mainContainer, questionContainer, scrollContainer, scroller, smallCloseButton,
          tvQuestion);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/<entry>".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
