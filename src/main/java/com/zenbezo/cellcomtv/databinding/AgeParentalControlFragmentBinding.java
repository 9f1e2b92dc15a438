/*
 * Binds the age parental control layout, whose root is a LinearLayout holding six CTVTextView
 * children. inflate builds the views from the layout resource and hands the root to bind. bind
 * resolves each child by ID in a fixed order and returns a holder whose public fields give callers
 * direct non-null references. The first absent ID stops the lookups and is reported by its
 * resource name.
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

public final class AgeParentalControlFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView ageParentalAge14;

  @NonNull
  public final CTVTextView ageParentalAge18;

  @NonNull
  public final CTVTextView ageParentalAge8;

  @NonNull
  public final CTVTextView ageParentalAgeNone;

  @NonNull
  public final CTVTextView ageParentalInsertTxt;

  @NonNull
  public final CTVTextView ageParentalPickedAge;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * reference for null.
   */
  private AgeParentalControlFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView ageParentalAge14, @NonNull CTVTextView ageParentalAge18,
      @NonNull CTVTextView ageParentalAge8, @NonNull CTVTextView ageParentalAgeNone,
      @NonNull CTVTextView ageParentalInsertTxt, @NonNull CTVTextView ageParentalPickedAge) {
    this.rootView = rootView;
    this.ageParentalAge14 = ageParentalAge14;
    this.ageParentalAge18 = ageParentalAge18;
    this.ageParentalAge8 = ageParentalAge8;
    this.ageParentalAgeNone = ageParentalAgeNone;
    this.ageParentalInsertTxt = ageParentalInsertTxt;
    this.ageParentalPickedAge = ageParentalPickedAge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgeParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // that parent without adding the view. The view is attached below only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.age_parental_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgeParentalControlFragmentBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched at that moment, so after a break it names the view
    // that was missing, not the last one found.
    int id;
    missingId: {
      id = R.id.age_parental_age_14;
      CTVTextView ageParentalAge14 = ViewBindings.findChildViewById(rootView, id);
      if (ageParentalAge14 == null) {
        break missingId;
      }

      id = R.id.age_parental_age_18;
      CTVTextView ageParentalAge18 = ViewBindings.findChildViewById(rootView, id);
      if (ageParentalAge18 == null) {
        break missingId;
      }

      // Example: if age_parental_age_8 is absent, the two earlier lookups have already succeeded
      // and id now holds this ID. The break skips the remaining three lookups, and the message
      // ends with the age_parental_age_8 resource name.
      id = R.id.age_parental_age_8;
      CTVTextView ageParentalAge8 = ViewBindings.findChildViewById(rootView, id);
      if (ageParentalAge8 == null) {
        break missingId;
      }

      id = R.id.age_parental_age_none;
      CTVTextView ageParentalAgeNone = ViewBindings.findChildViewById(rootView, id);
      if (ageParentalAgeNone == null) {
        break missingId;
      }

      id = R.id.age_parental_insert_txt;
      CTVTextView ageParentalInsertTxt = ViewBindings.findChildViewById(rootView, id);
      if (ageParentalInsertTxt == null) {
        break missingId;
      }

      id = R.id.age_parental_picked_age;
      CTVTextView ageParentalPickedAge = ViewBindings.findChildViewById(rootView, id);
      if (ageParentalPickedAge == null) {
        break missingId;
      }

      // The cast runs only after every child has been found. A root that is not a LinearLayout
      // therefore surfaces as a ClassCastException rather than as the missing-view message.
      return new AgeParentalControlFragmentBinding((LinearLayout) rootView, ageParentalAge14,
          ageParentalAge18, ageParentalAge8, ageParentalAgeNone, ageParentalInsertTxt,
          ageParentalPickedAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
