/*
 * Binds the k_fragment_pakaar_select layout, rooted at a RelativeLayout, to six typed fields.
 * inflate creates the tree and calls bind. bind looks up each required view by id in alphabetical
 * order of id name and throws, naming the first absent one. Otherwise the private constructor
 * stores the references, and getRoot returns the RelativeLayout.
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

public final class KFragmentPakaarSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView addPakaar;

  @NonNull
  public final CTVTextView back;

  /**
   * pakaarAcceptView and pakaarUnacceptView are typed as LinearLayout, so bind accepts a
   * LinearLayout or any subclass under those ids.
   */
  @NonNull
  public final LinearLayout pakaarAcceptView;

  @NonNull
  public final CTVTextView pakaarExplain;

  @NonNull
  public final LinearLayout pakaarUnacceptView;

  @NonNull
  public final CTVTextView removePakaar;

  private KFragmentPakaarSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CTVTextView addPakaar, @NonNull CTVTextView back,
      @NonNull LinearLayout pakaarAcceptView, @NonNull CTVTextView pakaarExplain,
      @NonNull LinearLayout pakaarUnacceptView, @NonNull CTVTextView removePakaar) {
    this.rootView = rootView;
    this.addPakaar = addPakaar;
    this.back = back;
    this.pakaarAcceptView = pakaarAcceptView;
    this.pakaarExplain = pakaarExplain;
    this.pakaarUnacceptView = pakaarUnacceptView;
    this.removePakaar = removePakaar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KFragmentPakaarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so its layout attributes
    // are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentPakaarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. addView below does the attaching, so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.k_fragment_pakaar_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentPakaarSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If, say, back and remove_pakaar are both missing, id still equals R.id.back at the break,
    // because the back lookup runs first and nothing after the break changes id.
    missingId: {
      id = R.id.add_pakaar;
      CTVTextView addPakaar = ViewBindings.findChildViewById(rootView, id);
      if (addPakaar == null) {
        break missingId;
      }

      id = R.id.back;
      CTVTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.pakaar_accept_view;
      LinearLayout pakaarAcceptView = ViewBindings.findChildViewById(rootView, id);
      if (pakaarAcceptView == null) {
        break missingId;
      }

      id = R.id.pakaar_explain;
      CTVTextView pakaarExplain = ViewBindings.findChildViewById(rootView, id);
      if (pakaarExplain == null) {
        break missingId;
      }

      id = R.id.pakaar_unaccept_view;
      LinearLayout pakaarUnacceptView = ViewBindings.findChildViewById(rootView, id);
      if (pakaarUnacceptView == null) {
        break missingId;
      }

      id = R.id.remove_pakaar;
      CTVTextView removePakaar = ViewBindings.findChildViewById(rootView, id);
      if (removePakaar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups succeed, so a wrong root type
      // surfaces as ClassCastException and never as a missing-view error.
      return new KFragmentPakaarSelectBinding((RelativeLayout) rootView, addPakaar, back,
          pakaarAcceptView, pakaarExplain, pakaarUnacceptView, removePakaar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
