/*
 * Binds the user selection screen: a LinearLayout root holding an add-user text, a RecyclerView
 * list and a top title. inflate creates the layout and passes its root to bind, which looks up the
 * three children by id and throws, naming the first one missing. The main layout field comes from
 * no lookup: it is the root itself, so volumeUserSelectionMainLayout and getRoot refer to the same
 * view.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class VolumeUserSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CTVTextView volumeUserSelectionAddUser;

  @NonNull
  public final LinearLayout volumeUserSelectionMainLayout;

  @NonNull
  public final RecyclerView volumeUserSelectionRecyclerView;

  @NonNull
  public final CTVTextView volumeUserSelectionTopTitle;

  private VolumeUserSelectionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CTVTextView volumeUserSelectionAddUser,
      @NonNull LinearLayout volumeUserSelectionMainLayout,
      @NonNull RecyclerView volumeUserSelectionRecyclerView,
      @NonNull CTVTextView volumeUserSelectionTopTitle) {
    this.rootView = rootView;
    this.volumeUserSelectionAddUser = volumeUserSelectionAddUser;
    this.volumeUserSelectionMainLayout = volumeUserSelectionMainLayout;
    this.volumeUserSelectionRecyclerView = volumeUserSelectionRecyclerView;
    this.volumeUserSelectionTopTitle = volumeUserSelectionTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeUserSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeUserSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.volume_user_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeUserSelectionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break keeps id at the lookup that failed; the root-cast step between lookups does not
    // touch id, so a later failure reports the later id.
    missingId: {
      id = R.id.volume_user_selection_add_user;
      CTVTextView volumeUserSelectionAddUser = ViewBindings.findChildViewById(rootView, id);
      if (volumeUserSelectionAddUser == null) {
        break missingId;
      }

      // No lookup is needed because the root is the main layout; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout volumeUserSelectionMainLayout = (LinearLayout) rootView;

      id = R.id.volume_user_selection_recycler_view;
      RecyclerView volumeUserSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (volumeUserSelectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.volume_user_selection_top_title;
      CTVTextView volumeUserSelectionTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeUserSelectionTopTitle == null) {
        break missingId;
      }

      return new VolumeUserSelectionFragmentBinding((LinearLayout) rootView,
          volumeUserSelectionAddUser, volumeUserSelectionMainLayout,
          volumeUserSelectionRecyclerView, volumeUserSelectionTopTitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
