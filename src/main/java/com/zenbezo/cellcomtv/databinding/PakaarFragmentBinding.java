/*
 * Holds the views of the pakaar_fragment layout, whose root is a RelativeLayout rather than a
 * ConstraintLayout. Inside it are a ConstraintLayout container, an icon, a RecyclerView and two
 * text views. Either inflate overload or an external caller supplies the root to bind. bind finds
 * each child by id in turn, throws naming the first absent one, and otherwise builds the instance
 * with final, non-null fields.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class PakaarFragmentBinding implements ViewBinding {
  /**
   * The root type is RelativeLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout pakaarContainer;

  @NonNull
  public final ImageView pakaarIcon;

  /**
   * Only the view reference is held here; any adapter or layout manager must be set by the code
   * that uses this binding.
   */
  @NonNull
  public final RecyclerView pakaarRecyclerView;

  @NonNull
  public final CTVTextView pakaarTitlFix;

  @NonNull
  public final CTVTextView pakaarTitle;

  private PakaarFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout pakaarContainer, @NonNull ImageView pakaarIcon,
      @NonNull RecyclerView pakaarRecyclerView, @NonNull CTVTextView pakaarTitlFix,
      @NonNull CTVTextView pakaarTitle) {
    this.rootView = rootView;
    this.pakaarContainer = pakaarContainer;
    this.pakaarIcon = pakaarIcon;
    this.pakaarRecyclerView = pakaarRecyclerView;
    this.pakaarTitlFix = pakaarTitlFix;
    this.pakaarTitle = pakaarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PakaarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PakaarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; when attachToParent is true, the root is added to the parent
    // before bind checks its children.
    View root = inflater.inflate(R.layout.pakaar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PakaarFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Three ids here are snake_case while their fields are camelCase; the lookup uses the
      // resource id, so renaming a field does not change which view is found.
      id = R.id.pakaar_container;
      ConstraintLayout pakaarContainer = ViewBindings.findChildViewById(rootView, id);
      if (pakaarContainer == null) {
        break missingId;
      }

      id = R.id.pakaar_icon;
      ImageView pakaarIcon = ViewBindings.findChildViewById(rootView, id);
      if (pakaarIcon == null) {
        break missingId;
      }

      id = R.id.pakaar_recycler_view;
      RecyclerView pakaarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pakaarRecyclerView == null) {
        break missingId;
      }

      id = R.id.pakaarTitlFix;
      CTVTextView pakaarTitlFix = ViewBindings.findChildViewById(rootView, id);
      if (pakaarTitlFix == null) {
        break missingId;
      }

      id = R.id.pakaarTitle;
      CTVTextView pakaarTitle = ViewBindings.findChildViewById(rootView, id);
      if (pakaarTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a layout with any other root type throws
      // ClassCastException here.
      return new PakaarFragmentBinding((RelativeLayout) rootView, pakaarContainer, pakaarIcon,
          pakaarRecyclerView, pakaarTitlFix, pakaarTitle);
    }
    // The id still holds the value for the view that was not found, for example
    // R.id.pakaar_recycler_view if the list is absent, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
