/*
 * Binds the second_purchase_fragment layout: a RelativeLayout root with a close button text, a
 * LinearLayout, a title and a subtitle. inflate builds the views from the resource and calls bind.
 * bind looks up the four children by id in a fixed order and passes them to the private
 * constructor. The root is not looked up; it is cast and stored twice, as rootView and as
 * secondPurchaseMainLayout, so both refer to one object.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class SecondPurchaseFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView closeBtn;

  @NonNull
  public final LinearLayout searchFocusManageableLayout;

  @NonNull
  public final RelativeLayout secondPurchaseMainLayout;

  @NonNull
  public final CTVTextView subTitle;

  @NonNull
  public final CTVTextView title;

  private SecondPurchaseFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView closeBtn, @NonNull LinearLayout searchFocusManageableLayout,
      @NonNull RelativeLayout secondPurchaseMainLayout, @NonNull CTVTextView subTitle,
      @NonNull CTVTextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.searchFocusManageableLayout = searchFocusManageableLayout;
    this.secondPurchaseMainLayout = secondPurchaseMainLayout;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondPurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondPurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root that bind expects.
    // Attaching is done by addView only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.second_purchase_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondPurchaseFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_btn;
      CTVTextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.search_focus_manageable_layout;
      LinearLayout searchFocusManageableLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFocusManageableLayout == null) {
        break missingId;
      }

      // Taken from the root without a search because the main layout is the root itself. This cast
      // runs before the remaining lookups, so a wrong root type throws ClassCastException even if
      // sub_title or title is also missing.
      RelativeLayout secondPurchaseMainLayout = (RelativeLayout) rootView;

      id = R.id.sub_title;
      CTVTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      CTVTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SecondPurchaseFragmentBinding((RelativeLayout) rootView, closeBtn,
          searchFocusManageableLayout, secondPurchaseMainLayout, subTitle, title);
    }
    // id still holds the last value assigned before the break. With close_btn present and
    // search_focus_manageable_layout absent, for example, the message names the latter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
