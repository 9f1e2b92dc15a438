/*
 * Binds the views of the k_fragment_npvr layout to typed fields so callers reach each one without
 * doing their own lookups. The inflate overloads build the view tree and pass its root to bind.
 * bind finds twenty required descendants by id. It then either builds an instance through the
 * private constructor or throws, naming the first id it could not find. An instance holds only
 * final references fixed at construction and never checks the tree again. getRoot hands back the
 * LinearLayout that a fragment or parent places on screen.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.views.KNPVRRecordingRecyclerView;
import com.zenbezo.cellcomtv.kaltura.views.KRemainingRecordingView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRButtonsLinearLayout;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRFrameLayout;
import com.zenbezo.cellcomtv.views.NPVRCardView;

public final class KFragmentNpvrBinding implements ViewBinding {
  /**
   * The top view of the tree, kept private and reachable only through getRoot. bind fills it by
   * casting the passed root to LinearLayout, so a root of any other type ends in a
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allRecordingsLayout;

  @NonNull
  public final CTVTextView btnNvprAllRecordings;

  @NonNull
  public final CTVTextView btnNvprDeleteAllRecordings;

  @NonNull
  public final CTVTextView btnNvprFutureRecordings;

  @NonNull
  public final CTVTextView btnNvprSeriesRecordings;

  @NonNull
  public final NPVRCardView emptyNpvrFutureRecordings;

  @NonNull
  public final NPVRCardView emptyNpvrSeriesRecordings;

  @NonNull
  public final LinearLayout futureRecordingsLayout;

  /**
   * Declared as a plain View, so bind accepts a view of any class under npvr_divider.
   */
  @NonNull
  public final View npvrDivider;

  @NonNull
  public final CTVTextView npvrFutureRecyclerHeader;

  /**
   * Both this field and npvrRecyclerView use the custom recording list type.
   * npvrSeriesRecyclerView is a plain RecyclerView, so code that needs the custom type's methods
   * can only use these two.
   */
  @NonNull
  public final KNPVRRecordingRecyclerView npvrFutureRecyclerView;

  @NonNull
  public final FocusManageableNPVRButtonsLinearLayout npvrMainButtons;

  @NonNull
  public final CTVTextView npvrMainRecyclerHeader;

  @NonNull
  public final FocusManageableNPVRFrameLayout npvrMainRowsContainer;

  @NonNull
  public final KNPVRRecordingRecyclerView npvrRecyclerView;

  @NonNull
  public final CTVTextView npvrSeriesRecyclerHeader;

  @NonNull
  public final RecyclerView npvrSeriesRecyclerView;

  @NonNull
  public final ProgressBar progressEpisode;

  @NonNull
  public final KRemainingRecordingView remainingQuota;

  @NonNull
  public final LinearLayout seriesRecordingsLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor just stores the references without checking them again.
   */
  private KFragmentNpvrBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allRecordingsLayout, @NonNull CTVTextView btnNvprAllRecordings,
      @NonNull CTVTextView btnNvprDeleteAllRecordings, @NonNull CTVTextView btnNvprFutureRecordings,
      @NonNull CTVTextView btnNvprSeriesRecordings, @NonNull NPVRCardView emptyNpvrFutureRecordings,
      @NonNull NPVRCardView emptyNpvrSeriesRecordings, @NonNull LinearLayout futureRecordingsLayout,
      @NonNull View npvrDivider, @NonNull CTVTextView npvrFutureRecyclerHeader,
      @NonNull KNPVRRecordingRecyclerView npvrFutureRecyclerView,
      @NonNull FocusManageableNPVRButtonsLinearLayout npvrMainButtons,
      @NonNull CTVTextView npvrMainRecyclerHeader,
      @NonNull FocusManageableNPVRFrameLayout npvrMainRowsContainer,
      @NonNull KNPVRRecordingRecyclerView npvrRecyclerView,
      @NonNull CTVTextView npvrSeriesRecyclerHeader, @NonNull RecyclerView npvrSeriesRecyclerView,
      @NonNull ProgressBar progressEpisode, @NonNull KRemainingRecordingView remainingQuota,
      @NonNull LinearLayout seriesRecordingsLayout) {
    this.rootView = rootView;
    this.allRecordingsLayout = allRecordingsLayout;
    this.btnNvprAllRecordings = btnNvprAllRecordings;
    this.btnNvprDeleteAllRecordings = btnNvprDeleteAllRecordings;
    this.btnNvprFutureRecordings = btnNvprFutureRecordings;
    this.btnNvprSeriesRecordings = btnNvprSeriesRecordings;
    this.emptyNpvrFutureRecordings = emptyNpvrFutureRecordings;
    this.emptyNpvrSeriesRecordings = emptyNpvrSeriesRecordings;
    this.futureRecordingsLayout = futureRecordingsLayout;
    this.npvrDivider = npvrDivider;
    this.npvrFutureRecyclerHeader = npvrFutureRecyclerHeader;
    this.npvrFutureRecyclerView = npvrFutureRecyclerView;
    this.npvrMainButtons = npvrMainButtons;
    this.npvrMainRecyclerHeader = npvrMainRecyclerHeader;
    this.npvrMainRowsContainer = npvrMainRowsContainer;
    this.npvrRecyclerView = npvrRecyclerView;
    this.npvrSeriesRecyclerHeader = npvrSeriesRecyclerHeader;
    this.npvrSeriesRecyclerView = npvrSeriesRecyclerView;
    this.progressEpisode = progressEpisode;
    this.remainingQuota = remainingQuota;
    this.seriesRecordingsLayout = seriesRecordingsLayout;
  }

  /**
   * Returns the same LinearLayout on every call. The narrowed return type spares callers a cast
   * from View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The inflater then creates no layout params for the root, and the
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static KFragmentNpvrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static KFragmentNpvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated. Attaching is always
    // false here and is done by addView below, so the inflater returns the inflated root and never
    // the parent.
    View root = inflater.inflate(R.layout.k_fragment_npvr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: a single missing id aborts the whole bind, so a half-filled binding cannot exist.
   */
  @NonNull
  public static KFragmentNpvrBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are absent the error
    // names the alphabetically first one, not the first in the layout. For example, with both
    // remaining_quota and npvr_divider missing, npvr_divider is reported.
    missingId: {
      id = R.id.all_recordings_layout;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the declared local type, so a view with the right id but the wrong class fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout allRecordingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allRecordingsLayout == null) {
        break missingId;
      }

      id = R.id.btn_nvpr_all_recordings;
      CTVTextView btnNvprAllRecordings = ViewBindings.findChildViewById(rootView, id);
      if (btnNvprAllRecordings == null) {
        break missingId;
      }

      id = R.id.btn_nvpr_delete_all_recordings;
      CTVTextView btnNvprDeleteAllRecordings = ViewBindings.findChildViewById(rootView, id);
      if (btnNvprDeleteAllRecordings == null) {
        break missingId;
      }

      id = R.id.btn_nvpr_future_recordings;
      CTVTextView btnNvprFutureRecordings = ViewBindings.findChildViewById(rootView, id);
      if (btnNvprFutureRecordings == null) {
        break missingId;
      }

      id = R.id.btn_nvpr_series_recordings;
      CTVTextView btnNvprSeriesRecordings = ViewBindings.findChildViewById(rootView, id);
      if (btnNvprSeriesRecordings == null) {
        break missingId;
      }

      id = R.id.empty_npvr_future_recordings;
      NPVRCardView emptyNpvrFutureRecordings = ViewBindings.findChildViewById(rootView, id);
      if (emptyNpvrFutureRecordings == null) {
        break missingId;
      }

      id = R.id.empty_npvr_series_recordings;
      NPVRCardView emptyNpvrSeriesRecordings = ViewBindings.findChildViewById(rootView, id);
      if (emptyNpvrSeriesRecordings == null) {
        break missingId;
      }

      id = R.id.future_recordings_layout;
      LinearLayout futureRecordingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (futureRecordingsLayout == null) {
        break missingId;
      }

      id = R.id.npvr_divider;
      View npvrDivider = ViewBindings.findChildViewById(rootView, id);
      if (npvrDivider == null) {
        break missingId;
      }

      id = R.id.npvr_future_recycler_header;
      CTVTextView npvrFutureRecyclerHeader = ViewBindings.findChildViewById(rootView, id);
      if (npvrFutureRecyclerHeader == null) {
        break missingId;
      }

      id = R.id.npvr_future_recycler_view;
      KNPVRRecordingRecyclerView npvrFutureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (npvrFutureRecyclerView == null) {
        break missingId;
      }

      id = R.id.npvr_main_buttons;
      FocusManageableNPVRButtonsLinearLayout npvrMainButtons = ViewBindings.findChildViewById(rootView, id);
      if (npvrMainButtons == null) {
        break missingId;
      }

      id = R.id.npvr_main_recycler_header;
      CTVTextView npvrMainRecyclerHeader = ViewBindings.findChildViewById(rootView, id);
      if (npvrMainRecyclerHeader == null) {
        break missingId;
      }

      id = R.id.npvr_main_rows_container;
      FocusManageableNPVRFrameLayout npvrMainRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (npvrMainRowsContainer == null) {
        break missingId;
      }

      id = R.id.npvr_recycler_view;
      KNPVRRecordingRecyclerView npvrRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (npvrRecyclerView == null) {
        break missingId;
      }

      id = R.id.npvr_series_recycler_header;
      CTVTextView npvrSeriesRecyclerHeader = ViewBindings.findChildViewById(rootView, id);
      if (npvrSeriesRecyclerHeader == null) {
        break missingId;
      }

      id = R.id.npvr_series_recycler_view;
      RecyclerView npvrSeriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (npvrSeriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_episode;
      ProgressBar progressEpisode = ViewBindings.findChildViewById(rootView, id);
      if (progressEpisode == null) {
        break missingId;
      }

      id = R.id.remaining_quota;
      KRemainingRecordingView remainingQuota = ViewBindings.findChildViewById(rootView, id);
      if (remainingQuota == null) {
        break missingId;
      }

      id = R.id.series_recordings_layout;
      LinearLayout seriesRecordingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (seriesRecordingsLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view. The cast of rootView to LinearLayout
      // happens here, after every lookup.
      return new KFragmentNpvrBinding((LinearLayout) rootView, allRecordingsLayout,
          btnNvprAllRecordings, btnNvprDeleteAllRecordings, btnNvprFutureRecordings,
          btnNvprSeriesRecordings, emptyNpvrFutureRecordings, emptyNpvrSeriesRecordings,
          futureRecordingsLayout, npvrDivider, npvrFutureRecyclerHeader, npvrFutureRecyclerView,
          npvrMainButtons, npvrMainRecyclerHeader, npvrMainRowsContainer, npvrRecyclerView,
          npvrSeriesRecyclerHeader, npvrSeriesRecyclerView, progressEpisode, remainingQuota,
          seriesRecordingsLayout);
    }
    // getResourceName turns the numeric id into its full name with package and type, for example
    // ending in id/npvr_divider, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partially filled binding to guard against.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
