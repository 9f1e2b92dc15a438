/*
 * Resolves playable URLs for live channels, VOD assets, playlists, recordings and past programs,
 * with each instance serving a single fetch. A fetch method claims the instance, builds a retry
 * policy from the configured retry count, and stores a Runnable that registers the listener and
 * starts the worker thread or network controller. It then calls run() directly, not start(), so
 * the Runnable is posted to the SDK main handler. Results arrive through the thread callbacks and
 * ICTVResponse. An empty result asks the policy to retry with the connection-check key, and the
 * check's outcome either re-posts the stored Runnable through executeRetry or, once retries run
 * out, reports failure to the listener for the current fetch type.
 */
package com.zenbezo.cellcomtvsdk.data.drm;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVChannelItem;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVPlayOutUrl;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVUrlToPlay;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.responses.CTVPastProgramUrlResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetPastProgramUrlController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetPlayOutUrlController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetUrlToPlayController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;

import java.util.List;
import java.util.Map;

public class CTVDRMManager extends Thread implements CTVDrmChannelLiveUrlsThread.DrmChannelLiveUrlsThreadCallback,
        CTVDrmVodPlaybackUrlThread.DrmVodPlaybackUrlThreadCallback, CTVDrmVodPlaylistUrlThread.DrmPlaylistUrlThreadCallback,
        ICTVResponse, CTVRetryPolicy.IRetryPolicyCallback {

    /**
     * Retry data that makes executeRetry run a connectivity check instead of repeating the fetch;
     * it is also matched as a switch label there.
     */
    private final String KEY_INTERNET_CONNECTION_CHECK = "key_internet_connection_check";
    private static final String TAG = CTVDRMManager.class.getSimpleName();
    private LiveChannelUrlsCallback mLiveChannelUrlsListener;
    private VodUrlCallback mVodUrlListener;
    private CTVRetryPolicy mRetryPolicy;
    private PlaylistUrlCallback mPlaylistUrlsCallback;
    private PastProgramUrlCallback mPastProgramUrlCallback;

    private DrmRecoveryCallback mRecoveryCallback;
    private DrmConnectivityCallback mConnectivityCallback;
    private RecordingUrlCallback mRecordingUrlCallback;
    private Runnable mDrmRunnable;

    /**
     * Together with mUtilized, makes the instance single-use: checkValidInstance rejects any fetch
     * after a cancel or after an earlier fetch.
     */
    private boolean mIsCanceled = false;
    private boolean mUtilized = false;
    /**
     * Set inside each stored Runnable, so it stays null until that Runnable has run on the main
     * handler; notifyErrorByFetchType relies on it.
     */
    private DrmFetchType mFetchType;
    private CTVDRMProviderState mProviderState;
    private Map<String, Object> mAssetPlaybackInfo;
    /**
     * Last error reported by a worker thread, forwarded unchanged to the live, VOD and playlist
     * listeners.
     */
    private CTVDRMError mDrmError = CTVDRMError.NONE;
    /**
     * Last failure cause, handed to recording and past-program failure callbacks and cleared once
     * one of them fires.
     */
    private Throwable mThrowable;

    /**
     * Called first by every fetch method: a second fetch on the same instance, or any fetch after
     * cancel(), throws instead of overwriting the stored Runnable and listeners.
     */
    private void checkValidInstance() {
        if (mIsCanceled || mUtilized) {
            throw new RuntimeException("Can't use a canceled of utilized instance");
        }

        mUtilized = true;
    }

    public void setRecoveryCallback(DrmRecoveryCallback recoveryCallback) {
        mRecoveryCallback = recoveryCallback;
    }

    @Override
    public void run() {
        // Invoked by each fetch method and again by executeRetry, so every retry re-posts the same
        // Runnable with the same arguments.
        CellcomTvSDK.getMainHandler().post(mDrmRunnable);
    }
    
    public void fetchLiveChannelUrls(CTVChannelItem channel, LiveChannelUrlsCallback liveChannelUrlsListener, CTVDRMProviderState providerState) {
        checkValidInstance();

        // A configured count of 0 makes initRetryPolicy fall back to the default policy.
        int amount = (int)CTVCustomConfigsManager.getInstance().getPlayerRetriesNumberIp();
        mProviderState = providerState;

        initRetryPolicy(amount);

        mDrmRunnable = new Runnable() {
            @Override
            public void run() {
                // The listener and fetch type are assigned inside the Runnable, on the main
                // handler, right before the worker thread starts, and are reassigned on every
                // retry.
                mLiveChannelUrlsListener = liveChannelUrlsListener;
                mFetchType = DrmFetchType.FETCH_LIVE;

                // Reads the field rather than the parameter, so a retry uses the provider state
                // last set by onChannelLiveUrlsComplete or by a successful connection check.
                new CTVDrmChannelLiveUrlsThread(channel, CTVDRMManager.this, mProviderState).start();
            }
        };
        run();
    }

    public void fetchPlayUrlForVodAsset(CTVVodAsset vodAsset, boolean shouldGetVideoChannel, boolean addPostFix, VodUrlCallback vodUrlListener) {
        checkValidInstance();

        int amount = (int)CTVCustomConfigsManager.getInstance().getPlayerRetriesNumberVodPlaylistNpvr();
        initRetryPolicy(amount);

        mDrmRunnable = new Runnable() {
            @Override
            public void run() {
                mVodUrlListener = vodUrlListener;
                mFetchType = DrmFetchType.FETCH_VOD;

                new CTVDrmVodPlaybackUrlThread(vodAsset, shouldGetVideoChannel, addPostFix, CTVDRMManager.this).start();
            }
        };
        run();
    }

    public void fetchPlayListUrls(final CTVEPGProgram programWithPlaylist, final String finalPlaylistProgramId, final List<CTVEPGProgram> programInPlaylistArray, final boolean addPostfix, PlaylistUrlCallback vodPlaylistUrlsCallback) {
        checkValidInstance();

        int amount = (int)CTVCustomConfigsManager.getInstance().getPlayerRetriesNumberVodPlaylistNpvr();
        initRetryPolicy(amount);

        mDrmRunnable =  new Runnable() {
            @Override
            public void run() {
                mPlaylistUrlsCallback = vodPlaylistUrlsCallback;
                mFetchType = DrmFetchType.FETCH_PLAYLIST;

                new CTVDrmVodPlaylistUrlThread(programWithPlaylist, finalPlaylistProgramId, programInPlaylistArray, addPostfix, CTVDRMManager.this).start();
            }
        };
        run();
    }

    public void fetchUrlFromRecording(final CTVRecording recording, RecordingUrlCallback recordingUrlCallback) {
        checkValidInstance();

        int amount = (int)CTVCustomConfigsManager.getInstance().getPlayerRetriesNumberVodPlaylistNpvr();
        initRetryPolicy(amount);

        mDrmRunnable = new Runnable() {
            @Override
            public void run() {
                mRecordingUrlCallback = recordingUrlCallback;
                mFetchType = DrmFetchType.FETCH_RECORDING;

                // A null recording is reported through the callback from inside the Runnable,
                // without any retry.
                if (recording != null) {
                    CTVGetPlayOutUrlController controller = new CTVGetPlayOutUrlController(CTVPreferencesManager.getInstance().getSubscriberId(), recording.getShowingId());
                    controller.setListener(CTVDRMManager.this);
                    controller.start();
                } else {
                    notifyRecordingUrlError("Recording is Null");
                }
            }
        };
        run();
    }


    public void fetchPastProgramUrl(final String channelId, final CTVEPGProgram program, final PastProgramUrlCallback pastProgramUrlCallback, boolean isFromPause) {
        checkValidInstance();

        // A null program fails at once, before any retry policy or Runnable exists; the callback
        // is stored first so notifyPastProgramUrlError can reach it.
        if (program == null) {
            mPastProgramUrlCallback = pastProgramUrlCallback;
            notifyPastProgramUrlError("Program is Null");
            return;
        }

        int amount = (int)CTVCustomConfigsManager.getInstance().getPlayerRetriesNumberVodPlaylistNpvr();
        initRetryPolicy(amount);

        // Start-over playback is requested unless the call comes from pause.
        final boolean isStartOver = !isFromPause;
        mDrmRunnable = new Runnable() {
            @Override
            public void run() {
                mPastProgramUrlCallback = pastProgramUrlCallback;
                mFetchType = DrmFetchType.FETCH_PAST_PROGRAM;
                CTVGetPastProgramUrlController controller = new CTVGetPastProgramUrlController(channelId, program, isStartOver);
                controller.setListener(CTVDRMManager.this);
                controller.start();
            }
        };

        run();
    }

    /**
     * The delay is converted from seconds to milliseconds: for example, 2 retries and 3 seconds
     * give create(2, 3000). A count of 0 uses the default policy, and either policy reports back
     * to this instance through executeRetry.
     */
    private void initRetryPolicy(int amount) {
        if (amount != 0) {
            mRetryPolicy = CTVRetryPolicy.create(amount, (int)CTVCustomConfigsManager.getInstance().getGeneralTimeBetweenRetriesInSec() * 1000);
        } else {
            mRetryPolicy = CTVRetryPolicy.getDefaultPolicy();
        }

        mRetryPolicy.setRetryPolicyCallback(this);
    }

    /**
     * Clears only the live, VOD and playlist listeners and releases the policy; the recording and
     * past-program paths check mIsCanceled instead, and retry() returns true once canceled, so no
     * failure is reported.
     */
    public void cancel() {
        mIsCanceled = true;
        mLiveChannelUrlsListener = null;
        mVodUrlListener = null;
        mPlaylistUrlsCallback = null;

        if (mRetryPolicy != null) {
            mRetryPolicy.release();
            mRetryPolicy = null;
        }
    }

    @Override
    public void onChannelLiveUrlsComplete(List<String> liveChannelUrls, CTVDRMError drmError, CTVDRMProviderState providerState, Throwable t) {
        mDrmError = drmError;
        mProviderState = providerState;
        mThrowable = t;

        // A null list under a non-PRIMARY provider notifies recovery and tries a retry. Under
        // PRIMARY, or when retry gives up, the null list goes straight to the listener.
        if (liveChannelUrls == null && providerState != CTVDRMProviderState.PRIMARY) {
            notifyChannelTryRecovery();

            if (retry(KEY_INTERNET_CONNECTION_CHECK)) {
                return;
            }
        }

        notifyLiveChannelUrlComplete(liveChannelUrls);
    }

    /**
     * Fires at most once per instance because the callback is cleared after use.
     */
    private void notifyChannelTryRecovery() {
        if (mRecoveryCallback != null) {
            mRecoveryCallback.onChannelTryRecovery();
            mRecoveryCallback = null;
        }
    }

    @Override
    public void onDrmVodPlaybackUrlComplete(String vodUrl, Map<String, Object> assetPlaybackInfo, CTVDRMError drmError, Throwable t) {
        mDrmError = drmError;
        mAssetPlaybackInfo = assetPlaybackInfo;
        mThrowable = t;

        // A null or empty URL asks for a retry. A true result means a retry was scheduled or the
        // instance was canceled, and in both cases the listener is not told yet.
        if (TextUtils.isEmpty(vodUrl)) {
            if (retry(KEY_INTERNET_CONNECTION_CHECK)) {
                return;
            }
        }

        notifyVodUrlComplete(vodUrl, t);
    }

    @Override
    public void onDrmPlaylistUrlComplete(String vodPlaylistUrl, CTVDRMError drmError, Throwable t) {
        mDrmError = drmError;
        mThrowable = t;

        if (TextUtils.isEmpty(vodPlaylistUrl)) {
            // Unlike the VOD path, an empty playlist URL also triggers the one-time recovery
            // callback before retrying.
            notifyChannelTryRecovery();

            if (retry(KEY_INTERNET_CONNECTION_CHECK)) {
                return;
            }
        }

        notifyPlaylistUrlComplete(vodPlaylistUrl);
    }

    /**
     * Each listener receives at most one result and is then cleared, so a late callback after
     * completion is ignored.
     */
    private void notifyLiveChannelUrlComplete(List<String> liveChannelUrls) {
        if (mLiveChannelUrlsListener != null) {
            mLiveChannelUrlsListener.onLiveChannelUrlsComplete(liveChannelUrls, mDrmError, mProviderState);
            mLiveChannelUrlsListener = null;
        }
    }

    private void notifyVodUrlComplete(String vodUrl, Throwable t) {
        if (mVodUrlListener != null) {
            mVodUrlListener.onVodUrlComplete(vodUrl, mAssetPlaybackInfo, mDrmError, t);
            mVodUrlListener = null;
        }
    }

    private void notifyPlaylistUrlComplete(String vodPlaylistUrl) {
        if (mPlaylistUrlsCallback != null) {
            mPlaylistUrlsCallback.onPlaylistUrlComplete(vodPlaylistUrl, mDrmError);
            mPlaylistUrlsCallback = null;
        }
    }

    /**
     * Returns true when the caller should stop without notifying, either because the instance is
     * canceled or because the policy accepted the retry. It returns false when there is no policy
     * or the policy declines.
     */
    public boolean retry(Object retryData) {
        if (mIsCanceled) {
            return true;
        }

        if (mRetryPolicy != null) {
            return mRetryPolicy.retry(retryData);
        }

        return false;
    }

    private enum DrmFetchType {FETCH_LIVE, FETCH_VOD, FETCH_PLAYLIST, FETCH_RECORDING, FETCH_PAST_PROGRAM}

    /**
     * Reports a null or failed result to whichever listener matches the fetch started last; used
     * when connection-check retries are exhausted.
     */
    private void notifyErrorByFetchType() {

        switch (mFetchType) {
            case FETCH_LIVE:
                notifyLiveChannelUrlComplete(null);
                break;

            case FETCH_VOD:
                notifyVodUrlComplete(null, null);
                break;

            case FETCH_PLAYLIST:
                notifyPlaylistUrlComplete(null);
                break;

            case FETCH_RECORDING:
                notifyRecordingUrlError("Failed to get Playout url for Recording");
                break;

            case FETCH_PAST_PROGRAM:
                notifyPastProgramUrlError("Failed to get Program Player Url: ");
                break;
        }
    }

    //region ICTVResponse

    @Override
    public void onSuccess(CTVResponse response) {
        // Recording playback takes two requests: PLAY_OUT_URL yields a playout URL, which is
        // passed to a URL_TO_PLAY request whose result goes to the recording callback.
        switch (response.getResponseType()) {
            case PLAY_OUT_URL:
                if (!mIsCanceled) {
                    CTVPlayOutUrl playOutUrl = (CTVPlayOutUrl)response.getResponse();

                    if (playOutUrl != null) {
                        CTVGetUrlToPlayController controller = new CTVGetUrlToPlayController(playOutUrl.getPlayOutUrl());
                        controller.setListener(this);
                        controller.start();
                    } else {
                        if (retry(KEY_INTERNET_CONNECTION_CHECK)) {
                            return;
                        }

                        notifyRecordingUrlError("Failed to get Playout url for Recording");
                    }
                }
                break;

            case URL_TO_PLAY:
                if (!mIsCanceled && mRecordingUrlCallback != null) {
                    CTVUrlToPlay urlToPlay = (CTVUrlToPlay)response.getResponse();

                    if (urlToPlay != null) {
                        mRecordingUrlCallback.onRecordingUrlComplete(urlToPlay.getUrl());
                        mRecordingUrlCallback = null;
                    } else {
                        if (retry(KEY_INTERNET_CONNECTION_CHECK)) {
                            return;
                        }

                        notifyRecordingUrlError("Failed to get Url To Play for Recording");
                    }
                }
                break;

            case PAST_PROGRAM_URL:
                if (!mIsCanceled && mPastProgramUrlCallback != null) {
                    CTVPastProgramUrlResponse programResponse = (CTVPastProgramUrlResponse)response.getResponse();
                    // Both a null response and a response without a URL count as failure and go
                    // through retry before the error callback.
                    if(programResponse != null && programResponse.getUrl() != null) {
                        mPastProgramUrlCallback.onPastProgramUrlComplete(programResponse.getUrl());
                        mPastProgramUrlCallback = null;
                    } else {
                        if (retry(KEY_INTERNET_CONNECTION_CHECK)) {
                            return;
                        }
                        notifyPastProgramUrlError("Failed to get Program Player Url: ");
                    }
                }
                break;

            case CHECK_CONNECTION:
                // A successful connectivity check moves live and playlist fetches back to the
                // PRIMARY provider, so the next attempt, started by retry(null) through
                // executeRetry and run(), uses the primary provider.
                if (mFetchType == DrmFetchType.FETCH_LIVE || mFetchType == DrmFetchType.FETCH_PLAYLIST) {
                    mProviderState = CTVDRMProviderState.PRIMARY;
                }
                if (retry(null)) {
                    return;
                }
                // The connection works but retries are spent, so the pending listener receives a
                // null result or an error message.
                notifyErrorByFetchType();
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        mThrowable = t;

        switch (responseType) {
            // Network errors are not retried directly; a connectivity check runs first, and its
            // result in onSuccess or onError decides whether the fetch repeats.
            case NET_ERROR:
                checkInternetConnection();
                break;

            case PLAY_OUT_URL_NET_ERROR:
                checkInternetConnection();
                break;

            case CHECK_CONNECTION:
                // A failed connection check also retries the original fetch. Once retries are
                // exhausted, the connectivity callback fires, or without one the failure goes to
                // the callback for the current fetch type.
                if (retry(null)) {
                    return;
                }

                if (mConnectivityCallback != null) {
                    mConnectivityCallback.onDrmConnectivityIssue();
                } else {
                    notifyErrorByFetchType();
                }
                break;

        }
    }

    /**
     * The result comes back as CHECK_CONNECTION to onSuccess or onError on this instance.
     */
    private void checkInternetConnection() {
        CTVCheckConnectionController controller = new CTVCheckConnectionController();
        controller.setListener(this);
        controller.start();
    }

    /**
     * Sends the message with the last stored throwable, then clears both so the callback fires
     * once and a later failure does not reuse an old cause.
     */
    private void notifyRecordingUrlError(String message) {
        if (mRecordingUrlCallback != null) {
            mRecordingUrlCallback.onRecordingUrlFailed(message, mThrowable);
            mRecordingUrlCallback = null;
            mThrowable = null;
        }
    }

    private void notifyPastProgramUrlError(String message) {
        if (mPastProgramUrlCallback != null) {
            mPastProgramUrlCallback.onPastProgramUrlFailed(message, mThrowable);
            mPastProgramUrlCallback = null;
            mThrowable = null;
        }
    }

    //endregion



    //region CTVRetryPolicy.IRetryPolicyCallback


    @Override
    public void executeRetry(@Nullable Object retryData) {

        // Only the connection-check key is handled specially; null or any other value falls
        // through to repeat the fetch.
        if (retryData instanceof String) {
            String key = ((String)retryData);

            switch (key) {
                case KEY_INTERNET_CONNECTION_CHECK:
                    checkInternetConnection();
                    return;
            }
        }

        // Re-posts the Runnable stored by the fetch method, repeating the original request with
        // its original arguments.
        run();
    }

    //endregion



    //region Utility Methods

    public int getRetryAmount() {
        // Returns 0 before any fetch has built a policy and after cancel() has released it.
        if (mRetryPolicy != null) {
            return mRetryPolicy.getRetryAmount();
        }

        return 0;
    }

    //endregion



    //region Callback Interfaces


    public void setConnectivityCallback(DrmConnectivityCallback connectivityCallback) {
        mConnectivityCallback = connectivityCallback;
    }

    /**
     * Notified when a connectivity check fails and retries are exhausted; if set, it replaces the
     * per-fetch failure notification for that case.
     */
    public interface DrmConnectivityCallback {
        void onDrmConnectivityIssue();
    }

    /**
     * Fired once, when a live fetch under a non-PRIMARY provider or a playlist fetch returns no
     * URL.
     */
    public interface DrmRecoveryCallback {
        void onChannelTryRecovery();
    }

    /**
     * Receives a null list on failure, together with the last error and provider state.
     */
    public interface LiveChannelUrlsCallback {
        void onLiveChannelUrlsComplete(List<String> liveChannelUrls, CTVDRMError drmError, CTVDRMProviderState providerState);
    }

    public interface VodUrlCallback {
        void onVodUrlComplete(String vodUrl, Map<String, Object> assetPlaybackInfo, CTVDRMError drmError, Throwable t);
    }

    public interface PlaylistUrlCallback {
        void onPlaylistUrlComplete(String vodPlaylistUrl, CTVDRMError drmError);
    }

    /**
     * Exactly one of these two methods is called per fetch unless the instance is canceled.
     */
    public interface RecordingUrlCallback {
        void onRecordingUrlComplete(String recordingUrl);
        void onRecordingUrlFailed(String errorMessage, Throwable t);
    }

    public interface PastProgramUrlCallback {
        void onPastProgramUrlComplete(String programPlayUrl);
        void onPastProgramUrlFailed(String errorMessage, Throwable t);
    }

    //endregion
}
