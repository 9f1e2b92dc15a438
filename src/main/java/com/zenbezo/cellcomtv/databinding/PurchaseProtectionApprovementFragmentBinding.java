/*
 * Holds typed references to the views of the purchase_protection_approvement_fragment layout,
 * whose root is a LinearLayout. inflate inflates the layout and hands the root to bind, which
 * casts the root and then looks up three child views by id in a fixed order. A missing id stops
 * construction with a NullPointerException naming that resource.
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

public final class PurchaseProtectionApprovementFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as hearingImpairmentMainLayout, since both are the
   * view given to bind cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the root itself rather than a child lookup, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout hearingImpairmentMainLayout;

  @NonNull
  public final CTVTextView purchaseProtectionNo;

  @NonNull
  public final CTVTextView purchaseProtectionTopTitle;

  @NonNull
  public final CTVTextView purchaseProtectionYes;

  private PurchaseProtectionApprovementFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hearingImpairmentMainLayout,
      @NonNull CTVTextView purchaseProtectionNo,
      @NonNull CTVTextView purchaseProtectionTopTitle, @NonNull CTVTextView purchaseProtectionYes) {
    this.rootView = rootView;
    this.hearingImpairmentMainLayout = hearingImpairmentMainLayout;
    this.purchaseProtectionNo = purchaseProtectionNo;
    this.purchaseProtectionTopTitle = purchaseProtectionTopTitle;
    this.purchaseProtectionYes = purchaseProtectionYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseProtectionApprovementFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView. The add happens before bind, so a
   * bind failure leaves root attached.
   */
  @NonNull
  public static PurchaseProtectionApprovementFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_protection_approvement_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseProtectionApprovementFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root's own id is not reachable through findChildViewById, so the root is cast
      // directly. The cast runs first, so a root of another type throws ClassCastException before
      // any id is checked.
      LinearLayout hearingImpairmentMainLayout = (LinearLayout) rootView;

      // id is set before each lookup, so a break leaves it naming the first missing view.
      id = R.id.purchase_protection_no;
      CTVTextView purchaseProtectionNo = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProtectionNo == null) {
        break missingId;
      }

      id = R.id.purchase_protection_top_title;
      CTVTextView purchaseProtectionTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProtectionTopTitle == null) {
        break missingId;
      }

      id = R.id.purchase_protection_yes;
      CTVTextView purchaseProtectionYes = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProtectionYes == null) {
        break missingId;
      }

      return new PurchaseProtectionApprovementFragmentBinding((LinearLayout) rootView,
          hearingImpairmentMainLayout, purchaseProtectionNo, purchaseProtectionTopTitle,
          purchaseProtectionYes);
    }
    // Example: if purchase_protection_yes were absent, the other two lookups pass and the message
    // ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
