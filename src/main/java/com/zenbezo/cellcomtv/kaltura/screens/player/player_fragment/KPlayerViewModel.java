/*
 * Runs the player screen's data requests and hands their results to the view as LiveData. Bookmark
 * lookups go out through KDataManager and come back on the event bus. Subscription info and
 * playout VOD lookups run on worker threads that call back into this object, and asset action list
 * replies arrive through the ICTVResponse callbacks. Subscription results land in one of two
 * parallel field sets, one for the current channel and one for a different channel, chosen by a
 * flag set just before each fetch. The isShowing value follows the view's resume and pause calls.
 */
package com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KBookmark;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KBookmarkResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.kaltura.threads.FetchSubscriptionListThread;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchPlayoutProgramsVodThread;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KPlayerViewModel extends LLBaseViewModel<KPlayerModel> implements EventObserver,
																			   FetchSubscriptionListThread.SubscriptionListCallback,
																			   ICTVResponse,
																			   KFetchPlayoutProgramsVodThread.KFetchPlayoutProgramsVodThreadCallback
{

	private MutableLiveData<Boolean> shouldResetApp = new MutableLiveData<>();
	MutableLiveData<Boolean> deleteSelected = new MutableLiveData<>();
	MutableLiveData<Boolean> removeDevicesProgress = new MutableLiveData<>();
	MutableLiveData<List<KalturaDevice>> listDevices = new MutableLiveData<>();
	MutableLiveData<Boolean> deviceRemoved = new MutableLiveData<>();
	MutableLiveData<KBookmark> bookmark = new MutableLiveData<>();
	MutableLiveData<KalturaMediaAsset> playoutVODReceived = new MutableLiveData<>();
	MutableLiveData<Boolean> isShowing = new MutableLiveData<>();
	/**
	 * The fields marked current and their DifferentChannel twins form two parallel sets.
	 * onGetSubscriptionListComplete fills one set or the other according to mIsCurrentChannel, and
	 * onSuccess can also replace the current package asset.
	 */
	KalturaMediaAsset mKalturaMediaPackageInfo;//current
	KalturaMediaAsset mKalturaMediaPackageInfoDifferentChannel;
	KalturaSubscriptionObject mKalturaMediaLongSubccriptionInfo;//current
	KalturaSubscriptionObject mKalturaMediaLongSubccriptionInfoDifferentChannel;
	KalturaSubscriptionObject mKalturaMediaShortSubccriptionInfo;//current
	KalturaSubscriptionObject mKalturaMediaShortSubccriptionInfoDifferentChannel;
	ArrayList<KalturaSubscriptionObject> mKalturaSubscriptionList;//current
	ArrayList<KalturaSubscriptionObject> mKalturaSubscriptionListDifferentChannel;
	/**
	 * Set to true only when a different-channel subscription load completes; current-channel loads
	 * never set it.
	 */
	MutableLiveData<Boolean> isSubscriptionInfoComplete = new MutableLiveData<>();
	/**
	 * Written by loadSubscriptionInfo and read later in the thread callback, so the callback sees
	 * the value from the most recent call, not necessarily from the call that started the
	 * returning thread.
	 */
	boolean mIsCurrentChannel;

	public KPlayerViewModel(Application application)
	{
		super(application);
	}

	public KalturaMediaAsset getKalturaMediaPackageInfo()
	{
		return mKalturaMediaPackageInfo;
	}

	@Override
	public void onViewBind()
	{
		super.onViewBind();

	}

	@Override
	public void onViewResumed() {
		super.onViewResumed();
		// True between onViewResumed and onViewPaused, so observers can tell whether the player
		// view is in the foreground.
		isShowing.setValue(true);
	}


	@Override
	public void onViewPaused() {
		super.onViewPaused();
		isShowing.setValue(false);
	}

	/**
	 * get devices for device management
	 */
	public void getDevices() {
		KalturaSessionManager.getInstance().getListDevices(true);
	}

	/**
	 * back pressed
	 */
	public boolean onBackPressed(){
		// An unset deleteSelected counts as false; returns
		// true only when it leaves delete mode.
		if (Boolean.TRUE.equals(deleteSelected.getValue()))
		{
			deleteSelected.setValue(false);
			return true;
		}
		return false;
	}
	/**
	 * Add bookmark when user operates on video
	 */
	public void addBookmark(String mediaID, String fileID, String status, int position,
							String mediaType) {
		KDataManager.getInstance().addBookmark(mediaID, fileID, status, position,
				mediaType);
	}

	/**
	 * Get bookmark for resume\continue watching operations
	 */
	public void getBookmarks(String mediaID, String assetType) {
		// Registration comes before the request so the completion event cannot arrive before a
		// listener exists.
		EventsBus.getInstance().registerEvent(EventType.KALTURA_GET_BOOKMARKS_COMPLETE, this);
		KDataManager.getInstance().getBookmarks(mediaID, assetType);
	}

	@Override
	public void onEvent(EventType eventType, Object object) {
		switch (eventType) {
			case KALTURA_GET_BOOKMARKS_COMPLETE:
				// Unregistering first means each getBookmarks call handles only one completion; a
				// later call registers again.
				EventsBus.getInstance().unregisterEvent(EventType.KALTURA_GET_BOOKMARKS_COMPLETE,this);
				onGetBookmarksComplete((KBookmarkResult)object);
				break;
		}
	}

	/**
	 * Publishes the first bookmark of the result, or null when the result is null or holds none,
	 * so observers always get a value. Only "epg" bookmarks are adjusted. A finished one at
	 * position 3000 becomes 0 and then 900, and an unfinished one at 120 becomes 1020.
	 */
	private void onGetBookmarksComplete(KBookmarkResult result) {
		KBookmark bookmark = null;
		if (result != null) {
			if (result.getTotalCount() > 0) {
				ArrayList<KBookmark> bookmarks = result.getObjects();
				if (!bookmarks.isEmpty()) {
					bookmark = bookmarks.get(0);
					if(bookmark.getType().equals("epg")) {
						if(bookmark.isFinishedWatching()) {
							bookmark.setPosition(0);
						}
						// EPG bookmarks are moved 900 seconds ahead
						bookmark.setPosition(bookmark.getPosition() + 900);
					}
				}
			}
		}
		this.bookmark.setValue(bookmark);
	}

	public void loadSubscriptionInfo(String m_mediaFileId, boolean isCurrentChannel)
	{
		Log.d(TAG, "loadSubscriptionInfo: ");
		// Stored before the thread starts, because the callback uses this flag to choose which
		// field set receives the result.
		mIsCurrentChannel = isCurrentChannel;
		CTVLogUtils.d(TAG, "loadSubscriptionInfo mediaFileId = " + m_mediaFileId);
		FetchSubscriptionListThread fetchSubscriptionListThread = new FetchSubscriptionListThread(m_mediaFileId);
		fetchSubscriptionListThread.setCallback(this);
		fetchSubscriptionListThread.start();
	}

	public void loadVodForPlayoutProgram(KalturaMediaAsset programAsset)
	{
		// A null or empty parsed ID skips the fetch entirely, so playoutVODReceived keeps its
		// previous value.
		String externalID = KChannelsProgramsUtils.parseIdForPlayoutProgram(programAsset.getExternalId());
		CTVLogUtils.d(TAG, "program external ID: " + externalID);
		if(!TextUtils.isEmpty(externalID))
		{
			// This view model is the thread's callback; the fetched asset comes back through
			// KFetchPlayoutProgramsVodThreadComplete.
			KFetchPlayoutProgramsVodThread kFetchPlayoutProgramsVodThread = new KFetchPlayoutProgramsVodThread(externalID, KPlayerViewModel.this);
			kFetchPlayoutProgramsVodThread.start();
		}
	}

	@Override
	public void onGetSubscriptionListComplete(
			ArrayList<KalturaSubscriptionObject> subscriptionList,
			ArrayList<KalturaMediaAsset> subscriptionMediaAssetList) {

		// Package and subscription fields change only when both lists are non-empty. Otherwise the
		// values from an earlier load stay in place.
		if (subscriptionList != null && !subscriptionList.isEmpty())
		{
			if (subscriptionMediaAssetList.size() > 0)
			{
				if (mIsCurrentChannel) {
					// Only the first media asset is used. Its long and short subscription IDs are
					// resolved through KDataManager into the matching subscription objects.
					mKalturaMediaPackageInfo = subscriptionMediaAssetList.get(0);
					mKalturaMediaLongSubccriptionInfo = KDataManager.getInstance().getSubscriptionById(mKalturaMediaPackageInfo.getLongSubscriptionId());
					mKalturaMediaShortSubccriptionInfo = KDataManager.getInstance().getSubscriptionById(mKalturaMediaPackageInfo.getShortSubscriptionId());
				}
				else
				{
					mKalturaMediaPackageInfoDifferentChannel = subscriptionMediaAssetList.get(0);
					mKalturaMediaLongSubccriptionInfoDifferentChannel = KDataManager.getInstance().getSubscriptionById(mKalturaMediaPackageInfoDifferentChannel.getLongSubscriptionId());
					mKalturaMediaShortSubccriptionInfoDifferentChannel = KDataManager.getInstance().getSubscriptionById(mKalturaMediaPackageInfoDifferentChannel.getShortSubscriptionId());
				}
			}
		}
		// The raw list is stored even when it is null or empty, replacing any earlier list in that
		// channel set.
		if (mIsCurrentChannel) {
			mKalturaSubscriptionList = subscriptionList;
		}
		else
		{
			mKalturaSubscriptionListDifferentChannel = subscriptionList;
			// Signals observers that different-channel info is ready; the current-channel branch
			// sets no such value.
			isSubscriptionInfoComplete.setValue(true);
		}
	}

	@Override
	public void onSuccess(CTVResponse result) {
		// Only KALTURA_ASSET_ACTION_LIST is handled here; other response types fall through with
		// no effect.
		switch (result.getResponseType())
		{
			case KALTURA_ASSET_ACTION_LIST:
				CTVLogUtils.e(TAG, "onSuccess: " + result.getResponse());
				AssetActionListResponse assetActionListResponse = (AssetActionListResponse) result.getResponse();
				AssetActionListResult assetActionListResult = assetActionListResponse.getResult();
				// The first asset in the reply replaces the current-channel package info whatever
				// mIsCurrentChannel holds.
				mKalturaMediaPackageInfo = assetActionListResult.getMediaAssetList().get(0);
				break;
		}
	}

	@Override
	public void onError(CTVResponseType type, Throwable error) {
		switch (type)
		{
			case KALTURA_ASSET_ACTION_LIST:
				// The error is only logged. No LiveData changes, so observers receive no update
				// for a failed request.
				CTVLogUtils.e(TAG, "onError: " + error.getMessage());
				break;
		}
	}

	@Override
	public void KFetchPlayoutProgramsVodThreadComplete(KalturaMediaAsset programAssetVOD) {
		// A null result is dropped, so observers of playoutVODReceived are notified only when a
		// VOD asset was found.
		if(programAssetVOD != null) {
			playoutVODReceived.setValue(programAssetVOD);
		}
	}
}
