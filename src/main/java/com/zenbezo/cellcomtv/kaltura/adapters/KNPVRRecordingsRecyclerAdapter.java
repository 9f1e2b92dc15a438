/*
 * Lists recordings as focusable rows that each hold a hidden expanded view. Clicking a row swaps
 * it for its expanded view and collapses the one opened before, and previousHolder tracks the open
 * cell. Button presses in the expanded view come back through OnRecordingClick with the row
 * position. The adapter resolves that position against the list and forwards it with the asset to
 * OnRecordingItemClicked. Any focus change on a row collapses the open cell, and the back, focus
 * and visibility helpers all act on the tracked holder. setData does not notify, so the caller
 * refreshes the list after it.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.kaltura.views.KNPVRRecordingExpandedView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click and focus listener of every row and as the button listener of every expanded
 * view, so all rows share one set of state.
 */
public class KNPVRRecordingsRecyclerAdapter extends RecyclerView.Adapter<KNPVRRecordingsRecyclerAdapter.ViewHolder> implements View.OnClickListener, View.OnFocusChangeListener, KNPVRRecordingExpandedView.OnRecordingClick {

	private static final String TAG = "NPVRRecordingsRecyclerAdapter";

	/**
	 * Replaced by reference in setData; a null list is tolerated only by getItemCount, which then
	 * reports 0.
	 */
	private List<KalturaMediaAsset> mRecordingsList = new ArrayList<>(); //original KalturaMediaAsset list
	private NPVRRecordingType mRecordingType;
	/**
	 * Holder whose expanded view is currently open, or null when none is; bind, click and the
	 * close helpers clear or replace it.
	 */
	private ViewHolder previousHolder;

