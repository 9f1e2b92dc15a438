/*
 * Polls a CDS endpoint on a main-thread timer and turns its change notifications into refresh
 * signals for registered listeners. It also tracks how long the app stayed in the background and
 * keeps a flag saying whether the VOD category tree needs a new fetch. The timer runs startCDS,
 * which fills the shared request item and starts a controller. Both onSuccess and onError re-arm
 * the timer, so polling continues until CDS is disabled in preferences. The first successful
 * response only records the versions for criteria 0 and 1. Later responses with correlationId 0 or
 * 1 update those versions and post an EPG or channels-and-EPG signal after a random delay of 0 to
 * 60 seconds.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVAccount;
import com.zenbezo.cellcomtvsdk.models.CTVCDSItem;
import com.zenbezo.cellcomtvsdk.models.CTVEquipment;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCDSResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCDSController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CTVRefreshManager implements ICTVResponse<CTVCDSResponse> {

	/**
	 * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
	 * initialization makes that happen once.
	 */
	private static class LazyHolder {
		private static CTVRefreshManager INSTANCE = new CTVRefreshManager();
	}

	public static CTVRefreshManager getInstance() {
		return CTVRefreshManager.LazyHolder.INSTANCE;
	}

	private static final String TAG = CTVRefreshManager.class.getSimpleName();

	public enum DataRefreshType {
		EPG, CHANNELS_AND_EPG
	}

	/**
	 * Shared source for the random delay that spreads refresh signals out over up to a minute.
	 */
	private static Random sRandom = new Random();

	private CTVCDSController mCDSController;
	/**
	 * One request item reused by every CDS call, so criteria versions and equipment or account
	 * data set on earlier calls are sent again on later ones.
	 */
	private CTVCDSItem mCDSItem = new CTVCDSItem();
	/**
	 * Set only on the first CDS call; later calls send the time elapsed since that first call.
	 */
	private Long mLastCDSCallTime = null;
	/**
	 * Cleared only by the first successful response with a body; until then each startCDS run
	 * repeats the first-call setup.
	 */
	private boolean mCDSFirstCall = true;
	// Until the first tree arrives a fetch is required: the main screen's first tab fetches it.
	private boolean mVodCategoryTreeRefreshRequired = true;
	/**
	 * Guards startCDSTimer so that at most one timer is pending on the main handler.
	 */
	private boolean mCDSTimerPending = false;

	private CTVRefreshManager() {
		mDataRefreshListeners = new HashSet<>();
	}

	private Long mAppPauseTime;

	/**
	 * True only when a pause time is recorded and the elapsed time exceeds the preference
	 * threshold. Example: with a 300000 ms threshold and a pause 400000 ms ago, this returns true;
	 * with no pause recorded it returns false.
	 */
	public boolean checkAppRefreshState() {
		if (mAppPauseTime != null) {
			// the app was opened from the background
			long backgroundTimeThreshold = CTVPreferencesManager.getInstance().getScreensbackgroundRefreshTime();
			if (System.currentTimeMillis() - mAppPauseTime > backgroundTimeThreshold) {
				// the app was in the background too long, a refresh is required
				return true;
			}
		}
		return false;
	}

	/**
	 * The finally block clears the pause time after the result is computed, so a second resume
	 * without a new pause returns false.
	 */
	public boolean reportAppResumed() {
		try {
			return checkAppRefreshState();
		} finally {
			mAppPauseTime = null;
		}
	}

	public void reportAppPaused() {
		mAppPauseTime = System.currentTimeMillis();
	}

	/**
	 * Compares the package of the top running task with this app's package; an empty task list
	 * counts as foreground.
	 */
	public boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) CellcomTvSDK.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			return !topActivity.getPackageName().equals(CellcomTvSDK.getAppContext().getPackageName());
		}
		return false;
	}

	public interface DataRefreshRequiredCallback {
		void onDataRefreshRequired(DataRefreshType dataRefreshType);
	}

	private Set<DataRefreshRequiredCallback> mDataRefreshListeners;

	public void addDataRefreshListener(DataRefreshRequiredCallback listener) {
		mDataRefreshListeners.add(listener);
	}

	public void removeDataRefreshListener(DataRefreshRequiredCallback listener) {
		mDataRefreshListeners.remove(listener);
	}

	/**
	 * Listeners are held in a HashSet, so call order is unspecified and a listener added twice is
	 * called once.
	 */
	public void notifyDataRefreshRequired(DataRefreshType dataRefreshType) {
		for (DataRefreshRequiredCallback listener : mDataRefreshListeners) {
			if (listener != null) {
				listener.onDataRefreshRequired(dataRefreshType);
			}
		}
	}

	/**
	 * Clears the flag and replaces any pending runnable, so exactly one reset is scheduled; after
	 * the preference interval the runnable sets the flag back to true.
	 */
	public void scheduleNextVodTreeRefresh() {
		mVodCategoryTreeRefreshRequired = false;
		CellcomTvSDK.getMainHandler().removeCallbacks(mRunnableVodCategoryTreeRefresh);
		long vodCategoryTreeRefreshInterval = CTVPreferencesManager.getInstance().getVodCategoryTreeRefreshInterval();
		CTVLogUtils.d(TAG, "Schedule VOD Tree Refresh: " + vodCategoryTreeRefreshInterval);
		CellcomTvSDK.getMainHandler().postDelayed(mRunnableVodCategoryTreeRefresh, vodCategoryTreeRefreshInterval);
	}

	private Runnable mRunnableVodCategoryTreeRefresh = new Runnable() {
		@Override
		public void run() {
			CTVLogUtils.d(TAG, "Set VOD Refresh Required");
			mVodCategoryTreeRefreshRequired = true;
		}
	};

	private Runnable mRunnableUpdateEPG = new Runnable() {
		@Override
		public void run() {
			notifyDataRefreshRequired(DataRefreshType.EPG);
		}
	};

	private Runnable mRunnableUpdateChannelsAndEPG = new Runnable() {
		@Override
		public void run() {
			notifyDataRefreshRequired(DataRefreshType.CHANNELS_AND_EPG);
		}
	};

	/**
	 * An early return while a timer is pending prevents duplicate polling loops; immediate uses a
	 * zero delay, otherwise the preference interval applies.
	 */
	public void startCDSTimer(boolean immediate) {
		if (mCDSTimerPending) {
			CTVLogUtils.e(TAG, "CDS Timer already pending");
			return;
		}
		mCDSTimerPending = true;
		CellcomTvSDK.getMainHandler().removeCallbacks(mCDSTimerRunnable);
		long delay = immediate ? 0 : CTVPreferencesManager.getInstance().getCellcomCDSTimeInterval();
		CellcomTvSDK.getMainHandler().postDelayed(mCDSTimerRunnable, delay);
		CTVLogUtils.d(TAG, "Start CDS Timer: " + delay);
	}

	private Runnable mCDSTimerRunnable = new Runnable() {
		@Override
		public void run() {
			// Cleared before startCDS so that the new call's onSuccess or onError can arm the next
			// timer.
			mCDSTimerPending = false;
			startCDS();
		}
	};

	private void startCDS() {
		CTVLogUtils.d(TAG, "Check CDS");
		// When CDS is disabled no controller starts, so nothing re-arms the timer and polling
		// stops here.
		if (CTVPreferencesManager.getInstance().cellcomCDSStatusEnabled()) {
			long now = System.currentTimeMillis();
			if (mLastCDSCallTime == null) {
				mCDSItem.setTimeSinceSync(now);
				mLastCDSCallTime = now;
			} else {
				mCDSItem.setTimeSinceSync(now - mLastCDSCallTime);
			}
			if (mCDSFirstCall) {
				CTVEquipment equipment = CTVSharedPrefsManager.getInstance().getEquipment();
				if (equipment != null) {
					mCDSItem.setEquipmentId(equipment.getEquipmentId());
				}
				// Criteria index 1 carries the account id, so the item must hold at least two
				// criteria.
				List<String> dataRef = mCDSItem.getCriteria().get(1).getDataRef();
				if (dataRef != null) {
					CTVAccount accountInfo = CTVSharedPrefsManager.getInstance().getAccountInfo();
					if (accountInfo != null) {
						dataRef.add(accountInfo.getId());
						mCDSItem.getCriteria().get(1).setDataRef(dataRef);
					}
				}
			}
			CTVLogUtils.d(TAG, "Call CDS");
			// Cancels any earlier in-flight request so only the newest controller reports to this
			// listener.
			if (mCDSController != null) {
				mCDSController.cancel();
			}
			mCDSController = new CTVCDSController(mCDSItem);
			mCDSController.setListener(this).start();
		} else {
			CTVLogUtils.e(TAG, "CDS Disabled");
		}
	}

	@Override
	public void onSuccess(CTVResponse<CTVCDSResponse> response) {
		CTVLogUtils.d(TAG, "CDS Success: " + new Gson().toJson(response.getResponse()));
		// Cleared on every success, so later requests send false for this field.
		mCDSItem.setImmediateResponse(false);
		if (response != null && response.getResponse() != null) {
			CTVCDSResponse cdsResponse = response.getResponse();
			// First response: it only seeds versions. A notification is accepted only when its
			// correlationId matches its position (0 or 1), and no refresh is posted.
			if (mCDSFirstCall) {
				mCDSFirstCall = false;
				if (cdsResponse.getNotifications() != null && cdsResponse.getNotifications().size() > 0) {
					HashMap<String, Object> notification = cdsResponse.getNotifications().get(0);
					if (notification != null && TextUtils.equals((String) notification.get("correlationId"), "0")) {
						Long version = parseNotificationNumbers(notification.get("version"));
						if (version != null) {
							mCDSItem.getCriteria().get(0).setVersion(version);
						}
					}
				}
				if (cdsResponse.getNotifications() != null && cdsResponse.getNotifications().size() > 1) {
					HashMap<String, Object> notification = cdsResponse.getNotifications().get(1);
					if (notification != null && TextUtils.equals((String) notification.get("correlationId"), "1")) {
						Long version = parseNotificationNumbers(notification.get("version"));
						if (version != null) {
							mCDSItem.getCriteria().get(1).setVersion(version);
						}
					}
				}
				startCDSTimer(false);
			} else {
				// Later responses: every notification is scanned, and versions are updated for any
				// with correlationId 0 or 1.
				boolean channelsAndEPGRefreshNeeded = false;
				boolean epgRefreshNeeded = false;
				if (cdsResponse.getNotifications() != null && cdsResponse.getNotifications().size() > 0) {
					for (HashMap<String, Object> notification : cdsResponse.getNotifications()) {
						if (notification != null) {
							if (TextUtils.equals((String) notification.get("correlationId"), "0")) {
								// EPG refresh required
								CTVLogUtils.d(TAG, "EPG Refresh required");
								Long version = parseNotificationNumbers(notification.get("version"));
								if (version != null) {
									mCDSItem.getCriteria().get(0).setVersion(version);
								}
								epgRefreshNeeded = true;
							} else if (TextUtils.equals((String) notification.get("correlationId"), "1")) {
								// channels and EPG refresh required
								CTVLogUtils.d(TAG, "Channels AND EPG Refresh required");
								Long version = parseNotificationNumbers(notification.get("version"));
								if (version != null) {
									mCDSItem.getCriteria().get(1).setVersion(version);
								}
								channelsAndEPGRefreshNeeded = true;
							}
						}
					}
					// Both pending signals are removed first, so a new notification replaces any
					// delayed signal still waiting.
					CellcomTvSDK.getMainHandler().removeCallbacks(mRunnableUpdateChannelsAndEPG);
					CellcomTvSDK.getMainHandler().removeCallbacks(mRunnableUpdateEPG);
					int rand0to61 = getRand0to61Seconds();
					// Only one signal is posted; CHANNELS_AND_EPG takes precedence when both kinds
					// arrived.
					if (channelsAndEPGRefreshNeeded) {
						CellcomTvSDK.getMainHandler().postDelayed(mRunnableUpdateChannelsAndEPG, rand0to61);
					} else if (epgRefreshNeeded) {
						CellcomTvSDK.getMainHandler().postDelayed(mRunnableUpdateEPG, rand0to61);
					}
				}
				startCDSTimer(false);
			}
		} else {
			// A response without a body still re-arms the timer.
			startCDSTimer(false);
		}
	}

	@Override
	public void onError(CTVResponseType type, Throwable cause) {
		CTVLogUtils.e(TAG, "CDS Failed: " + cause.getMessage());
		// Failures re-arm the timer at the normal interval, so polling continues after errors.
		startCDSTimer(false);
	}

	/**
	 * nextInt(61) yields 0 to 60; for example, 37 becomes 37000 ms.
	 */
	private int getRand0to61Seconds() {
		int random = sRandom.nextInt(61);
		return random * 1000;
	}

	/**
	 * Gson reads JSON numbers inside untyped maps as Double, so a version of 12.0 becomes 12L. Any
	 * other type yields null, and the caller then keeps the old version.
	 */
	private Long parseNotificationNumbers(Object value) {
		if (value instanceof Double) {
			return (long) ((double) value);
		} else if (value instanceof Long) {
			return (long) value;
		}
		return null;
	}

	public boolean isVodCategoryTreeRefreshRequired() {
		return mVodCategoryTreeRefreshRequired;
	}

	public void setVodCategoryTreeRefreshRequired(boolean required) {
		mVodCategoryTreeRefreshRequired = required;
	}
}
