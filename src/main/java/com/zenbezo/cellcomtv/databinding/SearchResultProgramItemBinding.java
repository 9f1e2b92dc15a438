/*
 * Binds one search_result_program_item view, a ConstraintLayout that holds a channel icon and
 * three text views for program date, hour and name. inflate turns the layout resource into views
 * and delegates to bind. bind finds the four children by id and builds the immutable binding
 * through the private constructor. Passing a real parent with attachToParent false gives the root
 * that parent's layout params without adding it, for containers that attach children themselves.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class SearchResultProgramItemBinding implements ViewBinding {
  /**
   * Outermost view of the item; getRoot returns it, and it is the same object that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchResultItemChannelIcon;

  @NonNull
  public final CTVTextView searchResultItemChannelProgramDate;

  @NonNull
  public final CTVTextView searchResultItemChannelProgramHour;

  @NonNull
  public final CTVTextView searchResultItemChannelProgramName;

  private SearchResultProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchResultItemChannelIcon,
      @NonNull CTVTextView searchResultItemChannelProgramDate,
      @NonNull CTVTextView searchResultItemChannelProgramHour,
      @NonNull CTVTextView searchResultItemChannelProgramName) {
    this.rootView = rootView;
    this.searchResultItemChannelIcon = searchResultItemChannelIcon;
    this.searchResultItemChannelProgramDate = searchResultItemChannelProgramDate;
    this.searchResultItemChannelProgramHour = searchResultItemChannelProgramHour;
    this.searchResultItemChannelProgramName = searchResultItemChannelProgramName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_width and layout_height attributes are not turned
    // into layout params until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens afterwards through addView. Passing
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.search_result_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultProgramItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.search_result_item_channel_icon;
      ImageView searchResultItemChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemChannelIcon == null) {
        break missingId;
      }

      id = R.id.search_result_item_channel_program_date;
      CTVTextView searchResultItemChannelProgramDate = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemChannelProgramDate == null) {
        break missingId;
      }

      id = R.id.search_result_item_channel_program_hour;
      CTVTextView searchResultItemChannelProgramHour = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemChannelProgramHour == null) {
        break missingId;
      }

      id = R.id.search_result_item_channel_program_name;
      CTVTextView searchResultItemChannelProgramName = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemChannelProgramName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children have been found. A wrong
      // root type therefore shows up as ClassCastException, not as the missing-view exception.
      return new SearchResultProgramItemBinding((ConstraintLayout) rootView,
          searchResultItemChannelIcon, searchResultItemChannelProgramDate,
          searchResultItemChannelProgramHour, searchResultItemChannelProgramName);
    }
    // getResourceName turns the integer id into its package:type/name form for the message. For
    // example, an item lacking the hour view reports search_result_item_channel_program_hour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
