/*
 * Binds the mobile_light_error_dialog_fragment layout, rooted in a ConstraintLayout, to five typed
 * fields: a back button, title and description text views, a FrameLayout and an ImageView. bind is
 * the single place those children are located. Both inflate overloads only produce the root view
 * and delegate to it, and getRoot returns the same ConstraintLayout the fields were found under.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class MobileLightErrorDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView mobileLightErrorPopupBackButton;

  @NonNull
  public final FrameLayout mobileLightErrorPopupCellcomLogo;

  @NonNull
  public final CTVTextView mobileLightErrorPopupDescription;

  @NonNull
  public final CTVTextView mobileLightErrorPopupTitle;

  @NonNull
  public final ImageView tabBarLogo;

  private MobileLightErrorDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView mobileLightErrorPopupBackButton,
      @NonNull FrameLayout mobileLightErrorPopupCellcomLogo,
      @NonNull CTVTextView mobileLightErrorPopupDescription,
      @NonNull CTVTextView mobileLightErrorPopupTitle, @NonNull ImageView tabBarLogo) {
    this.rootView = rootView;
    this.mobileLightErrorPopupBackButton = mobileLightErrorPopupBackButton;
    this.mobileLightErrorPopupCellcomLogo = mobileLightErrorPopupCellcomLogo;
    this.mobileLightErrorPopupDescription = mobileLightErrorPopupDescription;
    this.mobileLightErrorPopupTitle = mobileLightErrorPopupTitle;
    this.tabBarLogo = tabBarLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileLightErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and no attach, so layout attributes on the root
    // element are not applied against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileLightErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the ConstraintLayout itself is returned and the parent, if
    // any, only supplies layout params. attachToParent true with a null parent would reach addView
    // on null.
    View root = inflater.inflate(R.layout.mobile_light_error_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileLightErrorDialogFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // The five lookups run in order. For example, if the layout had only the back button and the
    // FrameLayout, the third lookup breaks out and the exception names
    // mobile_light_error_popup_description.
    missingId: {
      id = R.id.mobile_light_error_popup_back_button;
      CTVTextView mobileLightErrorPopupBackButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileLightErrorPopupBackButton == null) {
        break missingId;
      }

      id = R.id.mobile_light_error_popup_cellcom_logo;
      FrameLayout mobileLightErrorPopupCellcomLogo = ViewBindings.findChildViewById(rootView, id);
      if (mobileLightErrorPopupCellcomLogo == null) {
        break missingId;
      }

      id = R.id.mobile_light_error_popup_description;
      CTVTextView mobileLightErrorPopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (mobileLightErrorPopupDescription == null) {
        break missingId;
      }

      id = R.id.mobile_light_error_popup_title;
      CTVTextView mobileLightErrorPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileLightErrorPopupTitle == null) {
        break missingId;
      }

      id = R.id.tab_bar_logo;
      // tab_bar_logo is read as an ImageView. findChildViewById is generic and unchecked, so a
      // different view class under this id fails with ClassCastException at this assignment rather
      // than being reported as missing.
      ImageView tabBarLogo = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLogo == null) {
        break missingId;
      }

      return new MobileLightErrorDialogFragmentBinding((ConstraintLayout) rootView,
          mobileLightErrorPopupBackButton, mobileLightErrorPopupCellcomLogo,
          mobileLightErrorPopupDescription, mobileLightErrorPopupTitle, tabBarLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
