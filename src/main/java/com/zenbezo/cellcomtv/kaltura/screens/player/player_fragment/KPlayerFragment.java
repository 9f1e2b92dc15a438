/*
 * Plays one asset at a time through the VOPlayer from VoPlayerManager and runs everything around
 * it: the parental PIN, cinema rental, the purchase offer for a channel with no URL, bookmarks,
 * the watch-next prompt, the info bar and the interactive overlay. Control runs from onResume to
 * startPlayback, then the parental dialog if needed, then fetchUrl, a URL thread,
 * onKalturaVodUrlsComplete or onKalturaProgramUrlsComplete, play and finally onPrepared. Every
 * change of asset goes through playAsset, which stops the player and starts that chain again.
 * mPendingRequest and mPrepared are the shared state that tell a live request and a prepared
 * player apart, and stopPlayer clears both, so answers and seeks that arrive after a stop are
 * dropped. Keys from the host screen come in through dispatchKeyEvent, which routes them to media
 * controls, channel zapping, the watch-next prompt or the info bar.
 */
package com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.telvanex.voplayer.VOPlayer;
import com.valnolio.inthegametv.ITGNotice;
import com.valnolio.inthegametv.ITGOverlayView;
import com.valnolio.inthegametv.ITGPollView;
import com.valnolio.inthegametv.ITGRatingView;
import com.valnolio.inthegametv.ITGTriviaView;
import com.valnolio.inthegametv.ITGWikiView;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.databinding.KFragmentBasePlayerBinding;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.fragments.KAbsFadingPlayerInfoFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KLiveInfoBarFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KMovieInfoBarFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KParentalControlDialogFragment;
import com.zenbezo.cellcomtv.kaltura.interfaces.ItgCustomViewListener;
import com.zenbezo.cellcomtv.kaltura.fragments.KVodInfoBarFragment;
import com.zenbezo.cellcomtv.kaltura.interfaces.KIPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.kaltura.models.KInfoBarMovieItem;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KPurchasePackageDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.home.KBaseHomeFragment;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;
import com.zenbezo.cellcomtv.kaltura.utils.VoPlayerManager;
import com.zenbezo.cellcomtv.kaltura.views.CustomPollView;
import com.zenbezo.cellcomtv.kaltura.views.CustomTriviaView;
import com.zenbezo.cellcomtv.kaltura.views.CustomWikiView;
import com.zenbezo.cellcomtv.kaltura.views.CustomrRatingView;
import com.zenbezo.cellcomtv.utils.EPGInfoUtils;
import com.zenbezo.cellcomtv.views.player.InfoBarRecordButtonView;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaDRMProgramPlaybackUrlThread;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaDRMVodPlaybackUrlThread;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseSource;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KParentalControlUtils;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The player of the newer screens: the background live player of the main screen and the
 * full-screen player of KPlayerActivity. It asks the back end for the playback URL of the asset
 * (channel, programme, recording, movie, trailer or episode of a season), plays it through the
 * shared VOPlayer of VoPlayerManager and shows the live or movie info bar over it. Restricted
 * content needs the parental PIN first, a cinema movie is rented first, and a channel that is not
 * bought is offered for purchase.
 */
