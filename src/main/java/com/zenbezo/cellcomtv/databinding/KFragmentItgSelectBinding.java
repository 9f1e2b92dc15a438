/*
 * Gives typed access to the views of the k_fragment_itg_select layout. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up the eight child views in a fixed
 * order and builds the binding only if all of them are found. Otherwise it throws, naming the
 * first id that is missing. getRoot hands back the same RelativeLayout that bind was given.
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

/**
 * Only bind creates instances, so every public field refers to a view found under the root and is
 * never null.
 */
public final class KFragmentItgSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView addItg;

  @NonNull
  public final CTVTextView back;

  @NonNull
  public final LinearLayout itgAcceptView;

  @NonNull
  public final CTVTextView itgConditions;

  @NonNull
  public final CTVTextView itgExplain;

  @NonNull
  public final CTVTextView itgLinkMinisite;

  @NonNull
  public final LinearLayout itgUnacceptView;

  @NonNull
  public final CTVTextView removeItg;

  /**
   * This constructor is private so that callers must go through bind, which has already checked
   * each argument.
   */
  private KFragmentItgSelectBinding(@NonNull RelativeLayout rootView, @NonNull CTVTextView addItg,
      @NonNull CTVTextView back, @NonNull LinearLayout itgAcceptView,
      @NonNull CTVTextView itgConditions, @NonNull CTVTextView itgExplain,
      @NonNull CTVTextView itgLinkMinisite, @NonNull LinearLayout itgUnacceptView,
      @NonNull CTVTextView removeItg) {
    this.rootView = rootView;
    this.addItg = addItg;
    this.back = back;
    this.itgAcceptView = itgAcceptView;
    this.itgConditions = itgConditions;
    this.itgExplain = itgExplain;
    this.itgLinkMinisite = itgLinkMinisite;
    this.itgUnacceptView = itgUnacceptView;
    this.removeItg = removeItg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KFragmentItgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentItgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for root from it. Attaching is
    // left to the next step, which calls parent.addView itself. A null parent with attachToParent
    // true therefore throws NullPointerException there.
    View root = inflater.inflate(R.layout.k_fragment_itg_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentItgSelectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // id always holds the last id tried, so after a break it names the view that failed. For
    // example, if add_itg is found but back is not, id is R.id.back and the message names back.
    missingId: {
      id = R.id.add_itg;
      CTVTextView addItg = ViewBindings.findChildViewById(rootView, id);
      if (addItg == null) {
        break missingId;
      }

      id = R.id.back;
      CTVTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.itg_accept_view;
      LinearLayout itgAcceptView = ViewBindings.findChildViewById(rootView, id);
      if (itgAcceptView == null) {
        break missingId;
      }

      id = R.id.itg_conditions;
      CTVTextView itgConditions = ViewBindings.findChildViewById(rootView, id);
      if (itgConditions == null) {
        break missingId;
      }

      id = R.id.itg_explain;
      CTVTextView itgExplain = ViewBindings.findChildViewById(rootView, id);
      if (itgExplain == null) {
        break missingId;
      }

      id = R.id.itg_link_minisite;
      CTVTextView itgLinkMinisite = ViewBindings.findChildViewById(rootView, id);
      if (itgLinkMinisite == null) {
        break missingId;
      }

      id = R.id.itg_unaccept_view;
      LinearLayout itgUnacceptView = ViewBindings.findChildViewById(rootView, id);
      if (itgUnacceptView == null) {
        break missingId;
      }

      id = R.id.remove_itg;
      CTVTextView removeItg = ViewBindings.findChildViewById(rootView, id);
      if (removeItg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new KFragmentItgSelectBinding((RelativeLayout) rootView, addItg, back, itgAcceptView,
          itgConditions, itgExplain, itgLinkMinisite, itgUnacceptView, removeItg);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
