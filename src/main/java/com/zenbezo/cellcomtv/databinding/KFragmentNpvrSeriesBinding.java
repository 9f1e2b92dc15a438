/*
 * Binds the k_fragment_npvr_series layout, whose top view is a
 * FocusManageableNPVRSeriesLinearLayout, to typed fields. The inflate overloads create the tree
 * and pass its root to bind. bind looks up five required descendants by id and throws, naming the
 * first absent one, or else stores them through the private constructor. The root appears twice:
 * as the private rootView behind getRoot and as the public seriesLinearFocusable, and both hold
 * the same object.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.views.KNPVRRecordingRecyclerView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableNPVRSeriesLinearLayout;
import com.zenbezo.cellcomtv.views.NPVRCardView;

public final class KFragmentNpvrSeriesBinding implements ViewBinding {
  @NonNull
  private final FocusManageableNPVRSeriesLinearLayout rootView;

  @NonNull
  public final CTVTextView btnDeleteAllRecordings;

  @NonNull
  public final CTVTextView btnKeepRecordingSeries;

  @NonNull
  public final NPVRCardView npvrSeriesCardView;

  @NonNull
  public final KNPVRRecordingRecyclerView npvrSeriesRecyclerView;

  @NonNull
  public final ProgressBar progressEpisode;

  /**
   * Same object as rootView. bind fills it by casting the root rather than through
   * findChildViewById, which does not match the root view itself.
   */
  @NonNull
  public final FocusManageableNPVRSeriesLinearLayout seriesLinearFocusable;

  private KFragmentNpvrSeriesBinding(
      @NonNull FocusManageableNPVRSeriesLinearLayout rootView,
      @NonNull CTVTextView btnDeleteAllRecordings, @NonNull CTVTextView btnKeepRecordingSeries,
      @NonNull NPVRCardView npvrSeriesCardView,
      @NonNull KNPVRRecordingRecyclerView npvrSeriesRecyclerView,
      @NonNull ProgressBar progressEpisode,
      @NonNull FocusManageableNPVRSeriesLinearLayout seriesLinearFocusable) {
    this.rootView = rootView;
    this.btnDeleteAllRecordings = btnDeleteAllRecordings;
    this.btnKeepRecordingSeries = btnKeepRecordingSeries;
    this.npvrSeriesCardView = npvrSeriesCardView;
    this.npvrSeriesRecyclerView = npvrSeriesRecyclerView;
    this.progressEpisode = progressEpisode;
    this.seriesLinearFocusable = seriesLinearFocusable;
  }

  @Override
  @NonNull
  public FocusManageableNPVRSeriesLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KFragmentNpvrSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentNpvrSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand afterwards. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.k_fragment_npvr_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentNpvrSeriesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in alphabetical order of id name, so with several views absent the error names
    // the alphabetically first one.
    missingId: {
      id = R.id.btn_delete_all_recordings;
      CTVTextView btnDeleteAllRecordings = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAllRecordings == null) {
        break missingId;
      }

      id = R.id.btn_keep_recording_series;
      CTVTextView btnKeepRecordingSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnKeepRecordingSeries == null) {
        break missingId;
      }

      id = R.id.npvr_series_card_view;
      NPVRCardView npvrSeriesCardView = ViewBindings.findChildViewById(rootView, id);
      if (npvrSeriesCardView == null) {
        break missingId;
      }

      id = R.id.npvr_series_recycler_view;
      KNPVRRecordingRecyclerView npvrSeriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (npvrSeriesRecyclerView == null) {
        break missingId;
      }

      // progress_episode is also looked up by the NPVR screen's binding. The search is scoped to
      // this rootView, so it finds only the view in this tree.
      id = R.id.progress_episode;
      ProgressBar progressEpisode = ViewBindings.findChildViewById(rootView, id);
      if (progressEpisode == null) {
        break missingId;
      }

      // A root of any other class fails here with ClassCastException. This happens only after the
      // five lookups succeed, so a missing view is reported before a wrong root type.
      FocusManageableNPVRSeriesLinearLayout seriesLinearFocusable = (FocusManageableNPVRSeriesLinearLayout) rootView;

      return new KFragmentNpvrSeriesBinding((FocusManageableNPVRSeriesLinearLayout) rootView,
          btnDeleteAllRecordings, btnKeepRecordingSeries, npvrSeriesCardView,
          npvrSeriesRecyclerView, progressEpisode, seriesLinearFocusable);
    }
    // Converts id to its full resource name for the message, for example ending in
    // id/btn_keep_recording_series when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
