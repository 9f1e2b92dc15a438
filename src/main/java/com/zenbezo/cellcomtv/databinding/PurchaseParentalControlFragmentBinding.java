/*
 * Holds typed references to the views of the purchase_parental_control_fragment layout, whose root
 * is a ConstraintLayout. The inflate overloads inflate the layout and pass the root to bind, and
 * bind can also be called directly on a root inflated elsewhere. bind looks up twelve child views
 * by id in a fixed order, including one CTVEditText. It constructs the binding only when every one
 * is found. Otherwise it throws a NullPointerException naming the first missing resource.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVEditText;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class PurchaseParentalControlFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to ConstraintLayout once all lookups
   * have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeCodeSuccessImage;

  @NonNull
  public final CTVTextView changeCodeSuccessStars;

  @NonNull
  public final CTVTextView changeCodeSuccessTitle;

  @NonNull
  public final CTVTextView defaultDetailsDescription;

  @NonNull
  public final CTVTextView defaultDetailsDescriptionPurchaseOnly;

  @NonNull
  public final CTVTextView insertDetailsTxt;

  /**
   * The only CTVEditText in the binding. bind requires the view under parental_code_edittext to be
   * of that class, or the assignment there throws ClassCastException.
   */
  @NonNull
  public final CTVEditText parentalCodeEdittext;

  @NonNull
  public final CTVTextView parentalErrorTxt;

  @NonNull
  public final LinearLayout parentalMainLinearLayout;

  @NonNull
  public final CTVTextView parentalResetCode;

  @NonNull
  public final CTVTextView parentalSendButton;

  @NonNull
  public final LinearLayout parentalSuccessLinearLayout;

  /**
   * Private, so only bind creates instances, and it has already rejected every null view.
   */
  private PurchaseParentalControlFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeCodeSuccessImage, @NonNull CTVTextView changeCodeSuccessStars,
      @NonNull CTVTextView changeCodeSuccessTitle,
      @NonNull CTVTextView defaultDetailsDescription,
      @NonNull CTVTextView defaultDetailsDescriptionPurchaseOnly,
      @NonNull CTVTextView insertDetailsTxt, @NonNull CTVEditText parentalCodeEdittext,
      @NonNull CTVTextView parentalErrorTxt, @NonNull LinearLayout parentalMainLinearLayout,
      @NonNull CTVTextView parentalResetCode, @NonNull CTVTextView parentalSendButton,
      @NonNull LinearLayout parentalSuccessLinearLayout) {
    this.rootView = rootView;
    this.changeCodeSuccessImage = changeCodeSuccessImage;
    this.changeCodeSuccessStars = changeCodeSuccessStars;
    this.changeCodeSuccessTitle = changeCodeSuccessTitle;
    this.defaultDetailsDescription = defaultDetailsDescription;
    this.defaultDetailsDescriptionPurchaseOnly = defaultDetailsDescriptionPurchaseOnly;
    this.insertDetailsTxt = insertDetailsTxt;
    this.parentalCodeEdittext = parentalCodeEdittext;
    this.parentalErrorTxt = parentalErrorTxt;
    this.parentalMainLinearLayout = parentalMainLinearLayout;
    this.parentalResetCode = parentalResetCode;
    this.parentalSendButton = parentalSendButton;
    this.parentalSuccessLinearLayout = parentalSuccessLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root has no parent layout params until a caller adds it
   * somewhere.
   */
  @NonNull
  public static PurchaseParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params; attachToRoot false keeps the inflater from
    // adding root itself.
    View root = inflater.inflate(R.layout.purchase_parental_control_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    // Adding precedes bind, so a bind failure leaves root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseParentalControlFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id. A null result breaks out of the block with id naming that
    // view, so the exception below reports the first missing id in this sequence.
    missingId: {
      id = R.id.change_code_success_image;
      // findChildViewById walks the root's descendants, not the root, and returns null for an
      // absent id. The generic result is cast at this assignment, so a view of the wrong class
      // throws ClassCastException.
      ImageView changeCodeSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (changeCodeSuccessImage == null) {
        break missingId;
      }

      id = R.id.change_code_success_stars;
      CTVTextView changeCodeSuccessStars = ViewBindings.findChildViewById(rootView, id);
      if (changeCodeSuccessStars == null) {
        break missingId;
      }

      id = R.id.change_code_success_title;
      CTVTextView changeCodeSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeCodeSuccessTitle == null) {
        break missingId;
      }

      id = R.id.default_details_description;
      CTVTextView defaultDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (defaultDetailsDescription == null) {
        break missingId;
      }

      id = R.id.default_details_description_purchase_only;
      CTVTextView defaultDetailsDescriptionPurchaseOnly = ViewBindings.findChildViewById(rootView, id);
      if (defaultDetailsDescriptionPurchaseOnly == null) {
        break missingId;
      }

      id = R.id.insert_details_txt;
      CTVTextView insertDetailsTxt = ViewBindings.findChildViewById(rootView, id);
      if (insertDetailsTxt == null) {
        break missingId;
      }

      id = R.id.parental_code_edittext;
      CTVEditText parentalCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (parentalCodeEdittext == null) {
        break missingId;
      }

      id = R.id.parental_error_txt;
      CTVTextView parentalErrorTxt = ViewBindings.findChildViewById(rootView, id);
      if (parentalErrorTxt == null) {
        break missingId;
      }

      id = R.id.parental_main_linear_layout;
      LinearLayout parentalMainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentalMainLinearLayout == null) {
        break missingId;
      }

      id = R.id.parental_reset_code;
      CTVTextView parentalResetCode = ViewBindings.findChildViewById(rootView, id);
      if (parentalResetCode == null) {
        break missingId;
      }

      id = R.id.parental_send_button;
      CTVTextView parentalSendButton = ViewBindings.findChildViewById(rootView, id);
      if (parentalSendButton == null) {
        break missingId;
      }

      id = R.id.parental_success_linear_layout;
      LinearLayout parentalSuccessLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentalSuccessLinearLayout == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass. A root of another type fails here
      // with ClassCastException instead of the missing-id error.
      return new PurchaseParentalControlFragmentBinding((ConstraintLayout) rootView,
          changeCodeSuccessImage, changeCodeSuccessStars, changeCodeSuccessTitle,
          defaultDetailsDescription, defaultDetailsDescriptionPurchaseOnly, insertDetailsTxt,
          parentalCodeEdittext, parentalErrorTxt, parentalMainLinearLayout, parentalResetCode,
          parentalSendButton, parentalSuccessLinearLayout);
    }
    // Example: without parental_code_edittext, the first six lookups succeed, id holds
    // R.id.parental_code_edittext, and the message ends with that resource's package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
