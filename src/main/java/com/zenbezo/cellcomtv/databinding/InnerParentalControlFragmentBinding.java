/*
 * Wraps the inner_parental_control_fragment layout so callers reach its root LinearLayout and four
 * CTVTextView children through typed final fields instead of repeated lookups. Callers either use
 * inflate, which builds the view tree and hands it to bind, or call bind directly on a tree they
 * already hold. bind looks up each child by id in a fixed order and builds the binding only when
 * all four are present. Otherwise it throws, naming the first id it could not find.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class InnerParentalControlFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView innerAgeProtection;

  @NonNull
  public final CTVTextView innerChangeCode;

  @NonNull
  public final CTVTextView innerDetailsTxt;

  @NonNull
  public final CTVTextView innerPurchaseProtection;

  private InnerParentalControlFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView innerAgeProtection, @NonNull CTVTextView innerChangeCode,
      @NonNull CTVTextView innerDetailsTxt, @NonNull CTVTextView innerPurchaseProtection) {
    this.rootView = rootView;
    this.innerAgeProtection = innerAgeProtection;
    this.innerChangeCode = innerChangeCode;
    this.innerDetailsTxt = innerDetailsTxt;
    this.innerPurchaseProtection = innerPurchaseProtection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so the public fields are all descendants
    // of this view.
    return rootView;
  }

  @NonNull
  public static InnerParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params are resolved against it.
    // Attaching is left to addView below, so when attachToParent is true the parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.inner_parental_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerParentalControlFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in the shared variable, so breaking out of this block leaves
    // the missing view's id for the error below.
    missingId: {
      id = R.id.inner_age_protection;
      CTVTextView innerAgeProtection = ViewBindings.findChildViewById(rootView, id);
      if (innerAgeProtection == null) {
        break missingId;
      }

      id = R.id.inner_change_code;
      CTVTextView innerChangeCode = ViewBindings.findChildViewById(rootView, id);
      if (innerChangeCode == null) {
        break missingId;
      }

      id = R.id.inner_details_txt;
      CTVTextView innerDetailsTxt = ViewBindings.findChildViewById(rootView, id);
      if (innerDetailsTxt == null) {
        break missingId;
      }

      id = R.id.inner_purchase_protection;
      CTVTextView innerPurchaseProtection = ViewBindings.findChildViewById(rootView, id);
      if (innerPurchaseProtection == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type makes it
      // throw ClassCastException.
      return new InnerParentalControlFragmentBinding((LinearLayout) rootView, innerAgeProtection,
          innerChangeCode, innerDetailsTxt, innerPurchaseProtection);
    }
    // getResourceName turns the int id into its full package:id/name form, so the message says
    // which view was absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
