/*
 * Gives typed access to the list_item_info_bar_vod layout, a FrameLayout root with a title header
 * and CTVTextViews for title, info, description, a scroll holder and a watch-from-start button.
 * Both inflate overloads pass the new tree to bind. bind looks up the six children in a fixed
 * order and constructs the binding only if all are present. Otherwise it throws, naming the first
 * missing id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ListItemInfoBarVodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemTitleHeader;

  @NonNull
  public final CTVTextView txtDescription;

  @NonNull
  public final CTVTextView txtInfo;

  /**
   * Typed as a CTVTextView, although ids with similar names in other info bar layouts are bound as
   * layout containers.
   */
  @NonNull
  public final CTVTextView txtScrollHolder;

  @NonNull
  public final CTVTextView txtTitle;

  /**
   * Declared as a CTVTextView, so the layout must provide a view of that class under
   * watch_from_start_button.
   */
  @NonNull
  public final CTVTextView watchFromStartButton;

  /**
   * Reached only from bind after every lookup succeeds; five CTVTextView parameters share a type,
   * so the order here must match the call in bind.
   */
  private ListItemInfoBarVodBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout itemTitleHeader, @NonNull CTVTextView txtDescription,
      @NonNull CTVTextView txtInfo, @NonNull CTVTextView txtScrollHolder,
      @NonNull CTVTextView txtTitle, @NonNull CTVTextView watchFromStartButton) {
    this.rootView = rootView;
    this.itemTitleHeader = itemTitleHeader;
    this.txtDescription = txtDescription;
    this.txtInfo = txtInfo;
    this.txtScrollHolder = txtScrollHolder;
    this.txtTitle = txtTitle;
    this.watchFromStartButton = watchFromStartButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInfoBarVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInfoBarVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached by the inflater;
    // addView attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_info_bar_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInfoBarVodBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the id of the view that failed for the message
    // below.
    missingId: {
      id = R.id.item_title_header;
      LinearLayout itemTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleHeader == null) {
        break missingId;
      }

      id = R.id.txt_description;
      CTVTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_info;
      CTVTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_scroll_holder;
      CTVTextView txtScrollHolder = ViewBindings.findChildViewById(rootView, id);
      if (txtScrollHolder == null) {
        break missingId;
      }

      // For example, with item_title_header through txt_scroll_holder present and txt_title
      // absent, control breaks here and watch_from_start_button is never looked up.
      id = R.id.txt_title;
      CTVTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.watch_from_start_button;
      CTVTextView watchFromStartButton = ViewBindings.findChildViewById(rootView, id);
      if (watchFromStartButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException after all six
      // lookups pass.
      return new ListItemInfoBarVodBinding((FrameLayout) rootView, itemTitleHeader, txtDescription,
          txtInfo, txtScrollHolder, txtTitle, watchFromStartButton);
    }
    // The message names the missing id in readable form, such as package:id/txt_title for the case
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