	private final int mNPVRImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_width);
	private final int mNPVRImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.npvr_card_image_height);

	/**
	 * Registered on every row and the focus flag is ignored, so both gaining and losing focus
	 * collapse the open cell.
	 */
	@Override
	public void onFocusChange(View view, boolean b) {
		if (hasVisibleCell()) {
			closeVisibleCell();
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.k_npvr_recording_recycler_view_item, parent, false);
		return new ViewHolder(itemView);
	}

	/**
	 * Stores the list and type without calling notifyDataSetChanged; the type applies to every row
	 * on its next bind.
	 */
	public void setData(List<KalturaMediaAsset> recordingsList, NPVRRecordingType npvrRecordingType) {
		mRecordingsList = recordingsList;
		mRecordingType = npvrRecordingType;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
		KalturaMediaAsset item = mRecordingsList.get(position);

		// Example: name "Match " with sub-title " Final" gives "Match - Final"; a null, empty or
		// whitespace-only sub-title leaves just the trimmed name.
		String seriesTitle = item.getName().trim();
		String seriesSubTitle = item.getMetaSubTitle();
		if (TextUtils.isEmpty(seriesSubTitle) == false && seriesSubTitle.trim().isEmpty() == false) {
			seriesTitle = seriesTitle.trim() + " - " + seriesSubTitle.trim();
		}

		//place the Unicode char after the series title
		boolean isSerieBeingWatched = item.isBeingWatched();
		if (isSerieBeingWatched) {
			seriesTitle = seriesTitle + " " + Utils.convertUnicodeToIcon("eye");
		}

		holder.mRecordingTitle.setText(seriesTitle);

		//set the type, current position and item count
		holder.itemView.setTag(R.integer.npvr_button_type_tag, mRecordingType);
		// These tags keep the type, this row's position and the list size on the row view, for
		// code that reads the view rather than the adapter.
		holder.itemView.setTag(R.integer.npvr_button_position_tag, position);
		holder.itemView.setTag(R.integer.npvr_button_item_count_tag, getItemCount());

		String detailsViewImageUrl = "";
		String programImageUrl = KChannelsProgramsUtils.getProgramImageUrl(String.valueOf(item.getEpgChannelId()));
		if (TextUtils.isEmpty(programImageUrl) == false) {
			detailsViewImageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(programImageUrl, mNPVRImageWidth, mNPVRImageHeight);
		}

		holder.mRecordingIcon.setVisibility(View.GONE);

		//show the day of week only for future and series recordings
		if (mRecordingType == NPVRRecordingType.FUTURE_RECORDING || mRecordingType == NPVRRecordingType.SERIES_RECORDING) {
			holder.mRecordingDay.setText(CTVTimeUtils.convertDateToDaysOfWeek(item.getStartDate()));
		}

		holder.mRecordingDate.setText(CTVTimeUtils.convertDateToFormattedDate(item.getStartDate()));

		holder.mRecordingLinearLayout.setOnClickListener(this);
		holder.mRecordingLinearLayout.setOnFocusChangeListener(this);

		// The expanded view is rebound and collapsed on every bind, and the collapsed row shown
		// again; a holder that was the expanded one is no longer tracked.
		holder.mNPVRRecordingExpandedView.setData(mRecordingsList.get(position), mRecordingType);
		holder.mNPVRRecordingExpandedView.hide();
		holder.mRecordingLinearLayout.setVisibility(View.VISIBLE);
		if (previousHolder == holder) {
			previousHolder = null;
		}
		holder.mNPVRRecordingExpandedView.setOnSingleRecordingButtonClickListener(this);
		// The expanded view keeps this position and hands it back in its button callbacks and in
		// onClick's expand report.
		holder.mNPVRRecordingExpandedView.setCurrentRecordingPosition(position);
		holder.mNPVRRecordingExpandedView.setRecordingsItemCount(getItemCount());

		// onClick reads the holder back from this tag, so it has to be set on every bound row.
		holder.mRecordingLinearLayout.setTag(holder);
	}

	@Override
	public int getItemCount() {
		if (mRecordingsList != null) {
			return mRecordingsList.size();
		} else {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		// Example: with row 2 open, clicking row 5 shows row 5's expanded view, reports position
		// 5, then collapses row 2 and tracks row 5.
		ViewHolder holder = (ViewHolder) v.getTag();

		// The expanded cell takes the focus before the row it replaces hides, so the focus stays in the list.
		holder.mNPVRRecordingExpandedView.show();
		holder.mRecordingLinearLayout.setVisibility(View.GONE);
		if (mRecordingItemClicked != null) {
			mRecordingItemClicked.onRecordingCellExpand(holder.mNPVRRecordingExpandedView.getCurrentRecordingPosition());
		}

		if (previousHolder != null) {
			previousHolder.mNPVRRecordingExpandedView.hide();
			previousHolder.mRecordingLinearLayout.setVisibility(View.VISIBLE);
		}

		previousHolder = holder;
	}

	/**
	 * Checks only that a holder is tracked, not whether its expanded view is actually shown;
	 * isExpandedCellVisible asks the view.
	 */
	public boolean hasVisibleCell() {
		if (previousHolder != null) {
			return true;
		}
		return false;
	}

	public void closeVisibleCell() {
		if (previousHolder != null) {
			previousHolder.mNPVRRecordingExpandedView.hide();
			previousHolder.mRecordingLinearLayout.setVisibility(View.VISIBLE);
			previousHolder = null;
		}
	}

	@Override
	public void OnWatchClicked(int position) {
		if (mRecordingItemClicked != null) {
			mRecordingItemClicked.onRecordingWatchClicked(mRecordingsList.get(position), position);
		}
	}

	@Override
	public void OnDeleteClicked(int position) {
		// Positions at or beyond the list size are dropped, so a position kept by an expanded view
		// after the list shrank does nothing.
		if (mRecordingItemClicked != null && position < mRecordingsList.size()) {
			mRecordingItemClicked.onRecordingDeleteClicked(mRecordingsList.get(position), position);
		}
	}

	@Override
	public void OnCancelSerieClicked(int position) {
		if (mRecordingItemClicked != null && position < mRecordingsList.size()) {
			mRecordingItemClicked.onRecordingSeriesDeleteClicked(mRecordingsList.get(position), position);
		}
	}

	public void setFocusToExpandedCell() {
		if (previousHolder != null) {
			previousHolder.mNPVRRecordingExpandedView.requestFocusToItem();
		}
	}

	/**
	 * Unlike closeVisibleCell, this also moves focus back to the restored row so the list keeps
	 * focus.
	 */
	public void closeVisibleCellWhenBackPressed() {
		//Should close the expanded item and focus the recycler view item.
		if (previousHolder != null) {
			previousHolder.mNPVRRecordingExpandedView.hide();
			previousHolder.mRecordingLinearLayout.setVisibility(View.VISIBLE);
			previousHolder.mRecordingLinearLayout.requestFocus();
			previousHolder = null;
		}
	}

	public boolean isExpandedCellVisible() {
		if (previousHolder != null) {
			return previousHolder.mNPVRRecordingExpandedView.isViewVisable();
		}
		return false;
	}


	static class ViewHolder extends RecyclerView.ViewHolder {

		private CTVTextView mRecordingTitle;
		private ImageView mRecordingIcon;
		private CTVTextView mRecordingDate;
		private CTVTextView mRecordingDay;
		private LinearLayout mRecordingLinearLayout;
		private KNPVRRecordingExpandedView mNPVRRecordingExpandedView;


		private ViewHolder(View itemView) {
			super(itemView);
			mRecordingTitle = itemView.findViewById(R.id.npvr_recording_main_title);
			mRecordingIcon = itemView.findViewById(R.id.npvr_recording_main_icon);
			mRecordingDate = itemView.findViewById(R.id.npvr_recording_date);
			mRecordingDay = itemView.findViewById(R.id.npvr_recording_day);
			mRecordingLinearLayout = itemView.findViewById(R.id.npvr_recording_relative_layout);
			mNPVRRecordingExpandedView = itemView.findViewById(R.id.single_recording);
		}
	}


	public void setAdapterItemClicked(OnRecordingItemClicked listener) {
		mRecordingItemClicked = listener;
	}

	/**
	 * Stays null until setAdapterItemClicked is called; every forwarding method checks for null
	 * and then does nothing.
	 */
	private OnRecordingItemClicked mRecordingItemClicked;

	public interface OnRecordingItemClicked {
		void onRecordingDeleteClicked(KalturaMediaAsset item, int position);

		void onRecordingWatchClicked(KalturaMediaAsset item, int position);

		void onRecordingSeriesDeleteClicked(KalturaMediaAsset item, int position);

		void onRecordingCellExpand(int position);
	}
}
