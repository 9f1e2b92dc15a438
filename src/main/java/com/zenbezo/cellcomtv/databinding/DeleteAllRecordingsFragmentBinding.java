/*
 * Binds the delete_all_recordings_fragment layout: a title, accept and decline text views, and a
 * progress bar for the bulk delete, under a ConstraintLayout root. Either inflate overload creates
 * the tree and calls bind, or bind can wrap a root already inflated elsewhere. bind resolves the
 * four children in a fixed order and constructs the binding only when none is null. Otherwise it
 * throws NullPointerException with the resource name of the first missing child. All fields are
 * final and set once, so they keep pointing at the same views for the life of the binding.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class DeleteAllRecordingsFragmentBinding implements ViewBinding {
  /**
   * Set from a cast in bind; a root that is not a ConstraintLayout throws ClassCastException
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView deleteAllRecordingsAccept;

  @NonNull
  public final CTVTextView deleteAllRecordingsDecline;

  @NonNull
  public final CTVTextView deleteAllRecordingsTitle;

  @NonNull
  public final CTVProgressBar progressBulkDeleteRecordings;

  /**
   * Only bind calls this, and only after each of the four lookups has returned a view.
   */
  private DeleteAllRecordingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView deleteAllRecordingsAccept,
      @NonNull CTVTextView deleteAllRecordingsDecline,
      @NonNull CTVTextView deleteAllRecordingsTitle,
      @NonNull CTVProgressBar progressBulkDeleteRecordings) {
    this.rootView = rootView;
    this.deleteAllRecordingsAccept = deleteAllRecordingsAccept;
    this.deleteAllRecordingsDecline = deleteAllRecordingsDecline;
    this.deleteAllRecordingsTitle = deleteAllRecordingsTitle;
    this.progressBulkDeleteRecordings = progressBulkDeleteRecordings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAllRecordingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller attaches the returned root and supplies its
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAllRecordingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching. The next check attaches only when
    // asked, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.delete_all_recordings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAllRecordingsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The accept button is checked first and the progress bar last; this order decides which id
      // a failure names when several are missing.
      id = R.id.delete_all_recordings_accept;
      CTVTextView deleteAllRecordingsAccept = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllRecordingsAccept == null) {
        break missingId;
      }

      id = R.id.delete_all_recordings_decline;
      CTVTextView deleteAllRecordingsDecline = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllRecordingsDecline == null) {
        break missingId;
      }

      id = R.id.delete_all_recordings_title;
      CTVTextView deleteAllRecordingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllRecordingsTitle == null) {
        break missingId;
      }

      id = R.id.progress_bulk_delete_recordings;
      // The cast to CTVProgressBar runs on assignment, so a different view class under this id
      // throws ClassCastException instead of breaking out.
      CTVProgressBar progressBulkDeleteRecordings = ViewBindings.findChildViewById(rootView, id);
      if (progressBulkDeleteRecordings == null) {
        break missingId;
      }

      return new DeleteAllRecordingsFragmentBinding((ConstraintLayout) rootView,
          deleteAllRecordingsAccept, deleteAllRecordingsDecline, deleteAllRecordingsTitle,
          progressBulkDeleteRecordings);
    }
    // Only a break leads here. If the decline view is missing, id holds
    // delete_all_recordings_decline, and the message carries its full resource name; the title and
    // progress bar are then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
