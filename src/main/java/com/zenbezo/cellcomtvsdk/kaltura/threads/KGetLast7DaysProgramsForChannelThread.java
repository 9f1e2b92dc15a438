/*
 * For one channel, builds a map from days ago to that day's already-started programs, covering
 * today and the six days before it. run reports an empty map without fetching when the channel is
 * null or its cached program list is a single fake entry. Otherwise it asks
 * KFetchChannelsProgramsThread for programs up to the end of the current one, newest first. The
 * callback collects the returned programs, and processPrograms groups them by weekday and re-keys
 * the groups so that key 0 is today. The listener is called once, on the main handler.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.KChannelSortOrder;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFetchChannelsProgramsThread;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KGetLast7DaysProgramsForChannelThread extends Thread implements KFetchChannelsProgramsThread.FetchChannelsProgramsThreadCallback {

	private static final String TAG = "KGetLast7DaysProgramsFo";
	private GetLast7DaysProgramsForChannelCallback mListener;
	private HashMap<Integer, List<KalturaMediaAsset>> mDaysHashMap = new HashMap<>();
	private HashMap<Integer, List<KalturaMediaAsset>> mSortedDaysHashMap = new HashMap<>();
	private List<KalturaMediaAsset> mMediaAssetList = new ArrayList<>();
	private KalturaMediaAsset mChannel;

	public KGetLast7DaysProgramsForChannelThread(KalturaMediaAsset mChannel) {
		this.mChannel = mChannel;
	}

	public void setListener(GetLast7DaysProgramsForChannelCallback listener) {
		mListener = listener;
	}

	@Override
	public void run() {

		if (mChannel == null) {
			notifyResult();
			return;
		}

		ArrayList<KalturaMediaAsset> programsByChannelId = KChannelsProgramsUtils.getProgramsByChannelId(mChannel.getExternalIds());

		if (programsByChannelId.size() == 1 && programsByChannelId.get(0).isFake()) {
			notifyResult();
			return;
		}

		getProgramsForChannel();
	}

	private void getProgramsForChannel() {

		KalturaMediaAsset currentProgram = KChannelsProgramsUtils.getCurrentProgramByChannelId(mChannel.getExternalIds());

		KFetchChannelsProgramsThread fetchProgramsThread = new KFetchChannelsProgramsThread(mChannel);
		fetchProgramsThread.setCallback(this);

		// Ending at the current program's end includes the program airing now, and the descending
		// sort lets the loop stop at the first program from a week earlier.
		fetchProgramsThread.setEndTime(currentProgram.getEndDate());
		fetchProgramsThread.setSortBy(KChannelSortOrder.START_DATE_DESC.name());

		fetchProgramsThread.start();
	}

	private void notifyResult() {

		// Posting runs the listener on the main handler's thread, and clearing it inside the
		// runnable limits delivery to one call.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {

				if (mListener != null) {
					mListener.onGotPrograms(mSortedDaysHashMap);
					mListener = null;
				}
			}
		};

		CellcomTvSDK.getMainHandler().post(runnable);
	}

	private void processPrograms() {

		long currentTimestamp = System.currentTimeMillis();
		int currentDayOfWeek = CTVTimeUtils.returnDayOfWeekByTimestamp(currentTimestamp);

		long dayOfMonth = CTVTimeUtils.getDayOfMonth(currentTimestamp);

		for (int i = 0; i < mMediaAssetList.size(); i++) {
			KalturaMediaAsset mediaAsset = mMediaAssetList.get(i);

			int programDayOfWeek = CTVTimeUtils.returnDayOfWeekByTimestamp(mediaAsset.getStartDate());

			// Stop once the same weekday of an earlier week is reached
			if (currentDayOfWeek == programDayOfWeek && CTVTimeUtils.getDayOfMonth(mediaAsset.getStartDate()) != dayOfMonth) {
				break;
			}

			// Programs that have not started yet are skipped; only those already started are
			// grouped by weekday.
			if (mediaAsset.getStartDate() < currentTimestamp) {
				List<KalturaMediaAsset> dayAssets = mDaysHashMap.get(programDayOfWeek);

				if (dayAssets == null) {
					dayAssets = new ArrayList<>();
				}

				dayAssets.add(mediaAsset);

				mDaysHashMap.put(programDayOfWeek, dayAssets);
			}
		}

		int todayIndex = currentDayOfWeek;

		// Walks the weekdays backwards from today: if today is weekday 3, keys 0 to 6 receive
		// weekdays 3, 2, 1, 7, 6, 5, 4, and any day with no programs maps to null.
		for (int index = 0; index < 7; index++) {
			List<KalturaMediaAsset> dayAssets = mDaysHashMap.get(todayIndex);

			mSortedDaysHashMap.put(index, dayAssets);

			todayIndex--;

			if (todayIndex == 0) {
				todayIndex = 7;
			}
		}

		notifyResult();
	}

	@Override
	public void onGetChannelsProgramComplete(KalturaMediaAsset channel, List<KalturaMediaAsset> assets, Throwable error) {

		// The error is not checked; processing runs anyway, and the listener receives whatever
		// programs were collected.
		if (assets != null && !assets.isEmpty()) {
			mMediaAssetList.addAll(assets);
		}

		processPrograms();
	}

	public interface GetLast7DaysProgramsForChannelCallback {
		void onGotPrograms(HashMap<Integer, List<KalturaMediaAsset>> daysHashMap);
	}

}
