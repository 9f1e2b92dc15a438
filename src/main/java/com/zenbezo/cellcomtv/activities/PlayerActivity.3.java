package com.zenbezo.cellcomtv.activities;

import android.app.Fragment;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import com.crashlytics.android.Crashlytics;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.async_tasks.FetchLockedChannelImageAsyncTask;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.fragments.dialogs.AwakePopupDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.BookmarkDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.ParentalControlDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.PurchasePackageDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.RecordQuotaErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.player.AbsFadingPlayerInfoFragment;
import com.zenbezo.cellcomtv.helpers.AwakePopupHelper;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.models.SeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtv.threads.CheckAndUpdateChannelsEPGThread;
import com.zenbezo.cellcomtv.utils.ErrorBroadcastReceiver;
import com.zenbezo.cellcomtv.utils.ParentalControlUtils;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtv.views.CTVPauseSurface;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtv.views.player_splash.CTVPlayerSplash;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVDisplayUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.telvanex.voplayer.VOPlayer;
import java.util.List;

import tv.zenmetor.analytics.SmartLib;

public class PlayerActivity extends CTVBaseActivity implements
		SurfaceHolder.Callback, VOPlayer.OnErrorListener, VOPlayer.OnPreparedListener,
		VOPlayer.OnCompletionListener, VOPlayer.OnInfoListener,
		VOPlayer.OnSeekCompleteListener, CTVDRMManager.LiveChannelUrlsCallback,
		CTVDRMManager.VodUrlCallback, CTVDRMManager.PlaylistUrlCallback, IPlayerInfoBarClicked,
		PlayerControlsRow.OnPlaybackControlClickedListener, BookmarkDialogFragment.BookmarkDialogCallback,
		FetchLockedChannelImageAsyncTask.Callback, PurchasePackageDialogFragment.OnPurchaseFinishedButtonClicked,
		ParentalControlDialogFragment.ParentalControlCallback, ICTVResponse<CTVVODDetails>, CTVAbsErrorDialogFragment.ErrorDialogCallbacks,
		CTVConnectivityManager.OnConnectivityChanged, AwakePopupHelper.AwakePopupCallbacks, AwakePopupDialogFragment.AwakePopupDialogFragmentCallback,
		CTVDRMManager.RecordingUrlCallback, CTVTrickPlay.TrickPlayCallbacks,
		RecordQuotaErrorDialogFragment.RecordingQuotaErrorDialogFragmentCallback,
        ErrorBroadcastReceiver.CTVPrivateErrorBroadcastCallback, CTVDRMManager.PastProgramUrlCallback,AbsFadingPlayerInfoFragment.InfoBarStateCallback,
        CTVDataManager.CTVSubscriptionInfoCallback,CheckAndUpdateChannelsEPGThread.Callback, CTVPauseSurface.PauseSurfaceCallback,
		CTVPlayerSplash.PlayerSplashCallback, CTVRetryPolicy.IRetryPolicyCallback, CTVBottomPopup.BottomPopupCallback, CTVDRMManager.DrmConnectivityCallback, CTVDRMManager.DrmRecoveryCallback,CTVLastWatchedManager.OnAddLastWatchedCallback,
        CTVCinemaManager.IRentVodCallback {

    private static final String TAG = PlayerActivity.class.getSimpleName();

	private VOPlayer mMediaPlayer;
	private CTVDRMManager mDrmManager;
	private boolean mIsResumed;
	private List<String> mUrlsResult;
	private boolean mUrlsResultPending;
	private boolean mPlayerReady;

	private PlayerMode mPlayerMode;

	// video sources
	private CTVSubscribedChannel mSubscribedChannel;	// live channel or now watching
	private CTVVodAsset mVodAsset;
	private boolean mCinema;
	private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private boolean mParentalCodeConfirmed = false;
	private CTVRecording mRecording;
	private int mPlaylistPosition;
    private CTVEPGProgram mPastProgram;

	private double mStartFromPosition = -1;

	// media controller
	private CTVPauseSurface mPauseSurface;
	private AbsFadingPlayerInfoFragment mInfoBarFragment;
    private CTVDRMProviderState mProviderState = CTVDRMProviderState.UNKNOWN;
    private boolean mIsMulticastInit;
    private ImageView mLockedChannelImage;
	private long mPauseLiveStartPosition = -1;
	private boolean mPauseFromLive = false;
	private String mPreviousUrl;

	private void fetchUrls(boolean showLoader){
		CTVLogUtils.d(TAG, "fetchUrls: ");
		if (!isAlive() || hasConnectivityPopup()) {
			return;
		}

		initFetchUrlsRetry();

		dismissBookmarkDialog();

        cancelCheckConnectionController();

		// stop surface animation
		mPauseSurface.togglePause(false);

        stopMulticastStreamingSession();

		stopBitrateReport();
		mStartFromPosition = -1;

        clearInfoBar();

        // mPlayerReady is cleared only when a loader is shown. A silent refetch keeps the ready
        // flag.
        if(showLoader) {
            showProgress();

            mPlayerReady = false;
        }

        if (mLockedChannelImage != null) {
            mLockedChannelImage.setVisibility(View.GONE);
        }

        if (mDrmManager != null) {
			mDrmManager.cancel();
		}

		// The locked-channel, parental and cinema-purchase checks run after the previous DRM
		// request is cancelled but before a new manager is created. A blocked source therefore
		// leaves no request in flight.
		if (checkForLockedChannel()) {
			return;
		}

		if(checkForParentalControl()){
			return;
		}

        if (checkForPurchaseCinema()) {
            return;
        }

		CTVVodAsset vodAsset = null;

		switch (mPlayerMode) {
			case TRAILER:
			case VOD_MOVIE:
				vodAsset = mVodAsset;
				break;
			case VOD_EPISODE:
				// When the season has no current episode left, the player closes instead of
				// playing.
				vodAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();

				if (vodAsset == null) {
					CTVLogUtils.d(TAG, "Season Ended - Finishing Player...");
					finish();
					return;
				}

				break;
		}

        // A fresh DRM manager is created for every fetch, so callbacks from an earlier, cancelled
        // manager are not mixed with the new request.
        mDrmManager = new CTVDRMManager();
        mDrmManager.setConnectivityCallback(this);
        mDrmManager.setRecoveryCallback(this);

        // Without a connection, only the connection check runs. The new manager is kept but no
        // URLs are requested.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            checkInternetConnection();
            return;
        }

		switch (mPlayerMode) {
			case LIVE:
                mPauseLiveStartPosition = -1;
                saveLastWatchedChannelId();

                // The provider state is reset only when it is still UNKNOWN, so a switch to
                // SECONDARY made during a retry survives the refetch.
                if(mProviderState == CTVDRMProviderState.UNKNOWN){
                    resetCurrentProviderState();
                }

                refreshChannelsEPG();
				mDrmManager.fetchLiveChannelUrls(mSubscribedChannel.getChannel(), this, mProviderState);
				break;
			case PLAYLIST:
                CTVEPGProgram program;
				// An out-of-range position falls back to the channel's current program, and the
				// position is re-synchronised to that program's index (-1 if it is not in the
				// list).
				if(mPlaylistPosition >= 0 && mPlaylistPosition < mSubscribedChannel.getProgramList().size()){
					program = mSubscribedChannel.getProgramList().get(mPlaylistPosition);
				}else {
                    program = mSubscribedChannel.getCurrentProgram();
					mPlaylistPosition = mSubscribedChannel.getProgramList().indexOf(program);
				}
                // Fake programs are never fetched, so the loader stays visible and no playback
                // starts.
                if(!program.isFakeProgram()) {
                    CTVLogUtils.d(TAG, "Start Play from Playlist: " + program.getTitle(getString(R.string.epg_fake_program_title)));
                    mDrmManager.fetchPlayListUrls(program, mSubscribedChannel.getChannel().getChannelId(), mSubscribedChannel.getProgramList(), true, this);
                }
				break;
			case TRAILER:
				mDrmManager.fetchPlayUrlForVodAsset(vodAsset, true, false, this);
				break;
			case VOD_MOVIE:
			case VOD_EPISODE:
				mDrmManager.fetchPlayUrlForVodAsset(vodAsset, false, true, this);
				break;
			case RECORDING:
				mDrmManager.fetchUrlFromRecording(mRecording, this);
				break;
            case PAST_PROGRAM:
                mDrmManager.fetchPastProgramUrl(mSubscribedChannel.getChannel().getAttributes().getSchedulerChannelId(), mPastProgram, this, mPauseFromLive);
                break;
			default:
				displayError("No Source to Play", CTVDRMError.SOURCE_TYPE_NOT_FOUND);
				hideProgress();
				break;
		}
	}

    private boolean isAlive(){
        return !isFinishing() && !isDestroyed();
    }

    private boolean checkForPurchaseCinema() {
        // The rental flow applies only to cinema movies with an asset. A movie is played directly
        // only when it is already rented and the cinema manager has assets.
        if (!(mPlayerMode == PlayerMode.VOD_MOVIE && mCinema && mVodAsset != null)) {
            return false;
        }
        boolean hasAssets = CTVCinemaManager.getInstance().hasAssets();
        if (CTVCinemaManager.isVodAssetRented(mVodAsset) && hasAssets) {
            return false;
        }
        String productCode = mVodAsset.getId();
        int price = (int) mVodAsset.getVodDetails().getPrice();
        // A negative price skips the rental and lets playback continue.
        if (price < 0) {
            CTVLogUtils.e(TAG, "onRentButtonClick: " + price);
            return false;
        }
        // Returning true stops the URL fetch. Playback then depends on the rent callback
        // registered here.
        CTVCinemaManager.getInstance().addRentVodAssetCallBack(this);
        CTVCinemaManager.getInstance().rentAsset(productCode, price, true);
        return true;
    }

	private void dismissBookmarkDialog() {
		Fragment dialog = getFragmentManager().findFragmentByTag(BookmarkDialogFragment.TAG);

		if (dialog instanceof BookmarkDialogFragment) {
			BookmarkDialogFragment bookmarkDialogFragment = (BookmarkDialogFragment) dialog;
			// The listener is detached before dismissing, so the dismissal does not call back into
			// this activity.
			bookmarkDialogFragment.setListener(null);
			bookmarkDialogFragment.dismiss();
		}
	}

    private void stopMulticastStreamingSession() {
        // The multicast session is stopped only if it was initialised.
        if (mIsMulticastInit) {
            CTVLogUtils.e(TAG, "stop streaming session");
            // stop Multicast Stream
            SmartLib.getInstance().stopStreamingSession();
        }
    }

	private boolean checkForLockedChannel() {
		// Only live and playlist modes can be blocked for an unsubscribed channel. For those
		// modes, the locked image is shown instead of fetching URLs.
		if ((mPlayerMode == PlayerMode.LIVE || mPlayerMode == PlayerMode.PLAYLIST)
				&& !mSubscribedChannel.getChannel().isSubscribed()) {
            // loading live channel locked image
			loadLockedChannelImage();
            return true;
		}

        return false;
	}

	private boolean checkForParentalControl() {
		// Modes without a rating source return false before the parental check. A missing program
		// or details leaves the rating empty, and that empty rating is still checked.
		String rating  = "";

		switch (mPlayerMode) {
			case LIVE:
			case PLAYLIST:
				if(mSubscribedChannel.getCurrentProgram() != null){
					rating = mSubscribedChannel.getCurrentProgram().getRating();
				}
				break;
			case PAST_PROGRAM:
				if(mPastProgram != null){
					rating = mPastProgram.getRating();
				}
				break;
			case VOD_MOVIE:
			case TRAILER:
				if(mVodAsset != null && mVodAsset.getVodDetails() != null) {
					rating = mVodAsset.getVodDetails().getRating();
				}
				break;
			case VOD_EPISODE:
				CTVVodAsset vodAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
				if(vodAsset != null && vodAsset.getVodDetails() != null) {
					rating = vodAsset.getVodDetails().getRating();
				}
				break;
			case RECORDING:
				if(mRecording != null && mRecording.getProgramInfo() != null) {
					rating = mRecording.getProgramInfo().getRating();
				}
				break;
			default:
				return false;
		}

		// Once the parental code has been confirmed, ratings are no longer checked for this
		// activity.
		if (!ParentalControlUtils.checkParentalControlRating(rating) && !mParentalCodeConfirmed) {
			openParentalControlDialogFragment();
			return true;
		}

		return false;
	}

	private void startPlaySequence() {
		initMediaPlayer();

		// While the activity is not resumed, nothing is played, and mUrlsResult is left as it is.
		if (mIsResumed) {
			if (mUrlsResult != null && !mUrlsResult.isEmpty()) {
				// Only the first URL of the result list is tried here.
				String url = mUrlsResult.get(0);
				CTVLogUtils.d(TAG, "Try Playing: " + url + ", Total: " + mUrlsResult.size());
				try {
                    // The CDN and profile rewriting apply to live channels only. Other modes play
                    // the fetched URL as is.
                    if(mPlayerMode == PlayerMode.LIVE){
                          url = getCDNUrl(url);
                          url = checkAndGetSmilProfil(url);
                    }

					initPlayerReport(url);
					mPreviousUrl = url;

                    mMediaPlayer.setDataSource(url);
					mMediaPlayer.prepareAsync();
				}
				catch (Exception ex) {
					displayError("Failed to Load content", CTVDRMError.NONE);
					ex.printStackTrace();

					Exception exception = new Exception("Failed to set url source.\nPlayer Mode: " + mPlayerMode + "\nUrl: " +
							url + "\n" + ex.getCause() + "\n" + ex.getMessage());
					Crashlytics.logException(exception);
                    CTVLogUtils.e(TAG, exception.getMessage());
				}
			}
			else {
                // When a live channel has no URLs from the primary provider, the URLs are fetched
                // again from the secondary provider. Only when that is also empty, or for any
                // other mode, is the final error shown.
                if(mPlayerMode == PlayerMode.LIVE && mProviderState == CTVDRMProviderState.PRIMARY){
                    mProviderState = CTVDRMProviderState.SECONDARY;
                    fetchUrls();
                }else {

                    hideProgress();
                    mUrlsResultPending = false;
                    displayError("Failed to play all urls, none left...", CTVDRMError.FAILED_TO_PLAY_ALL_URLS);
                }
			}
		}
	}

    // sets the smil_profile option in the url to the device's profile, unless it is already nanocdn
	private static String checkAndGetSmilProfil(String url) {
		// A URL already rewritten for nanoCDN by getCDNUrl keeps that profile. This method runs
		// after getCDNUrl, so this check stops the multicast profile from being overwritten.
		if(TextUtils.isEmpty(url) || url.contains("smil_profile=nanocdn")){
			return url;
		}

		String smilProfileKey = "smil_profile";
		String smilProfile = CTVDisplayUtils.isDeviceSupport4k() ?  smilProfileKey + "=androidtv_4k" : smilProfileKey + "=androidtv";

		// The existing value is replaced up to the next "&". For example,
		// "a?x=1&smil_profile=foo&y=2" becomes "a?x=1&smil_profile=androidtv&y=2". If no "&"
		// follows, everything from the key to the end is replaced.
		if(url.contains(smilProfileKey)) {
			int startIndex = url.indexOf(smilProfileKey);
			int endIndex = url.indexOf('&', startIndex);

			if (endIndex == -1) {
				url = url.substring(0, startIndex) + smilProfile;
			}else{
				url = url.substring(0, startIndex) + smilProfile + url.substring(endIndex);
			}
		}else {
			// When the URL has no "?", the profile starts a new query. Otherwise it is appended as
			// an extra parameter.
			url += url.contains("?") ? "&" + smilProfile : "?" + smilProfile;
		}

		return url;
	}

	/**
	 * Checks for multicast -> nanocdn configuration and decide for url to return.
	 */
	private String getCDNUrl(String vodEntitledUrl) {
		if (!CTVCustomConfigsManager.getInstance().isMulticastEnabled())
			return vodEntitledUrl;

        // Any failure during the rewrite falls through to returning the unmodified entitled URL,
        // so playback can still be attempted.
        try {
            // get host url
            String[] splitVodURL = vodEntitledUrl.split("\\?");
            String vodHostURL = splitVodURL[0];
            String urlQueryParams = "";

			if (splitVodURL.length > 1) {
                urlQueryParams = splitVodURL[1];
            }

            // retrieve mcast url
			String nanoCdnUrl = SmartLib.getInstance().getURL(vodHostURL);

			// only when nanoCDN redirected to a new url, otherwise the original url stays as it was.
			if (!TextUtils.isEmpty(nanoCdnUrl) && !TextUtils.equals(vodHostURL, nanoCdnUrl)) {
				boolean isQuestionMarkExists = nanoCdnUrl.contains("?");

				// Retrieve the query parameters
				String[] splitQuery = urlQueryParams.split("&");

				StringBuilder vodNewQuery = new StringBuilder();
				// If the multicast URL already carries its own query, the original parameters are
				// appended with "&" so that a second "?" is never introduced.
				vodNewQuery.append(isQuestionMarkExists ? "&" : "?");

				for (int i = 0; i < splitQuery.length; i++) {
					String param = splitQuery[i];

					if (i > 0) {
						vodNewQuery.append("&");
					}

					if (param.contains("smil_profile")) {
						vodNewQuery.append("smil_profile=nanocdn");
					} else {
						vodNewQuery.append(param);
					}
				}

				// If the original URL had no query, splitting "" yields one empty parameter and
				// the builder holds only "?" (length 1). The separator is then skipped, giving
				// "?smil_profile=nanocdn" rather than "?&smil_profile=nanocdn".
				if (!vodNewQuery.toString().contains("smil_profile")) {
					if (vodNewQuery.length() > 1) {
						vodNewQuery.append("&");
					}
					vodNewQuery.append("smil_profile=nanocdn");
				}

				return nanoCdnUrl + vodNewQuery.toString();
			}
		} catch(Exception e){
			e.printStackTrace();
		}

        return vodEntitledUrl;
    }

	private void clearInfoBar() {
		if(mInfoBarFragment != null){
			mInfoBarFragment.clear();
		}
	}
}
