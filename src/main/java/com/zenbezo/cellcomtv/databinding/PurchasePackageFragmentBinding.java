/*
 * Holds typed references to the views of the purchase_package_fragment layout. Callers get an
 * instance from an inflate overload, which ends in bind, or from bind on a root they inflated
 * themselves. bind looks up thirteen child views by id in a fixed order. It also takes one field,
 * purchasePackageLayout, from the root itself rather than from a lookup. Any absent id stops
 * construction with a NullPointerException naming that resource, and the root must be a
 * RelativeLayout.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class PurchasePackageFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as purchasePackageLayout, since both come from
   * casting the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, like purchasePackageTopDivider, so bind accepts any view class under that
   * id.
   */
  @NonNull
  public final View purchasePackageBottomDivider;

  @NonNull
  public final CTVTextView purchasePackageBtnText;

  @NonNull
  public final FrameLayout purchasePackageBuyLayout;

  @NonNull
  public final CTVTextView purchasePackageDescription;

  @NonNull
  public final ImageView purchasePackageImage;

  /**
   * Not a separate child: bind fills it with the root cast to RelativeLayout, so it is always
   * identical to rootView.
   */
  @NonNull
  public final RelativeLayout purchasePackageLayout;

  @NonNull
  public final RelativeLayout purchasePackageMiddleLayout;

  @NonNull
  public final LinearLayout purchasePackagePriceLayout;

  @NonNull
  public final CTVTextView purchasePackagePricePeriodTv;

  @NonNull
  public final CTVTextView purchasePackagePriceSignTv;

  @NonNull
  public final CTVTextView purchasePackagePriceTv;

  @NonNull
  public final ImageView purchasePackageTermsImage;

  @NonNull
  public final CTVTextView purchasePackageTitle;

  @NonNull
  public final View purchasePackageTopDivider;

  /**
   * Private, so instances come only from bind, where each view has already passed its null check.
   */
  private PurchasePackageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View purchasePackageBottomDivider, @NonNull CTVTextView purchasePackageBtnText,
      @NonNull FrameLayout purchasePackageBuyLayout,
      @NonNull CTVTextView purchasePackageDescription, @NonNull ImageView purchasePackageImage,
      @NonNull RelativeLayout purchasePackageLayout,
      @NonNull RelativeLayout purchasePackageMiddleLayout,
      @NonNull LinearLayout purchasePackagePriceLayout,
      @NonNull CTVTextView purchasePackagePricePeriodTv,
      @NonNull CTVTextView purchasePackagePriceSignTv, @NonNull CTVTextView purchasePackagePriceTv,
      @NonNull ImageView purchasePackageTermsImage, @NonNull CTVTextView purchasePackageTitle,
      @NonNull View purchasePackageTopDivider) {
    this.rootView = rootView;
    this.purchasePackageBottomDivider = purchasePackageBottomDivider;
    this.purchasePackageBtnText = purchasePackageBtnText;
    this.purchasePackageBuyLayout = purchasePackageBuyLayout;
    this.purchasePackageDescription = purchasePackageDescription;
    this.purchasePackageImage = purchasePackageImage;
    this.purchasePackageLayout = purchasePackageLayout;
    this.purchasePackageMiddleLayout = purchasePackageMiddleLayout;
    this.purchasePackagePriceLayout = purchasePackagePriceLayout;
    this.purchasePackagePricePeriodTv = purchasePackagePricePeriodTv;
    this.purchasePackagePriceSignTv = purchasePackagePriceSignTv;
    this.purchasePackagePriceTv = purchasePackagePriceTv;
    this.purchasePackageTermsImage = purchasePackageTermsImage;
    this.purchasePackageTitle = purchasePackageTitle;
    this.purchasePackageTopDivider = purchasePackageTopDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root carries no parent layout params until a caller adds it
   * somewhere.
   */
  @NonNull
  public static PurchasePackageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePackageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for root here, but attachToRoot is false, so attaching is left
    // to the branch below.
    View root = inflater.inflate(R.layout.purchase_package_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it. The view is
    // added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasePackageFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup. On a null result the break leaves id pointing at the missing
    // view, so the error below names the first absent id in this order.
    missingId: {
      id = R.id.purchase_package_bottom_divider;
      // findChildViewById searches below the root, not the root itself, and returns null for an
      // absent id. The inferred generic type is cast at this assignment, so a wrong class throws
      // ClassCastException.
      View purchasePackageBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageBottomDivider == null) {
        break missingId;
      }

      id = R.id.purchase_package_btn_text;
      CTVTextView purchasePackageBtnText = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageBtnText == null) {
        break missingId;
      }

      id = R.id.purchase_package_buy_layout;
      FrameLayout purchasePackageBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageBuyLayout == null) {
        break missingId;
      }

      id = R.id.purchase_package_description;
      CTVTextView purchasePackageDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageDescription == null) {
        break missingId;
      }

      id = R.id.purchase_package_image;
      ImageView purchasePackageImage = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageImage == null) {
        break missingId;
      }

      // purchase_package_layout is the root's own id, which findChildViewById would not match, so
      // the root is cast instead. This cast comes before the later lookups: a root of another type
      // throws ClassCastException even when views further down are missing.
      RelativeLayout purchasePackageLayout = (RelativeLayout) rootView;

      id = R.id.purchase_package_middle_layout;
      RelativeLayout purchasePackageMiddleLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageMiddleLayout == null) {
        break missingId;
      }

      id = R.id.purchase_package_price_layout;
      LinearLayout purchasePackagePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackagePriceLayout == null) {
        break missingId;
      }

      id = R.id.purchase_package_price_period_tv;
      CTVTextView purchasePackagePricePeriodTv = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackagePricePeriodTv == null) {
        break missingId;
      }

      id = R.id.purchase_package_price_sign_tv;
      CTVTextView purchasePackagePriceSignTv = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackagePriceSignTv == null) {
        break missingId;
      }

      id = R.id.purchase_package_price_tv;
      CTVTextView purchasePackagePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackagePriceTv == null) {
        break missingId;
      }

      id = R.id.purchase_package_terms_image;
      ImageView purchasePackageTermsImage = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageTermsImage == null) {
        break missingId;
      }

      id = R.id.purchase_package_title;
      CTVTextView purchasePackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageTitle == null) {
        break missingId;
      }

      id = R.id.purchase_package_top_divider;
      View purchasePackageTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageTopDivider == null) {
        break missingId;
      }

      // The second cast of rootView yields the same object already stored in
      // purchasePackageLayout.
      return new PurchasePackageFragmentBinding((RelativeLayout) rootView,
          purchasePackageBottomDivider, purchasePackageBtnText, purchasePackageBuyLayout,
          purchasePackageDescription, purchasePackageImage, purchasePackageLayout,
          purchasePackageMiddleLayout, purchasePackagePriceLayout, purchasePackagePricePeriodTv,
          purchasePackagePriceSignTv, purchasePackagePriceTv, purchasePackageTermsImage,
          purchasePackageTitle, purchasePackageTopDivider);
    }
    // Example: if purchase_package_price_tv were absent, nine lookups pass and id holds
    // R.id.purchase_package_price_tv. The message then ends with that resource's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