public class KPlayerFragment extends LLBaseFragment<KPlayerViewModel> implements IFragmentBackPressed,
        KIPlayerInfoBarClicked,
        VOPlayer.OnPreparedListener,
        VOPlayer.OnErrorListener,
        VOPlayer.OnCompletionListener,
        KalturaDRMVodPlaybackUrlThread.KalturaDrmVodUrlsThreadCallback,
        KalturaDRMProgramPlaybackUrlThread.KalturaDrmProgramUrlsThreadCallback,
        KPurchasePackageDialogFragment.PurchasePackageDialogInterface,
        KPurchasePackageDialogFragment.OnPurchaseFinishedButtonClicked {

    public static final String TAG = "KPlayerFragment";

    /**
     * Argument keys read back in onCreate; the asset and its two flags come from the first
     * newInstance, the season flags from the second, so a key that was never put reads as false or
     * null.
     */
    private static final String ARG_ASSET = "arg_asset";
    private static final String ARG_IS_TRAILER = "arg_is_trailer";
    private static final String ARG_IS_CINEMA = "arg_is_cinema";
    private static final String ARG_IS_SEASON = "arg_is_season";
    private static final String ARG_PLAY_ALL_EPISODES = "arg_play_all_episodes";
    /**
     * Tag of the single info bar in the child fragment manager; getInfoBar finds it by this tag
     * and initInfoBar replaces layout_player_controls with it, so at most one bar exists at a
     * time.
     */
    private static final String INFO_BAR_TAG = "player_info_bar";
    /**
     * Step of one trick-play press in milliseconds: fast forward, rewind and the left and right
     * keys each move ten seconds, clamped to the media by seekBy.
     */
    private static final int SEEK_STEP_MS = 10000;

    private KFragmentBasePlayerBinding mBinding;
    /**
     * Player handed out by VoPlayerManager; this fragment sets its listeners and surface in
     * attachPlayer on resume and before each play, and removes the listeners on pause.
     */
    private VOPlayer mPlayer;

    /**
     * What is playing or about to play; replaced only in onCreate and playAsset, and read by
     * isLive, the bookmark calls and the info bar.
     */
    private KalturaMediaAsset mAsset;
    /**
     * The live channel the player is on; kept while a past programme of it plays.
     */
    private KalturaMediaAsset mLiveChannel;
    /**
     * Set only when the fragment was created for a season; its current-episode index moves with
     * watch-next, completion and episode picks from the VOD bar.
     */
    private KalturaSeasonAssetWithEpisodesAssets mSeason;
    /**
     * Recordings list taken from KDataManager in onCreate; onCompletion plays the entry that
     * follows the current asset in it.
     */
    private List<KalturaMediaAsset> mRecordingsRow;
    /**
     * Recomputed from mAsset at each startPlayback; it picks the URL thread, the bookmark type and
     * which error text is shown.
     */
    private PlayerMode mPlayerMode = PlayerMode.UNKNOWN;

    private boolean mIsTrailer;
    private boolean mIsCinema;
    /**
     * Together with mIsSequence and mShowWatchNextProgramView this decides whether a season goes
     * on past the current episode; any one of the three is enough.
     */
    private boolean mPlayAllEpisodes;
    private boolean mIsSequence;
    /**
     * When set, startPlayback never asks for the parental PIN, whatever the rating.
     */
    private boolean mSkipParentalControl;
    /**
     * True once the PIN was entered for the current asset; playAsset and needCheckParental reset
     * it so the next asset is checked again.
     */
    private boolean mParentalApproved;
    private boolean mShowWatchNextProgramView;
    private boolean mAddBuffer;
    private boolean mBackFromRecording;
    /**
     * Set when a live channel had no URL, or by the purchase dialog; onChannelsRefreshed then
     * replays the channel once and clears it.
     */
    private boolean mNeedRefreshChannel;
    private String mSource;

    /**
     * True only between onPrepared and the next stop, error or completion; position reads, seeks
     * and bookmarks are skipped while it is false, since the player has no media then.
     */
    private boolean mPrepared;
    /**
     * Set by showError and cleared at each startPlayback; onConnectivityChanged restarts playback
     * on reconnect when it is set.
     */
    private boolean mHasError;
    /**
     * Set by a user pause so onResume does not start playback on its own; cleared by a play
     * request or when media prepares.
     */
    private boolean mPausedByUser;
    /**
     * Position in ms to seek to at the next onPrepared, kept on pause or loss of connection for
     * non-live media; onPrepared reads it once and zeroes it.
     */
    private int mResumePositionMs;
    /**
     * Media file of the last VOD URL answer; its id goes into each saved bookmark.
     */
    private KalturaMediaFile mMediaFile;
    /**
     * Identity token of the URL request in flight, null when none is; each request captures its
     * own token, so an answer from an older request, or one after stopPlayer, does not match and
     * is dropped.
     */
    private Object mPendingRequest;
    /**
     * Watch-next poll, posted on the main handler from onPrepared and removed in stopPlayer;
     * holding it in a field lets removeCallbacks find the same Runnable.
     */
    private final Runnable mWatchNextTick = this::checkWatchNext;

    /**
     * Builds the fragment for a single asset; the flags are stored as arguments so they survive a
     * recreation and are read back in onCreate.
     */
    public static KPlayerFragment newInstance(KalturaMediaAsset asset, boolean isTrailer, boolean isCinema) {
        KPlayerFragment fragment = new KPlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ASSET, asset);
        args.putBoolean(ARG_IS_TRAILER, isTrailer);
        args.putBoolean(ARG_IS_CINEMA, isCinema);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plays the season that KDataManager holds, from its current episode.
     */
    public static KPlayerFragment newInstance(boolean isSeason, boolean playAllEpisodes) {
        KPlayerFragment fragment = new KPlayerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SEASON, isSeason);
        args.putBoolean(ARG_PLAY_ALL_EPISODES, playAllEpisodes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every flag stays false and mAsset stays null, and startPlayback then
        // shows error 600.
        Bundle args = getArguments();
        if (args != null) {
            mAsset = args.getParcelable(ARG_ASSET);
            mIsTrailer = args.getBoolean(ARG_IS_TRAILER);
            mIsCinema = args.getBoolean(ARG_IS_CINEMA);
            mPlayAllEpisodes = args.getBoolean(ARG_PLAY_ALL_EPISODES);
            // The season path ignores ARG_ASSET: the asset becomes the current episode of the
            // season KDataManager holds, or null when it holds none.
            if (args.getBoolean(ARG_IS_SEASON)) {
                mSeason = KDataManager.getInstance().getSeasonAssetWithEpisodesAssets();
                mAsset = mSeason != null ? mSeason.getCurrentEpisode() : null;
            }
        }
        // Read for every instance, not only for recordings; nextInRecordingsRow finds nothing when
        // the asset is not in this list.
        mRecordingsRow = KDataManager.getInstance().getSeriesRecordsList();
        // A live starting asset seeds the live channel, which the info bar, zapping and backToLive
        // use later.
        if (mAsset != null && mAsset.isLiveChannel()) {
            mLiveChannel = mAsset;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.k_fragment_base_player;
    }

    @Override
    protected void onCreateView(View view, Bundle savedState, boolean boundViewModel) {
        // Binding and player are taken here, before onViewCreated and onResume use them; mBinding
        // is cleared again in onDestroyView.
        mBinding = KFragmentBasePlayerBinding.bind(view);
        mPlayer = VoPlayerManager.getInstance().getMediaPlayer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getViewModel() != null) {
            // Bookmarks are requested by onPrepared only when playback starts from 0, so this seek
            // never overrides a resume position.
            getViewModel().bookmark.observe(getViewLifecycleOwner(), bookmark -> {
                // A bookmark is a position in seconds; playback goes on from there.
                if (bookmark != null && mPrepared && mPlayer != null && bookmark.getPosition() > 0
                        && bookmark.getPosition() * 1000 < mPlayer.getDuration()) {
                    // Example: a bookmark of 125 seconds seeks to 125000 ms, and only while that
                    // is below the duration; a bookmark of 0 or past the end leaves playback where
                    // it is.
                    mPlayer.seekTo(bookmark.getPosition() * 1000);
                }
            });
            // Filled by loadSubscriptionInfo, called from onNoPlaybackUrl or the PURCHASE_CHANNEL
            // click; a true value opens the purchase dialog with the package the view model
            // loaded.
            getViewModel().isSubscriptionInfoComplete.observe(getViewLifecycleOwner(), complete -> {
                if (complete) {
                    showPurchaseDialog();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners and the video surface are set even when the user paused, so the surface is
        // bound by the time play is pressed.
        attachPlayer();
        // A user pause survives the pause and resume pair: the media is not started again until
        // togglePlayerState asks for it, which then calls startPlayback because nothing is
        // prepared.
        if (mPausedByUser) {
            return;
        }
        startPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bookmark and the resume position are taken before stopPlayer, because both need
        // mPrepared, which stopPlayer clears.
        saveBookmark("STOP");
        if (mPlayer != null && mPrepared && !isLive()) {
            // Live channels keep no position; they start again from whatever the new URL gives.
            mResumePositionMs = mPlayer.getCurrentPosition();
        }
        stopPlayer();
        // Listeners are removed so the player from VoPlayerManager no longer calls back into this
        // paused fragment.
        detachPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks that arrive later, such as URL answers, dialog results or the rental event,
        // check mBinding or isAdded and stop there.
        mBinding = null;
    }

    private void attachPlayer() {
        if (mPlayer == null) {
            return;
        }
        // Called again in play right after reset, so the listeners are in place before each new
        // source is prepared.
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        if (mBinding != null) {
            // Without a view only the listeners are set; the surface follows on the next call that
            // has a binding.
            mPlayer.setVideoView(mBinding.videoSurface);
        }
    }

    private void detachPlayer() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.removeOnPreparedListener(this);
        mPlayer.removeOnErrorListener(this);
        mPlayer.removeOnCompletionListener(this);
    }

    private void stopPlayer() {
        // Clearing the token first makes any URL answer still on its way fail the identity check
        // in fetchUrl's callbacks, and the completion methods also return early on null.
        mPendingRequest = null;
        // Stops the watch-next poll and resets its prompt, including the dismissed mark held in
        // the layout's tag, so the next episode can show its own prompt.
        CellcomTvSDK.getMainHandler().removeCallbacks(mWatchNextTick);
        if (mBinding != null) {
            mBinding.playerNextEpisodeLayout.setTag(null);
            mBinding.playerNextEpisodeLayout.setVisibility(View.GONE);
        }
        // stop is only called on a prepared player; an IllegalStateException from it is logged and
        // the state is reset anyway.
        if (mPlayer != null && mPrepared) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                CTVLogUtils.e(TAG, "stop: " + e.getMessage());
            }
        }
        mPrepared = false;
    }

    // ------------------------------------------------------------------------------------------
    // Playback
    // ------------------------------------------------------------------------------------------

    private boolean isLive() {
        // Decided by the asset, not by mPlayerMode, so it holds even before startPlayback has set
        // the mode.
        return mAsset != null && mAsset.isLiveChannel();
    }

    /**
     * Order matters: a live channel wins over a record, a record over a programme, and the trailer
     * flag is checked before the episode test, so a trailer of an episode plays as TRAILER;
     * anything left is VOD_MOVIE.
     */
    private PlayerMode resolvePlayerMode(KalturaMediaAsset asset) {
        if (asset.isLiveChannel()) {
            return PlayerMode.LIVE;
        } else if (asset.isRecord()) {
            return PlayerMode.RECORDING;
        } else if (asset.isProgram()) {
            return PlayerMode.PAST_PROGRAM;
        } else if (mIsTrailer) {
            return PlayerMode.TRAILER;
        } else if (asset.isEpisode()) {
            return PlayerMode.VOD_EPISODE;
        }
        return PlayerMode.VOD_MOVIE;
    }

    /**
     * Checks the parental rating, then asks for the playback URL.
     */
    private void startPlayback() {
        // Reached from resume, retries, reconnects and playAsset; it does nothing while the view
        // is gone.
        if (!isAdded() || mBinding == null) {
            return;
        }
        if (mAsset == null) {
            showPlayerError(CTVErrorNumber.ERROR_600);
            return;
        }
        // The error flag and lock images are reset for the new attempt; onNoPlaybackUrl or the
        // parental dialog may set them again.
        mHasError = false;
        mPlayerMode = resolvePlayerMode(mAsset);
        mBinding.parentalDarkElements.setVisibility(View.GONE);
        mBinding.lockedChannelImage.setVisibility(View.GONE);

        // Example: an asset whose rating fails the check, with neither flag set, stops here with
        // the dialog; after a correct PIN mParentalApproved is true and the listener goes straight
        // to fetchUrl.
        if (!mSkipParentalControl && !mParentalApproved
                && !KParentalControlUtils.checkParentalControlRating(mAsset.getParentalRating())) {
            showParentalDialog();
            return;
        }
        fetchUrl();
    }

    private void showParentalDialog() {
        // One PIN dialog at a time: a second call while it is open, such as from a resume, only
        // returns.
        if (getChildFragmentManager().findFragmentByTag(KParentalControlDialogFragment.TAG) != null) {
            return;
        }
        mBinding.parentalDarkElements.setVisibility(View.VISIBLE);
        KParentalControlDialogFragment dialog = KParentalControlDialogFragment.newInstance(false);
        dialog.setListener(success -> {
            // The answer may come after the view is gone; it is then ignored.
            if (!isAdded() || mBinding == null) {
                return;
            }
            if (success) {
                mParentalApproved = true;
                mBinding.parentalDarkElements.setVisibility(View.GONE);
                fetchUrl();
            } else {
                // Without the PIN the content stays locked.
                mBinding.parentalDarkElements.setVisibility(View.VISIBLE);
                mBinding.lockedChannelImage.setVisibility(View.VISIBLE);
            }
        });
        dialog.show(getChildFragmentManager(), KParentalControlDialogFragment.TAG);
    }

    private void fetchUrl() {
        // Stops whatever plays before loading, which also clears the token of any earlier request.
        stopPlayer();
        toggleLoading(true);
        // Trailers are never rented, and a movie already marked purchased goes straight to the URL
        // request.
        if (mIsCinema && !mIsTrailer && !mAsset.isPurchased()) {
            // A cinema movie not yet rented is rented first; the rental's answer goes on below.
            EventsBus.getInstance().registerEvent(EventType.KALTURA_RENT_ASSET_COMPLETE, mRentObserver);
            // The observer is registered before the request so its answer is not missed;
            // mRentObserver unregisters itself on the first answer and calls fetchUrl again, which
            // then takes the URL path because the asset is marked purchased.
            KCinemaManager.getInstance().rentAsset(mAsset.getMediaFile().getId(), String.valueOf(mAsset.getPrice()),
                    Long.parseLong(mAsset.getPpvModuleId()));
            return;
        }
        // A fresh token per request: the anonymous callbacks compare against it, so only the
        // newest request reaches the completion handlers.
        final Object token = new Object();
        Thread request;
        // Past programmes and recordings use the programme URL thread; live channels, movies,
        // trailers and episodes use the VOD thread with the trailer flag.
        if (mPlayerMode == PlayerMode.PAST_PROGRAM || mPlayerMode == PlayerMode.RECORDING) {
            request = new KalturaDRMProgramPlaybackUrlThread(mAsset, new KalturaDRMProgramPlaybackUrlThread.KalturaDrmProgramUrlsThreadCallback() {
                @Override
                public void onKalturaProgramUrlsComplete(KResponseSource drmProgUrl, KResponseSource urlHDSD, CTVDRMError error, Throwable e) {
                    if (mPendingRequest == token) {
                        KPlayerFragment.this.onKalturaProgramUrlsComplete(drmProgUrl, urlHDSD, error, e);
                    }
                }
            });
        } else {
            request = new KalturaDRMVodPlaybackUrlThread(mAsset, mIsTrailer, new KalturaDRMVodPlaybackUrlThread.KalturaDrmVodUrlsThreadCallback() {
                @Override
                public void onKalturaVodUrlsComplete(String vodUrl, KResponseSource sourceForDrm, KalturaMediaFile mediaFile, CTVDRMError error, Throwable e) {
                    if (mPendingRequest == token) {
                        KPlayerFragment.this.onKalturaVodUrlsComplete(vodUrl, sourceForDrm, mediaFile, error, e);
                    }
                }
            });
        }
        // The token is stored before the thread starts, so even an immediate answer matches it.
        mPendingRequest = token;
        request.start();
    }

    /**
     * A completed rental plays the movie; a refused one (the item is not paid) shows the purchase
     * error.
     */
    private final EventObserver mRentObserver = new EventObserver() {
        @Override
        public void onEvent(EventType eventType, Object result) {
            // Unregistered first, so each rental request gets exactly one answer here.
            EventsBus.getInstance().unregisterEvent(EventType.KALTURA_RENT_ASSET_COMPLETE, this);
            if (!isAdded() || mBinding == null) {
                return;
            }
            // Only a Boolean TRUE counts as success; null or any other object is treated as a
            // refusal.
            if (Boolean.TRUE.equals(result)) {
                // Marking the asset purchased keeps the next fetchUrl from renting it again.
                mAsset.setPurchaseStatus("ppv_purchased");
                fetchUrl();
            } else {
                toggleLoading(false);
                showError(ErrorType.CINEMA_PURCHASE_FAILED, CTVErrorNumber.ERROR_613, KErrorsManager.getInstance().getTvodPuchaseFailed());
            }
        }
    };

    @Override
    public void onKalturaVodUrlsComplete(String vodUrl, KResponseSource sourceForDrm, KalturaMediaFile mediaFile, CTVDRMError error, Throwable e) {
        // Returns when no request is pending, as after stopPlayer or once this answer was already
        // taken.
        if (!isAdded() || mPendingRequest == null) {
            return;
        }
        // Cleared before anything else so a second answer for the same token is ignored.
        mPendingRequest = null;
        mMediaFile = mediaFile;
        // The media file and DRM source are stored on the view model's model even when the URL
        // turns out to be missing.
        if (getViewModel() != null && getViewModel().getModel() != null) {
            getViewModel().getModel().setMediaFile(mediaFile);
            getViewModel().getModel().setSourceFile(sourceForDrm);
        }
        // An empty URL, a DRM error or an exception each count as no URL.
        if (TextUtils.isEmpty(vodUrl) || error != null || e != null) {
            CTVLogUtils.e(TAG, "no playback url: " + error + " " + (e != null ? e.getMessage() : ""));
            onNoPlaybackUrl();
            return;
        }
        play(vodUrl);
    }

    @Override
    public void onKalturaProgramUrlsComplete(KResponseSource drmProgUrl, KResponseSource urlHDSD, CTVDRMError error, Throwable e) {
        if (!isAdded() || mPendingRequest == null) {
            return;
        }
        mPendingRequest = null;
        // The DRM source is preferred; the HD/SD source is used only when it is null.
        KResponseSource source = drmProgUrl != null ? drmProgUrl : urlHDSD;
        if (getViewModel() != null && getViewModel().getModel() != null) {
            getViewModel().getModel().setSourceFile(source);
        }
        if (source == null || TextUtils.isEmpty(source.getUrl()) || error != null || e != null) {
            onNoPlaybackUrl();
            return;
        }
        play(source.getUrl());
    }

    /**
     * A channel without a URL is one the user has not bought: a logged-in user is offered its
     * package; anything else shows the player error.
     */
    private void onNoPlaybackUrl() {
        // Only live channels get the lock image and the purchase path; other modes go straight to
        // the error.
        toggleLoading(false);
        if (isLive()) {
            mBinding.lockedChannelImage.setVisibility(View.VISIBLE);
            // Marks the channel for a retry in onChannelsRefreshed after a purchase.
            mNeedRefreshChannel = true;
            if (KalturaSessionManager.getInstance().isLoggedIn() && mAsset.getMediaFiles() != null && !mAsset.getMediaFiles().isEmpty()) {
                // The first media file's id identifies the channel for the package lookup; the
                // dialog opens from the isSubscriptionInfoComplete observer, and no error dialog
                // is shown on this path.
                getViewModel().loadSubscriptionInfo(String.valueOf(mAsset.getMediaFiles().get(0).getId()), false);
                return;
            }
        }
        // Reached for non-live assets, for a guest, or for a channel without media files;
        // recordings get 601, all other modes 600.
        showPlayerError(mPlayerMode == PlayerMode.RECORDING ? CTVErrorNumber.ERROR_601 : CTVErrorNumber.ERROR_600);
    }

    private void play(String url) {
        if (mPlayer == null || mBinding == null) {
            return;
        }
        try {
            // The player is reset and the listeners set again before the new source, then prepared
            // asynchronously; onPrepared or onError follows.
            mPlayer.reset();
            attachPlayer();
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            CTVLogUtils.e(TAG, "play: " + e.getMessage());
            toggleLoading(false);
            showPlayerError(CTVErrorNumber.ERROR_600);
        }
    }

    @Override
    public void onPrepared(VOPlayer mp) {
        // Prepare may finish after the fragment left; the media is then not started and mPrepared
        // stays false.
        if (!isAdded() || mBinding == null) {
            return;
        }
        mPrepared = true;
        toggleLoading(false);
        int startPosition = mResumePositionMs;
        mResumePositionMs = 0;
        // Example: a movie paused at 90 s resumes with a seek to 90000 ms and skips the bookmark
        // request below; a first start at 0 asks for bookmarks and the bookmark observer seeks.
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        mp.start();
        mPausedByUser = false;
        mBinding.pauseSurface.setVisibility(View.GONE);

        // A live channel is stored as the last watched one and may join the interactive overlay;
        // other modes, started from 0 and not trailers, fetch their bookmark instead.
        if (isLive()) {
            CTVSharedPrefsManager.getInstance().setLastWatchedChannelId(mAsset.getExternalId());
            verifyIfNeedITGAndLod();
        } else if (startPosition == 0 && !mIsTrailer && getViewModel() != null) {
            // Movies, episodes and recordings go on from where the user stopped.
            getViewModel().getBookmarks(mAsset.getId(), bookmarkType());
        }
        // Saves the PLAY action; saveBookmark does nothing for live, trailers or guests.
        saveBookmark("PLAY");
        // The event carries true for anything but live.
        if (EventsBus.getInstance().hasListeners(EventType.PLAYER_STARTED_PLAYING)) {
            EventsBus.getInstance().notifyEvent(EventType.PLAYER_STARTED_PLAYING, !isLive());
        }
        // Only the full-screen player opens the bar on its own; the player behind home leaves it
        // closed.
        if (getActivity() instanceof KPlayerActivity) {
            initInfoBar();
        }
        // Starts the one-second watch-next poll, which posts itself again while an episode with a
        // next one is prepared.
        CellcomTvSDK.getMainHandler().post(mWatchNextTick);
    }

    // ------------------------------------------------------------------------------------------
    // Watch next: near the end of an episode the next one of the season is offered
    // ------------------------------------------------------------------------------------------

    private KalturaMediaAsset nextEpisode() {
        // Only a season with one of the three continue flags set and a further episode has a next
        // one.
        if (mSeason == null || !(mPlayAllEpisodes || mIsSequence || mShowWatchNextProgramView) || !mSeason.seasonHasNextEpisode()) {
            return null;
        }
        // Peeks at the next episode by stepping forward and back, so the season's index is
        // unchanged when this returns.
        mSeason.advanceToNextEpisode();
        KalturaMediaAsset next = mSeason.getCurrentEpisode();
        mSeason.backToPreviousEpisode();
        return next;
    }

    /**
     * Runs each second while an episode plays; in the last seconds that the custom config gives,
     * the prompt counts down to the next episode, which starts when this one completes.
     */
    private void checkWatchNext() {
        // When there is no next episode or nothing is prepared, the poll returns without posting
        // again, so it stops until the next onPrepared.
        KalturaMediaAsset next = nextEpisode();
        if (mBinding == null || !mPrepared || next == null) {
            return;
        }
        // Integer division rounds down: a duration of 1800000 ms at position 1785500 ms gives 14
        // seconds; with a configured time of 15 the prompt shows and reads 14.
        int secondsLeft = (mPlayer.getDuration() - mPlayer.getCurrentPosition()) / 1000;
        // A non-null tag means the prompt was dismissed for this episode, so it stays closed until
        // stopPlayer clears the tag.
        if (secondsLeft <= KCustomConfigManager.getInstance().getSkipToNextProgramTime()
                && mBinding.playerNextEpisodeLayout.getTag() == null) {
            // Title, poster and default focus on the countdown are set only when the prompt first
            // opens; later ticks update only the number.
            if (mBinding.playerNextEpisodeLayout.getVisibility() != View.VISIBLE) {
                mBinding.nextEpisodeSeriesName.setText(mSeason.getSeriesName() != null
                        ? mSeason.getSeriesName() + " - " + next.getName() : next.getName());
                Glide.with(this).load(next.getPosterUrl()).into(mBinding.nextEpisodeImage);
                mBinding.nextEpisodeInXButton.setSelected(true);
                mBinding.nextEpisodeWatchCreditsButton.setSelected(false);
                mBinding.playerNextEpisodeLayout.setVisibility(View.VISIBLE);
            }
            // The count never reads below 0, even when the position passes the reported duration.
            mBinding.nextEpisodeInXButton.setText(getString(R.string.player_next_episode_in_x, Math.max(secondsLeft, 0)));
        }
        CellcomTvSDK.getMainHandler().postDelayed(mWatchNextTick, 1000);
    }

    /**
     * OK on the countdown plays the next episode now; OK on "watch credits" or BACK closes the
     * prompt for this episode.
     */
    private boolean consumeWatchNextKey(int keyCode, boolean down) {
        // Both down and up events are consumed so neither leaks to the views behind, while the
        // action runs only on down.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (down) {
                    // Right selects the credits button and left the countdown; exactly one of the
                    // two stays selected.
                    boolean toCredits = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
                    mBinding.nextEpisodeInXButton.setSelected(!toCredits);
                    mBinding.nextEpisodeWatchCreditsButton.setSelected(toCredits);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BACK:
                if (down) {
                    // Playing now advances the season for good, unlike nextEpisode, and playAsset
                    // restarts the whole chain for that episode.
                    if (keyCode != KeyEvent.KEYCODE_BACK && mBinding.nextEpisodeInXButton.isSelected()) {
                        mSeason.advanceToNextEpisode();
                        playAsset(mSeason.getCurrentEpisode());
                    } else {
                        // The tag marks the prompt dismissed, so checkWatchNext does not reopen it
                        // until the next asset starts.
                        mBinding.playerNextEpisodeLayout.setTag(Boolean.TRUE);
                        mBinding.playerNextEpisodeLayout.setVisibility(View.GONE);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onError(VOPlayer player, int what, int extra) {
        CTVLogUtils.e(TAG, "player error " + what + "/" + extra);
        // Any player error ends the prepared state, so position reads and seeks stop; the dialog
        // shows only while attached, and true is returned in every case.
        mPrepared = false;
        if (isAdded()) {
            toggleLoading(false);
            showPlayerError(CTVErrorNumber.ERROR_600);
        }
        return true;
    }

    @Override
    public void onCompletion(VOPlayer mp) {
        // The FINISH bookmark is saved before mPrepared is cleared, since saveBookmark needs it.
        saveBookmark("FINISH");
        mPrepared = false;
        if (!isAdded()) {
            return;
        }
        // A season goes on to its next episode when all episodes, a sequence or the watch-next
        // prompt were asked for; a row of recordings goes on to the next recording.
        if (mSeason != null && (mPlayAllEpisodes || mIsSequence || mShowWatchNextProgramView) && mSeason.advanceToNextEpisode()) {
            playAsset(mSeason.getCurrentEpisode());
            return;
        }
        KalturaMediaAsset nextRecording = nextInRecordingsRow();
        if (nextRecording != null) {
            playAsset(nextRecording);
            return;
        }
        // With nothing to follow, the full-screen player closes its activity; the player behind
        // home stays on the finished asset.
        if (getActivity() instanceof KPlayerActivity) {
            getActivity().finish();
        }
    }

    private KalturaMediaAsset nextInRecordingsRow() {
        if (mRecordingsRow == null || mAsset == null) {
            return null;
        }
        // indexOf uses the asset's equals; an asset not in the list, or the last entry, yields
        // null. Example: in a row of 3 with the asset at index 1, index 2 plays next; at index 2
        // nothing follows.
        int index = mRecordingsRow.indexOf(mAsset);
        return index >= 0 && index + 1 < mRecordingsRow.size() ? mRecordingsRow.get(index + 1) : null;
    }

    private void playAsset(KalturaMediaAsset asset) {
        if (asset == null) {
            return;
        }
        // Every change of asset goes through here: stop, swap, reset the PIN approval and resume
        // position, drop the old bar, then start again.
        stopPlayer();
        mAsset = asset;
        mParentalApproved = false;
        mResumePositionMs = 0;
        // Only a live asset replaces the live channel; a programme or episode keeps the channel
        // that was on.
        if (asset.isLiveChannel()) {
            mLiveChannel = asset;
        }
        // The old bar belongs to the old asset; onPrepared opens a new one in the full-screen
        // player.
        removeInfoBar();
        startPlayback();
    }

    /**
     * Maps the mode to the bookmark type string; live and trailers never reach it through
     * saveBookmark.
     */
    private String bookmarkType() {
        if (mPlayerMode == PlayerMode.RECORDING) {
            return "recording";
        } else if (mPlayerMode == PlayerMode.PAST_PROGRAM) {
            return "epg";
        }
        return "media";
    }

    private void saveBookmark(String action) {
        // Nothing is saved for live, trailers, guests or an unprepared player.
        if (mAsset == null || isLive() || mIsTrailer || mPlayer == null || !mPrepared || getViewModel() == null
                || !KalturaSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        // With no media file id the file id is sent as an empty string.
        String fileId = mMediaFile != null && mMediaFile.getId() != null ? String.valueOf(mMediaFile.getId()) : "";
        // The position goes in whole seconds: 125400 ms is saved as 125.
        getViewModel().addBookmark(mAsset.getId(), fileId, action, mPlayer.getCurrentPosition() / 1000, bookmarkType());
        // Home reloads its rows (continue watching among them) when it shows again.
        KDataManager.getInstance().setShouldRefreshHomeAfterPlaying(true);
    }

    private void toggleLoading(boolean show) {
        if (mBinding != null) {
            mBinding.playerLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showPlayerError(CTVErrorNumber errorNumber) {
        // Recordings get the recording error type and the npvr text; every other mode gets the
        // no-URL text, whatever number is passed.
        showError(mPlayerMode == PlayerMode.RECORDING ? ErrorType.RECORDING_PLAYING_ERROR : ErrorType.PLAYER_IS_LOADING, errorNumber,
                mPlayerMode == PlayerMode.RECORDING ? KErrorsManager.getInstance().getNpvrPlayingError() : KErrorsManager.getInstance().getNoURLError());
    }

    private void showError(ErrorType errorType, CTVErrorNumber errorNumber, ErrorUpdatedPopup popup) {
        // The flag is set even when the dialog is not shown, so a reconnect still restarts
        // playback.
        mHasError = true;
        // One error dialog at a time; a second error while one is open shows nothing new.
        if (!isAdded() || getChildFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG) != null) {
            return;
        }
        AbsUpdatedErrorDialogFragment errorDialog = new KErrorDialogFactory.Builder()
                .setErrorType(errorType)
                .setErrorNumber(errorNumber)
                .setErrorUpdatedPopUp(popup)
                .buildUpdated();
        // commitAllowingStateLoss adds the dialog even after the state was saved, when a plain
        // commit would throw.
        getChildFragmentManager().beginTransaction().add(errorDialog, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
    }

    // ------------------------------------------------------------------------------------------
    // Calls from the screens around the player
    // ------------------------------------------------------------------------------------------

    public void setSource(String source) {
        mSource = source;
    }

    public void setIsSequence(boolean isSequence) {
        // Turns on going to the next episode at completion and the watch-next prompt, as
        // playAllEpisodes does.
        mIsSequence = isSequence;
    }

    public void setSkipParentalControl(boolean skipParentalControl) {
        // Read at the next startPlayback, so it applies from the next start on.
        mSkipParentalControl = skipParentalControl;
    }

    public void setShouldShowWatchNextProgramView(boolean show) {
        mShowWatchNextProgramView = show;
    }

    public void setBuffer(boolean addBuffer) {
        mAddBuffer = addBuffer;
    }

    public void setBackFromRecording(boolean backFromRecording) {
        mBackFromRecording = backFromRecording;
    }

    /**
     * The player always plays through VOPlayer inside the app.
     */
    public boolean isExternalPlayer() {
        return false;
    }

    /**
     * Switches the live player to another channel.
     *
     * @param restart plays the channel again even when it is the one playing
     */
    public void changeChannel(KalturaMediaAsset channel, boolean restart) {
        // Example: choosing the channel already playing or loading is ignored unless restart is
        // true; a channel whose last attempt failed, with nothing prepared and no request pending,
        // is played again.
        if (channel == null) {
            return;
        }
        if (!restart && mAsset != null && TextUtils.equals(channel.getId(), mAsset.getId()) && (mPrepared || mPendingRequest != null)) {
            return;
        }
        playAsset(channel);
    }

    public void backToLive(KalturaMediaAsset channel) {
        // With no channel given it goes back to the remembered live channel, and always restarts,
        // even when that is the current one.
        changeChannel(channel != null ? channel : mLiveChannel, true);
    }

    public void retryConnectivity(ErrorType errorType) {
        CTVLogUtils.d(TAG, "retryConnectivity: " + errorType);
        // Starts the whole chain again; the PIN is not asked again while mParentalApproved still
        // holds for this asset.
        startPlayback();
    }

    /**
     * @return true when the player handled the change itself
     */
    public boolean onConnectivityChanged(boolean isConnected) {
        // Returns false only when there is no asset or the fragment is detached; every other case
        // returns true.
        if (mAsset == null || !isAdded()) {
            return false;
        }
        if (!isConnected) {
            // On loss of connection a non-live position is kept, so the reconnect resumes there.
            if (mPlayer != null && mPrepared && !isLive()) {
                mResumePositionMs = mPlayer.getCurrentPosition();
            }
            stopPlayer();
            showPlayerError(CTVErrorNumber.ERROR_427);
        } else if (mHasError || !mPrepared) {
            // The open error dialog is closed before retrying, so showError can open a fresh one
            // if the retry fails.
            Fragment errorDialog = getChildFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
            if (errorDialog instanceof AbsUpdatedErrorDialogFragment) {
                ((AbsUpdatedErrorDialogFragment) errorDialog).dismiss();
            }
            startPlayback();
        }
        return true;
    }

    /**
     * @param play      plays (or resumes) when true, pauses when false
     * @param showPause shows the pause surface while paused
     */
    public void togglePlayerState(boolean play, boolean showPause) {
        if (mPlayer == null || mBinding == null) {
            return;
        }
        if (play) {
            mPausedByUser = false;
            mBinding.pauseSurface.togglePause(false);
            // Prepared media resumes in place; otherwise a new start is made unless a URL request
            // is already pending.
            if (mPrepared) {
                if (!mPlayer.isPlaying()) {
                    mPlayer.start();
                }
            } else if (mPendingRequest == null) {
                startPlayback();
            }
        } else {
            // The user pause flag is set even when nothing is playing, so onResume will not start
            // playback on its own.
            mPausedByUser = true;
            if (mPrepared && mPlayer.isPlaying()) {
                mPlayer.pause();
                // A PAUSE bookmark is saved only when playback actually paused.
                saveBookmark("PAUSE");
            }
            if (showPause) {
                mBinding.pauseSurface.setTitle(mAsset.getName()).setDescription(mAsset.getDescription());
            }
            // With showPause false the pause surface is hidden, as the overlay's pause request and
            // the PLAY key use it.
            mBinding.pauseSurface.togglePause(showPause);
        }
    }

    public int getVodProgress() {
        // Whole seconds, and 0 before prepare: 65900 ms reads 65.
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() / 1000 : 0;
    }

    public int getVodDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() / 1000 : 0;
    }

    // ------------------------------------------------------------------------------------------
    // Info bar
    // ------------------------------------------------------------------------------------------

    private KAbsFadingPlayerInfoFragment getInfoBar() {
        if (!isAdded()) {
            return null;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(INFO_BAR_TAG);
        // Returns null when the tagged fragment is missing or is not a bar.
        return fragment instanceof KAbsFadingPlayerInfoFragment ? (KAbsFadingPlayerInfoFragment) fragment : null;
    }

    /**
     * Opens the info bar of what is playing: the channel list and guide for live, the movie bar
     * otherwise.
     */
    public void initInfoBar() {
        // isStateSaved guards the commitNow below, which throws once the state is saved.
        if (!isAdded() || mBinding == null || mAsset == null || isStateSaved()) {
            return;
        }
        KAbsFadingPlayerInfoFragment infoBar = getInfoBar();
        // A new bar is chosen by what plays: live with a remembered channel first, then a season,
        // else a movie.
        if (infoBar == null) {
            if (mLiveChannel != null && isLive()) {
                infoBar = new KLiveInfoBarFragment();
            } else if (mSeason != null) {
                infoBar = new KVodInfoBarFragment();
                // The season bar is given the season before it is added.
                infoBar.setData(mSeason);
            } else {
                KMovieInfoBarFragment movieInfoBar = new KMovieInfoBarFragment();
                String topTitle = mSeason != null ? mSeason.getSeriesName() : null;
                movieInfoBar.setData(new KInfoBarMovieItem(mPlayerMode, mAsset.getName(), mAsset.getDescription(), null,
                        mAsset.getPosterUrl(), CTVTimeUtils.getProgressAndDurationStringFromSeconds(0, getVodDuration())[0], topTitle));
                movieInfoBar.setChannelKalturaMediaAsset(mLiveChannel);
                movieInfoBar.setListener(this);
                infoBar = movieInfoBar;
            }
            infoBar.setPlayerInfoBarClicked(this);
            // commitNow makes the bar's view exist at once, which the live setData and the layout
            // listener below need.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.layout_player_controls, infoBar, INFO_BAR_TAG)
                    .commitNow();
            if (infoBar instanceof KLiveInfoBarFragment) {
                // Set once the bar is added, since it builds its channel list when it resumes.
                infoBar.setData(mLiveChannel, 0);
            }
            // A new bar opens after its first layout, which places it below the screen first.
            final KAbsFadingPlayerInfoFragment newInfoBar = infoBar;
            infoBar.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (newInfoBar.getView() != null) {
                        // The listener removes itself on the first layout, so tickle runs once for
                        // the new bar.
                        newInfoBar.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        newInfoBar.tickle();
                    }
                }
            });
            return;
        }
        // An existing bar is refreshed in place rather than replaced, then tickled.
        if (infoBar instanceof KLiveInfoBarFragment) {
            infoBar.setData(mLiveChannel, 0);
        } else if (infoBar instanceof KMovieInfoBarFragment) {
            // The movie bar reads the position when it fills in: a seek shows on the open bar.
            infoBar.init();
        }
        infoBar.tickle();
    }

    public void tickleInfoBar() {
        // Same as initInfoBar, so it also opens a bar when none exists.
        initInfoBar();
    }

    public void hideInfoBar() {
        KAbsFadingPlayerInfoFragment infoBar = getInfoBar();
        // hide is called only on a bar that is showing.
        if (infoBar != null && !infoBar.isInfoBarHidden()) {
            infoBar.hide();
        }
    }

    private void removeInfoBar() {
        KAbsFadingPlayerInfoFragment infoBar = getInfoBar();
        // No removal after the state is saved; the old bar then stays until initInfoBar replaces
        // it.
        if (infoBar != null && !isStateSaved()) {
            getChildFragmentManager().beginTransaction().remove(infoBar).commitNow();
        }
    }

    @Override
    public void onLiveInfoBarItemClicked(PlayerInfoBarClickType clickType, KalturaMediaAsset channel, KalturaMediaAsset program,
                                         boolean isRecord, InfoBarRecordButtonView infoButtonView) {
        switch (clickType) {
            case WATCH_LIVE:
            case WATCH_PLAYLIST:
            case BACK_TO_BROADCAST:
                // All three go back to live; backToLive uses the remembered channel when the bar
                // gives none.
                backToLive(channel);
                break;
            case WATCH_FROM_BEGINNING:
            case WATCH_PAST_PROGRAM:
                if (program != null) {
                    if (channel != null) {
                        mLiveChannel = channel;
                    }
                    // The live channel is copied and restored around playAsset, so it stays
                    // remembered for the live bar, zapping and back-to-live while the programme
                    // plays.
                    KalturaMediaAsset liveChannel = mLiveChannel;
                    playAsset(program);
                    mLiveChannel = liveChannel;
                } else if (mPlayer != null && mPrepared) {
                    mPlayer.seekTo(0);
                }
                break;
            case RECORD_PROGRAM:
            case RECORD_SERIES:
            case CANCEL_RECORDING: {
                KAbsFadingPlayerInfoFragment infoBar = getInfoBar();
                if (infoBar != null) {
                    // Recording clicks go back to the bar itself, which runs them.
                    infoBar.onRecordClicked(clickType, channel, program);
                }
                break;
            }
            case PURCHASE_CHANNEL:
                // A guest is sent to OTPActivity first; a logged-in user gets the package of the
                // channel's first media file, which opens through the same observer as in
                // onNoPlaybackUrl.
                if (!KalturaSessionManager.getInstance().isLoggedIn()) {
                    OTPActivity.Companion.startActivity(getActivity());
                } else if (channel != null && channel.getMediaFiles() != null && !channel.getMediaFiles().isEmpty()) {
                    getViewModel().loadSubscriptionInfo(String.valueOf(channel.getMediaFiles().get(0).getId()), false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHorizontalNavigate(EPGInfoUtils.ProgramDateIndicator direction) {
        KAbsFadingPlayerInfoFragment infoBar = getInfoBar();
        // A card bound while the bar is hidden (its list laid out again) keeps it hidden.
        if (infoBar != null && !infoBar.isInfoBarHidden()) {
            infoBar.tickle();
        }
    }

    @Override
    public void onVODInfoBarItemClicked(int type) {
        // The type is read as an episode's order index; values outside 0 to count minus 1 are
        // ignored.
        if (mSeason != null && type >= 0 && type < mSeason.getEpisodesCount()) {
            mSeason.setIndexByOrder(type);
            playAsset(mSeason.getCurrentEpisode());
        }
    }

    // ------------------------------------------------------------------------------------------
    // Recording messages from the live info bar
    // ------------------------------------------------------------------------------------------

    public void toggleRecordButton(boolean isRecording) {
        if (mBinding != null) {
            mBinding.pauseSurface.setIsRecording(isRecording);
        }
    }

    public void displayErrorRecording() {
        // Both error helpers show the error number's string in the bottom popup.
        displayRecordBottomPopupErrorGeneral(CTVErrorNumber.ERROR_611.getString());
    }

    public void displayRecordQuotaError() {
        displayRecordBottomPopupErrorGeneral(CTVErrorNumber.ERROR_612.getString());
    }

    public void displayRecordBottomPopupErrorGeneral(String errorCode) {
        if (mBinding == null) {
            return;
        }
        // The title comes from the npvr recording error when one is set; otherwise the popup gets
        // no title.
        String title = KErrorsManager.getInstance().getNpvrRecordingError() != null
                ? KErrorsManager.getInstance().getNpvrRecordingError().getTitle() : null;
        mBinding.playerBottomPopup.setError(errorCode, title, null);
        mBinding.playerBottomPopup.show(true, true);
    }

    // ------------------------------------------------------------------------------------------
    // Purchase of a channel
    // ------------------------------------------------------------------------------------------

    private void showPurchaseDialog() {
        // Needs the package loaded by loadSubscriptionInfo, and an open purchase dialog blocks a
        // second one.
        if (!isAdded() || getViewModel().mKalturaMediaPackageInfoDifferentChannel == null
                || getChildFragmentManager().findFragmentByTag(KPurchasePackageDialogFragment.class.getSimpleName()) != null) {
            return;
        }
        KPurchasePackageDialogFragment dialog = KPurchasePackageDialogFragment.newInstance(
                getViewModel().mKalturaMediaPackageInfoDifferentChannel,
                getViewModel().mKalturaMediaLongSubccriptionInfoDifferentChannel,
                getViewModel().mKalturaMediaShortSubccriptionInfoDifferentChannel,
                KalturaSessionManager.getInstance().isPurchasePinEnabled());
        dialog.setListener(this);
        dialog.setOnPurchasedFinishedCallback(this);
        dialog.show(getChildFragmentManager(), KPurchasePackageDialogFragment.class.getSimpleName());
    }

    @Override
    public void needCheckParental() {
        // Clears the PIN approval and starts again, so the parental check runs before the bought
        // content plays.
        mParentalApproved = false;
        startPlayback();
    }

    @Override
    public void needRefreshChannel(boolean needRefresh) {
        mNeedRefreshChannel = needRefresh;
    }

    /**
     * After a purchase the channel list is fetched again; a channel that could not play is tried
     * again.
     */
    public void onChannelsRefreshed() {
        // Runs once per marked failure: the flag is cleared before the replay.
        if (mNeedRefreshChannel && mAsset != null) {
            mNeedRefreshChannel = false;
            // For live the channel object is taken again from KChannelsManager by id; when it is
            // not found, or for other modes, the current asset is replayed.
            KalturaMediaAsset refreshed = isLive() ? KChannelsManager.getInstance().getChannel(mAsset.getId()) : null;
            playAsset(refreshed != null ? refreshed : mAsset);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Interactive overlay
    // ------------------------------------------------------------------------------------------

    private static final String ITG_BROADCASTER = "operator";

    /**
     * Overlay of the channel whose external id is in its tag; null when none is loaded.
     */
    private ITGOverlayView mItgOverlay;

    /**
     * Joins the room of the live channel playing in front (the full-screen player, or the one behind
     * home once its rows hide) in the interactive overlay, when the feature and the user's setting
     * are on: the polls, ratings, trivia and wikis pushed into it show over the player in the app's
     * own views, and take the remote's keys while they show.
     */
    public void verifyIfNeedITGAndLod() {
        // In front means the full-screen player, or home with its bottom container hidden.
        Fragment main = isAdded() ? getParentFragmentManager().findFragmentById(R.id.main_fragment_full_container) : null;
        boolean inFront = getActivity() instanceof KPlayerActivity
                || main instanceof KBaseHomeFragment && ((KBaseHomeFragment) main).isBottomContainerHidden();
        // Returns when not in front, not live, the feature or the user's setting is off, or an
        // overlay for this same channel is already loaded, so repeated prepares of one channel do
        // not reload it.
        if (!inFront || mBinding == null || !isLive() || !KCustomConfigManager.getInstance().getItgEnable()
                || !CTVSharedPrefsManager.getInstance().isITG()
                || mItgOverlay != null && TextUtils.equals((String) mItgOverlay.getTag(), mAsset.getExternalId())) {
            return;
        }
        // Any overlay of an earlier channel is shut down and removed before a new one is made.
        shutDownItgWithCheck();
        mItgOverlay = new ITGOverlayView(requireContext());
        mItgOverlay.setTag(mAsset.getExternalId());
        // One listener shared by all custom views: when a view reports done, the current
        // interaction closes, whether or not the user answered.
        ItgCustomViewListener closeListener = didUserAnswered -> mItgOverlay.closeCurrentInteraction();
        mItgOverlay.setLayoutListener(new ITGOverlayView.ITGLayoutListener() {
            @Override
            public ITGNotice customNoticeView() {
                return null;
            }

            @Override
            public ITGPollView customPollView() {
                CustomPollView view = new CustomPollView(requireContext());
                view.setCustomViewListener(closeListener);
                return view;
            }

            @Override
            public ITGRatingView customRatingView() {
                CustomrRatingView view = new CustomrRatingView(requireContext());
                view.setCustomViewListener(closeListener);
                return view;
            }

            @Override
            public ITGTriviaView customTriviaView() {
                CustomTriviaView view = new CustomTriviaView(requireContext());
                view.setCustomViewListener(closeListener);
                return view;
            }

            @Override
            public ITGWikiView customWikiView() {
                CustomWikiView view = new CustomWikiView(requireContext());
                view.setCustomViewListener(closeListener);
                return view;
            }
        });
        mItgOverlay.setListener(new ITGOverlayView.ITGOverlayListener() {
            @Override
            public void overlayRequestedPause() {
                // The overlay's pause and play requests act like the user's, without the pause
                // surface.
                togglePlayerState(false, false);
            }

            @Override
            public void overlayRequestedPlay() {
                togglePlayerState(true, false);
            }

            @Override
            public void overlayRequestedFocus(View focusView) {
                // The bar is hidden before the overlay's view takes focus.
                hideInfoBar();
                focusView.requestFocus();
            }

            @Override
            public void overlayReleasedFocus(boolean popMessage) {
            }

            @Override
            public void overlayClickedUserArea() {
            }
        });
        ((ViewGroup) mBinding.getRoot()).addView(mItgOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The room is keyed by the channel's external id, with the user id of the session.
        mItgOverlay.load(mAsset.getExternalId(), ITG_BROADCASTER, null, false, KalturaSessionManager.getInstance().getUserId(), null, false);
    }

    /**
     * Leaves the overlay's room and takes its views off the player.
     */
    public void shutDownItgWithCheck() {
        // Does nothing when no overlay is loaded, so callers need no check of their own.
        if (mItgOverlay != null) {
            mItgOverlay.shutdown();
            ((ViewGroup) mItgOverlay.getParent()).removeView(mItgOverlay);
            mItgOverlay = null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Keys
    // ------------------------------------------------------------------------------------------

    @Override
    public boolean onBackPressed() {
        // BACK first closes an open info bar; otherwise false leaves BACK to the caller.
        KAbsFadingPlayerInfoFragment infoBar = getInfoBar();
        if (infoBar != null && !infoBar.isInfoBarHidden()) {
            infoBar.hide();
            return true;
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no asset, or while the overlay shows an interaction, no key is handled here and
        // false is returned.
        if (!isAdded() || mAsset == null || mItgOverlay != null && mItgOverlay.isDisplayingInteraction()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Play/pause toggles from the user pause flag: paused plays, playing pauses with
                // the pause surface. Live ignores it and returns false.
                if (down && !isLive()) {
                    togglePlayerState(mPausedByUser, true);
                    initInfoBar();
                }
                return !isLive();
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (down) {
                    // PLAY is consumed in every mode, live included.
                    togglePlayerState(true, false);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (down && !isLive()) {
                    togglePlayerState(false, true);
                    initInfoBar();
                }
                return !isLive();
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (down && !isLive()) {
                    // Each press moves ten seconds, then the bar shows the new position.
                    seekBy(keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ? SEEK_STEP_MS : -SEEK_STEP_MS);
                    initInfoBar();
                }
                return !isLive();
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                // Channel keys work whenever a live channel is remembered, even while a past
                // programme plays, and zap from that channel.
                if (down && mLiveChannel != null) {
                    zap(keyCode == KeyEvent.KEYCODE_CHANNEL_UP ? 1 : -1);
                }
                return mLiveChannel != null;
            default:
                break;
        }
        // The watch-next prompt takes the navigation keys before the bar and the seek handling
        // below.
        if (mBinding != null && mBinding.playerNextEpisodeLayout.getVisibility() == View.VISIBLE
                && consumeWatchNextKey(keyCode, down)) {
            return true;
        }
        KAbsFadingPlayerInfoFragment infoBar = getInfoBar();
        // Left and right move through a movie and show its bar; an open episode strip or guide takes them.
        if (!isLive() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                && (infoBar == null || infoBar.isInfoBarHidden() || infoBar instanceof KMovieInfoBarFragment)) {
            if (down) {
                // Example: at 5 s, left seeks to 0, not to minus 5 s.
                seekBy(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? SEEK_STEP_MS : -SEEK_STEP_MS);
                initInfoBar();
            }
            return true;
        }
        if (infoBar == null) {
            // With no bar, OK or up and down open it; other keys are not handled.
            if (down && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                initInfoBar();
                return true;
            }
            return false;
        }
        // An existing bar gets the key next, before the OK handling below.
        if (infoBar.consumeKeyDownEvent(event)) {
            return true;
        }
        // OK that the movie bar leaves plays a paused movie on and shows its bar, as trick play does.
        if (!isLive() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (down) {
                togglePlayerState(true, false);
                initInfoBar();
            }
            return true;
        }
        return false;
    }

    private void seekBy(int deltaMs) {
        if (mPlayer == null || !mPrepared) {
            return;
        }
        // Clamped to 0 through duration: at 55000 ms of a 60000 ms item, +10000 seeks to 60000; at
        // 5000 ms, -10000 seeks to 0.
        int target = Math.max(0, Math.min(mPlayer.getDuration(), mPlayer.getCurrentPosition() + deltaMs));
        mPlayer.seekTo(target);
    }

    /**
     * Moves to the next or previous channel of the channel list.
     */
    private void zap(int direction) {
        // The filtered list is used, so zapping moves only through the channels shown there.
        List<KalturaMediaAsset> channels = KChannelsManager.getInstance().getFilteredChannels();
        if (channels == null || channels.isEmpty() || mLiveChannel == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (TextUtils.equals(channels.get(i).getId(), mLiveChannel.getId())) {
                index = i;
                break;
            }
        }
        // Wraps around: with 5 channels, -1 from index 0 gives (0 - 1 + 5) % 5 = 4, the last; +1
        // from 4 gives 0. A channel not in the list has index -1, so +1 lands on index 0.
        int next = (index + direction + channels.size()) % channels.size();
        // restart is false, so landing on the channel already playing or loading changes nothing.
        changeChannel(channels.get(next), false);
        // Posted to the main handler so the bar opens after the channel change has run.
        CellcomTvSDK.getMainHandler().post(this::initInfoBar);
    }
}
