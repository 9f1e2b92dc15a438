package com.zenbezo.cellcomtv.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.async_tasks.FetchLockedChannelImageAsyncTask;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.fragments.dialogs.AwakePopupDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.BookmarkDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.fragments.dialogs.ParentalControlDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.PurchasePackageDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.RecordQuotaErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.player.AbsFadingPlayerInfoFragment;
import com.zenbezo.cellcomtv.fragments.player.LiveInfoBarFragment;
import com.zenbezo.cellcomtv.fragments.player.MovieInfoBarFragment;
import com.zenbezo.cellcomtv.helpers.AwakePopupHelper;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.models.SeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtv.threads.CheckAndUpdateChannelsEPGThread;
import com.zenbezo.cellcomtv.utils.ErrorBroadcastReceiver;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtv.views.CTVPauseSurface;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtv.views.player_splash.CTVPlayerSplash;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVContinueWatchManager;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.telvanex.voplayer.VOPlayer;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends CTVBaseActivity
		implements SurfaceHolder.Callback,
		VOPlayer.OnErrorListener,
		VOPlayer.OnPreparedListener,
		VOPlayer.OnCompletionListener,
		VOPlayer.OnInfoListener,
		VOPlayer.OnSeekCompleteListener,
		CTVDRMManager.LiveChannelUrlsCallback,
		CTVDRMManager.VodUrlCallback,
		CTVDRMManager.PlaylistUrlCallback,
		IPlayerInfoBarClicked,
		PlayerControlsRow.OnPlaybackControlClickedListener,
		BookmarkDialogFragment.BookmarkDialogCallback,
		FetchLockedChannelImageAsyncTask.Callback,
		PurchasePackageDialogFragment.OnPurchaseFinishedButtonClicked,
		ParentalControlDialogFragment.ParentalControlCallback,
		ICTVResponse<CTVVODDetails>,
		CTVAbsErrorDialogFragment.ErrorDialogCallbacks,
		CTVConnectivityManager.OnConnectivityChanged,
		AwakePopupHelper.AwakePopupCallbacks,
		AwakePopupDialogFragment.AwakePopupDialogFragmentCallback,
		CTVDRMManager.RecordingUrlCallback,
		CTVTrickPlay.TrickPlayCallbacks,
		RecordQuotaErrorDialogFragment.RecordingQuotaErrorDialogFragmentCallback,
		ErrorBroadcastReceiver.CTVPrivateErrorBroadcastCallback,
		CTVDRMManager.PastProgramUrlCallback,
		AbsFadingPlayerInfoFragment.InfoBarStateCallback,
		CTVDataManager.CTVSubscriptionInfoCallback,
		CheckAndUpdateChannelsEPGThread.Callback,
		CTVPauseSurface.PauseSurfaceCallback,
		CTVPlayerSplash.PlayerSplashCallback,
		CTVRetryPolicy.IRetryPolicyCallback,
		CTVBottomPopup.BottomPopupCallback,
		CTVDRMManager.DrmConnectivityCallback,
		CTVDRMManager.DrmRecoveryCallback,
		CTVLastWatchedManager.OnAddLastWatchedCallback,
		CTVCinemaManager.IRentVodCallback {

	private static final String TAG = PlayerActivity.class.getSimpleName();

	private VOPlayer mMediaPlayer;
	private CTVSubscribedChannel mSubscribedChannel;
	private CTVEPGProgram mPastProgram;
	private CTVVodAsset mVodAsset;
	private boolean mTryRecover;
	private CTVCheckConnectionController mCtvCheckConnectionController;
	private CTVTrickPlay mCtvTrickPlay;
	private CTVBottomPopup mBottomPopup;
	private boolean mPlayerReady;
	private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
	private AbsFadingPlayerInfoFragment mInfoBarFragment;
	private PlayerMode mPlayerMode;
	private boolean mParentalCodeConfirmed = false;
	private boolean mIsResumed;
	private boolean mPlayerErrorOccured = false;
	private HashMap<String, Integer> mRecoveryBookmarkMap;
	private boolean mIsLiveCurrentlyPlaying = false;
	private ErrorBroadcastReceiver mPrivateControllersErrorBroadcast;
	private CTVDRMProviderState mProviderState = CTVDRMProviderState.UNKNOWN;
	private boolean mPauseFromLive = false;
	private AwakePopupHelper mAwakePopupHelper;

	private void playPastProgram(final CTVSubscribedChannel subscribedChannel, CTVEPGProgram pastProgram) {
		mSubscribedChannel = subscribedChannel;
		mPastProgram = pastProgram;
		mPlayerMode = PlayerMode.PAST_PROGRAM;
		mInfoBarFragment = new MovieInfoBarFragment();
		getFragmentManager().beginTransaction().replace(R.id.layout_player_controls, mInfoBarFragment).commit();
		// A parental code confirmed for earlier content is not carried over to the new past
		// program.
		mParentalCodeConfirmed = false;
		fetchUrls();
	}

	private void backToLive(CTVSubscribedChannel subscribedChannel) {
		mParentalCodeConfirmed = false;
		mPauseFromLive = false;

		// Without a channel, fall back to the last watched one; otherwise only a live channel is accepted
		final String lastWatchedChannelId = CTVSharedPrefsManager.getInstance().getLastWatchedChannelId();
		// A null channel is replaced by the last watched channel only when an id was saved. If no
		// listed channel matches that id, it stays null and nothing is played.
		if (subscribedChannel == null && lastWatchedChannelId != null) {
			for (CTVSubscribedChannel subscribedChannelTemp : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
				if (TextUtils.equals(subscribedChannelTemp.getChannelId(), lastWatchedChannelId)) {
					subscribedChannel = subscribedChannelTemp;
					break;
				}
			}
		} else if (subscribedChannel == null || subscribedChannel.getChannel().getChannelContentType() != CTVChannelContentType.LIVE) {
			subscribedChannel = null;
		}

		if (subscribedChannel != null) {
			mSubscribedChannel = subscribedChannel;
			mPastProgram = null;
			mPlayerMode = PlayerMode.LIVE;
			// The provider state goes back to UNKNOWN so the next URL fetch picks the stream again
			// for the new channel instead of reusing the previous channel's choice.
			mProviderState = CTVDRMProviderState.UNKNOWN;
			mIsLiveCurrentlyPlaying = false;
			mInfoBarFragment = new LiveInfoBarFragment();
			getFragmentManager().beginTransaction().replace(R.id.layout_player_controls, mInfoBarFragment).commit();
			fetchUrls();
		}
	}

	/**
	 * Update the last id that was watched
	 */
	private void saveLastWatchedChannelId() {
		// An empty channel id is never saved, so the stored last watched id is left as it was.
		if (mSubscribedChannel != null && !TextUtils.isEmpty(mSubscribedChannel.getChannelId())) {
			CTVSharedPrefsManager.getInstance().setLastWatchedChannelId(mSubscribedChannel.getChannelId());
		}
	}

	@Override
	public void onVODInfoBarItemClicked(int position) {
		// A click on the episode already playing, or an index outside the episode range, is
		// ignored.
		if (mSeasonAssetWithEpisodesAssets != null && position != mSeasonAssetWithEpisodesAssets.getIndex() &&
				position >= 0 && position < mSeasonAssetWithEpisodesAssets.getEpisodesCount()) {
			mSeasonAssetWithEpisodesAssets.setIndex(position);
			fetchUrls();
		}
	}

	@Override
	public void timeoutTimerFinished() {
		// The awake timer was finished, restart it until the next program starts
		if (mAwakePopupHelper != null && mSubscribedChannel != null) {
			int nextProgram = (mSubscribedChannel.getProgramList() == null) ? -1 :
					mSubscribedChannel.getProgramList().indexOf(mSubscribedChannel.getCurrentProgram()) + 1;

			// The checks after the index test come too late to guard it: when the program list is
			// null, nextProgram is -1 and the first test already fails, so they only repeat what
			// is known. indexOf returns -1 when the current program is absent, which makes
			// nextProgram 0 and starts the timer from the first listed program.
			if (nextProgram >= 0 && nextProgram < mSubscribedChannel.getProgramList().size() && mSubscribedChannel != null && mSubscribedChannel.getProgramList() != null) {
				long nextProgramStartTime = mSubscribedChannel.getProgramList().get(nextProgram).getStartTime();
				// The delay is the time left until the next program starts. If that start is
				// already past, the value is negative and is handed to the helper as is.
				mAwakePopupHelper.startAwakePopupTimer(nextProgramStartTime - CTVTimeUtils.getCurrentLocalTime());
			} else {
				// With no next program the timer restarts with a zero delay.
				mAwakePopupHelper.startAwakePopupTimer(0);
			}
		}
	}

	@Override
	public void showAwakePopup() {
		CTVEPGProgram program = getCurrentProgram();

		AwakePopupDialogFragment awakePopupDialogFragment;
		if (program == null) {
			awakePopupDialogFragment = AwakePopupDialogFragment.newInstance("", "");
		} else {
			String programSynopsis = "";
			// Only the first description entry is used as the synopsis. A missing or empty list
			// gives an empty synopsis.
			if (program.getAttributes() != null && program.getAttributes().getDescription() != null && program.getAttributes().getDescription().size() > 0) {
				programSynopsis = program.getAttributes().getDescription().get(0);
			}

			awakePopupDialogFragment = AwakePopupDialogFragment.newInstance(
					program.getTitle(getString(R.string.epg_fake_program_title)),
					programSynopsis);
		}

		awakePopupDialogFragment.setListener(this);
		awakePopupDialogFragment.show(getFragmentManager(), null);
	}

	@Override
	public void onAwakePopupDialogFragmentDismissed() {
		if (mAwakePopupHelper != null) {
			mAwakePopupHelper.resetAwakePopupTimer();
		}
	}

	@Override
	public void onAwakePopupDialogFragmentTimedOut() {
		// close player
		finish();
	}

	@Override
	public void onRecordingQuotaErrorButtonClicked(boolean isOnGoToNPVRPageButtonClicked) {
		if (isOnGoToNPVRPageButtonClicked) {
			// result code
			Intent intent = new Intent();
			// The caller reads this extra from the result to open the NPVR page after the player
			// closes.
			intent.putExtra("extra_result_go_to_npvr_page", true);
			setResult(RESULT_OK, intent);

			// close player
			finish();
		}
	}

	private void resetCurrentProviderState() {
		// mSubscribedChannel must be non-null here because it is dereferenced without a check. The
		// hearing-impairment stream is chosen only when the subtitles JSON has a "url" key. Any
		// other content, including text that is not valid JSON, falls back to PRIMARY.
		if (CTVPreferencesManager.getInstance().isUserHearingImpairment() &&
				mSubscribedChannel.getChannel().getAttributes().getSubtitlesStream() != null) {
			try {
				JSONObject jsonObject = new JSONObject(mSubscribedChannel.getChannel().getAttributes().getSubtitlesStream());

				if (jsonObject.has("url")) {
					mProviderState = CTVDRMProviderState.HEARING_IMPAIRMENT;
				} else {
					mProviderState = CTVDRMProviderState.PRIMARY;
				}
			} catch (JSONException e) {
				mProviderState = CTVDRMProviderState.PRIMARY;
				e.printStackTrace();
			}
		} else {
			mProviderState = CTVDRMProviderState.PRIMARY;
		}
	}

	private void registerToReceiver() {
		mPrivateControllersErrorBroadcast = new ErrorBroadcastReceiver(this);
		// Only local broadcasts with this action reach the receiver. Other processes cannot
		// deliver to it.
		IntentFilter intentFilter = new IntentFilter("CODE_403_BROADCAST_ACTION");
		LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mPrivateControllersErrorBroadcast, intentFilter);
	}

	@Override
	public void resetApp() {
		// Resetting is skipped when the activity is already going away, so a late broadcast does
		// not restart the app twice.
		if (!isDestroyed() && !isFinishing()) {
			reset();
		}
	}

	// This clears the task, restarts from SplashActivity and then ends the process, so no code
	// placed after the call in any caller will run.
	private void reset() {
		Intent intent = new Intent(this, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		System.exit(0);
	}

	public boolean isPlayerCurrentlyPlaying() {
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}

	@Override
	public void onSubscriptionInfoCompleted(Object object) {
		// remove callback after result
		CTVDataManager.getInstance().setSubscriptionInfoCallback(null);

		// if the activity was not destroyed
		if (!isFinishing() && !isDestroyed()) {
			// if the object is CTVSubscribedChannel
			if (object instanceof CTVSubscribedChannel) {
				// get channel package of the subscribed channel
				final CTVSubscribedChannel subscribedChannel = (CTVSubscribedChannel) object;
				final String channelPackage = subscribedChannel.getChannel().getChannelPackage();

				// go over all packages
				for (CTVSubscriptionInfo subscriptionPackage : CTVDataManager.getInstance().getSubscriptionInfoResponse().getSubscriptionInfo()) {
					// if the channel package equal the subscription package
					if (TextUtils.equals(channelPackage, subscriptionPackage.getServiceInfo().getChannelPackage())) {
						// if the response is valid - present PurchasePackageDialogFragment
						if (!CTVDataManager.getInstance().getSubscriptionInfoResponse().isSubscriptionLocked()) {
							// hide info bar
							mInfoBarFragment.hide();

							// present purchased finished dialog fragment
							final PurchasePackageDialogFragment purchasePackageDialogFragment = PurchasePackageDialogFragment.newInstance(subscriptionPackage);
							purchasePackageDialogFragment.setOnPurchasedFinishedCallback(this);

							// show PurchasePackageDialogFragment
							purchasePackageDialogFragment.show(getFragmentManager(), "PurchasePackageDialogFr");
						} else { // show loading screen
							ChannelsPurchaseProgressDialog fragment = ChannelsPurchaseProgressDialog.newInstance(getString(R.string.purchase_loading_error_title), getString(R.string.purchase_error_description), CTVErrorNumber.UNKNOWN);
							fragment.show(getFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
						}

						// break the loop - channel package equal to package
						break;
					}
				}
			}
		}
	}

	@Override
	public void onSubscriptionInfoError(Throwable throwable) {
		// Nothing to do
	}

	@Override
	public void onChannelsRefreshed() {
		// Refreshing runs only while the activity is resumed. The channel object is swapped for
		// the refreshed instance with the same id, so its program list is current.
		if (mIsResumed && mSubscribedChannel != null) {
			// refresh subscribed channel
			for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
				if (TextUtils.equals(mSubscribedChannel.getChannelId(), subscribedChannel.getChannelId())) {
					mSubscribedChannel = subscribedChannel;
					break;
				}
			}

			// fetch urls
			fetchUrls();

			// refresh info bar data
			if (mInfoBarFragment instanceof LiveInfoBarFragment) {
				((LiveInfoBarFragment) mInfoBarFragment).updateChannels();
			}

			// init info bar
			initInfoBar();
		}
	}

	private void checkInternetConnection() {
		// A check already in progress, or an error already shown on the splash, stops a second
		// recovery from starting on top of it.
		if (isCheckInternetControllerInProgress() || hasSplashError()) {
			return;
		}

		//start recovery
		saveLocalBookmarkForVODRecovery();
		initFetchUrlsRetry();

		// The flag is set before the connection check starts, so callbacks arriving during the
		// check see that playback failed.
		mPlayerErrorOccured = true;

		CTVLogUtils.d(TAG, "checking internet connection... ");
		mCtvCheckConnectionController = new CTVCheckConnectionController();
		mCtvCheckConnectionController.setListener(this);
		mCtvCheckConnectionController.start();
	}

	private void saveLocalBookmarkForVODRecovery() {
		if (mPlayerMode == PlayerMode.VOD_MOVIE || mPlayerMode == PlayerMode.VOD_EPISODE ||
				mPlayerMode == PlayerMode.PAST_PROGRAM || mPlayerMode == PlayerMode.RECORDING) {

			// A position is only read once the player is prepared. getCurrentPosition is in
			// milliseconds and is stored in seconds, so 125400 ms becomes 125.
			if (mMediaPlayer != null && mPlayerReady) {
				int currentPosition = mMediaPlayer.getCurrentPosition() / 1000;
				String bookmarkId = getBookmarkIDByPlayerMode();
				if (!TextUtils.isEmpty(bookmarkId)) {
					// Entries are keyed by the bookmark id of the current mode, so a later save
					// for the same content overwrites the earlier one. An empty id saves nothing.
					mRecoveryBookmarkMap.put(bookmarkId, currentPosition);
				}
			}
		}
	}

	private void refreshChannelsEPG() {
		// A new EPG fetch starts only while the current program is a fake placeholder.
		// getCurrentProgram must not return null here.
		if (mSubscribedChannel.getCurrentProgram().isFakeProgram()) {
			CTVLogUtils.d(TAG, "Channels EPG is refreshing....");
			CheckAndUpdateChannelsEPGThread checkAndUpdateChannelsEPGThread = new CheckAndUpdateChannelsEPGThread();
			checkAndUpdateChannelsEPGThread.setCallback(this);
			checkAndUpdateChannelsEPGThread.start();
		}
	}

	@Override
	public void onSubscribedChannelsUpdateCompleted(boolean success) {
		if (mIsResumed) {
			CTVLogUtils.d(TAG, "Channels EPG was refreshed");
			initInfoBar();
		}
	}

	@Override
	public void onUnSubscribedChannelsUpdateCompleted(boolean success) {
		// Nothing to do
	}

	public long getErrorDelayTime() {
		// Live and playlist modes use the IP recovery delay. Every other mode uses the VOD delay.
		return (mPlayerMode == PlayerMode.LIVE || mPlayerMode == PlayerMode.PLAYLIST) ?
				CTVCustomConfigsManager.getInstance().getPlayerRecoveryTimeIpMs() :
				CTVCustomConfigsManager.getInstance().getPlayerRecoveryTimeVodMs();
	}

	@Override
	public void onPauseIconAnimationComplete(boolean isPaused) {
		if (isPaused) {
			if (mCtvTrickPlay != null) {
				// cancel fade timer
				mCtvTrickPlay.cancelFadeTimer();

				// reveal trick play
				mCtvTrickPlay.revealTrickPlay(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), false);
			}
		}
	}

	@Override
	public void onPauseIconBackClick() {
		onBackPressed();
	}

	@Override
	public void onExitTimeComplete() {
		if (!isFinishing() && !isDestroyed()) {
			CTVLogUtils.e(TAG, "onExitTimeComplete: ");
			finish();
		}
	}

	@Override
	public void onPopupHidden() {
		// Nothing to do
	}


	@Override
	public void onBottomPopupButtonClicked(ErrorButtonType buttonType) {
		switch (buttonType) {
			case CANCEL_PRESSED:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void exitPlayer() {
		finish();
		CTVLogUtils.e(TAG, "exitPlayer");
	}

	@Override
	public void executeRetry(@Nullable Object object) {
		if (object instanceof String) {
			// get retry key
			final String retryKey = (String) object;

			switch (retryKey) {
				case "key_check_internet_connection":
					toggleTrickPlayProgress(true);
					checkInternetConnection();
					break;
				case "KEY_FETCH_URLS_RETRY_KEY":
					// The URL retry passes true only when the player has not yet prepared.
					fetchUrls(!mPlayerReady);
					break;
			}
		}
	}

	/**
	 * Method will handle bottom popup button clicked event.
	 *
	 * @param buttonType - bottom popup button type.
	 */
	@Override
	public void onMainButtonClicked(ErrorButtonType buttonType, String errorNumber) {
		switch (buttonType) {
			case CANCEL_PRESSED:
				// Only error 409 closes the player on cancel. Any other error just hides the
				// popup.
				if (Objects.equals(errorNumber, CTVErrorNumber.ERROR_409.getString())) {
					finish();
				} else if (mBottomPopup != null) {
					mBottomPopup.hide();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDrmConnectivityIssue() {
		displayLogoChannel(false);
		showConnectivityIssueDialog(CTVErrorNumber.ERROR_429);
	}
	@Override
	public void onChannelTryRecovery() {
		// Recovery is flagged and the channel logo is shown while the progress indicator is
		// hidden.
		mTryRecover = true;
		hideProgress();
		displayLogoChannel(true);
	}

	@Override
	public void onAddLastWatchedComplete() {
		// remove callback
		CTVLastWatchedManager.getInstance().removeOnAddLastWatchedCallback(this);

		CTVVodAsset currentVodAsset = null;
		if (mPlayerMode == PlayerMode.VOD_MOVIE) {
			currentVodAsset = mVodAsset;
		} else if (mPlayerMode == PlayerMode.VOD_EPISODE) {
			// The season asset must be non-null in VOD_EPISODE mode.
			currentVodAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
		}

		// remove movie and episode from continue watching
		if (mPlayerMode == PlayerMode.VOD_MOVIE) { // PLAYER_MODE_MOVIE
			CTVContinueWatchManager.getInstance().removeMovieAsset(currentVodAsset);
		} else { // PLAYER_MODE_EPISODE
			CTVContinueWatchManager.getInstance().removeEpisodeAsset(currentVodAsset);
		}
	}

	@Override
	public void onRentComplete(String assetId) {
		// remove rent vod callback
		CTVCinemaManager.getInstance().removeRentVodAssetCallBack(this);

		// call fetch urls
		fetchUrls();
	}

	@Override
	public void onRentError(Throwable throwable) {
		displayErrorDialog(null, ErrorType.CINEMA_PURCHASE_FAILED, throwable);
	}

	/* CTVTrickPlay */
	private void onFastSeekClick(int duration) {
	}

	@Override
	public void onSeekComplete(VOPlayer player) {
		// Nothing to do
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Nothing to do
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Nothing to do
	}
}
