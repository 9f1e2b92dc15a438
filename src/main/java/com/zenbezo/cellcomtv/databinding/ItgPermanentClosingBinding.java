/*
 * Binds the itg_permanent_closing layout: a LinearLayout root with three CTVTextViews and three
 * ImageViews as typed fields. The root view also serves as mainContainer. inflate builds the tree
 * and delegates to bind, which searches for the six children by id in a fixed order. The binding
 * is built only when every child is found. The first missing one ends the search with a
 * NullPointerException naming its resource.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ItgPermanentClosingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView itgBtnClose;

  @NonNull
  public final CTVTextView itgBtnCloseAndDisable;

  @NonNull
  public final CTVTextView itgCloseDesc;

  @NonNull
  public final ImageView itgLogo;

  @NonNull
  public final ImageView itgVerticalDiv1;

  @NonNull
  public final ImageView itgVerticalDiv2;

  /**
   * Refers to the same object as rootView, since bind fills it from the root instead of from a
   * lookup.
   */
  @NonNull
  public final LinearLayout mainContainer;

  private ItgPermanentClosingBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView itgBtnClose, @NonNull CTVTextView itgBtnCloseAndDisable,
      @NonNull CTVTextView itgCloseDesc, @NonNull ImageView itgLogo,
      @NonNull ImageView itgVerticalDiv1, @NonNull ImageView itgVerticalDiv2,
      @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.itgBtnClose = itgBtnClose;
    this.itgBtnCloseAndDisable = itgBtnCloseAndDisable;
    this.itgCloseDesc = itgCloseDesc;
    this.itgLogo = itgLogo;
    this.itgVerticalDiv1 = itgVerticalDiv1;
    this.itgVerticalDiv2 = itgVerticalDiv2;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout bind received, which is also mainContainer.
    return rootView;
  }

  @NonNull
  public static ItgPermanentClosingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItgPermanentClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to compute the root's layout params. addView below
    // attaches the root, so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.itg_permanent_closing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItgPermanentClosingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each id before its lookup means a break leaves the failing id in place for the error
    // message. Children after the first missing one are never looked up.
    missingId: {
      id = R.id.itg_btn_close;
      CTVTextView itgBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (itgBtnClose == null) {
        break missingId;
      }

      id = R.id.itg_btn_close_and_disable;
      CTVTextView itgBtnCloseAndDisable = ViewBindings.findChildViewById(rootView, id);
      if (itgBtnCloseAndDisable == null) {
        break missingId;
      }

      id = R.id.itg_close_desc;
      CTVTextView itgCloseDesc = ViewBindings.findChildViewById(rootView, id);
      if (itgCloseDesc == null) {
        break missingId;
      }

      id = R.id.itg_logo;
      ImageView itgLogo = ViewBindings.findChildViewById(rootView, id);
      if (itgLogo == null) {
        break missingId;
      }

      id = R.id.itg__vertical_div_1;
      ImageView itgVerticalDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (itgVerticalDiv1 == null) {
        break missingId;
      }

      id = R.id.itg__vertical_div_2;
      ImageView itgVerticalDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (itgVerticalDiv2 == null) {
        break missingId;
      }

      // The root cannot be missing, so it needs no null check. The cast does require the layout's
      // root to be a LinearLayout, or it throws ClassCastException.
      LinearLayout mainContainer = (LinearLayout) rootView;

      return new ItgPermanentClosingBinding((LinearLayout) rootView, itgBtnClose,
          itgBtnCloseAndDisable, itgCloseDesc, itgLogo, itgVerticalDiv1, itgVerticalDiv2,
          mainContainer);
    }
    // getResourceName turns the numeric id into a package:id/name string so the exception
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
