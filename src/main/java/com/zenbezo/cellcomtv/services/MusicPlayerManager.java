/*
 * Plays music through one Android MediaPlayer, either a list of songs or a radio station, and
 * tells registered listeners what happens. A song is played by position. If it has no URL yet, the
 * URL is fetched through CTVMusicManager and comes back in onGetSongUrl. Otherwise it goes
 * straight to playUrl, which builds a new player and prepares it asynchronously. When onPrepared
 * fires, playback starts, the song is recorded in the shuffle history, and a statistics report is
 * scheduled 10 seconds later. Completion, info and error events run a connectivity check whose
 * result decides whether to advance, while the static alive flag is updated by most calls.
 */
package com.zenbezo.cellcomtv.services;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaDRMVodPlaybackUrlThread;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KResponseSource;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/*
Class that handle playing volume, take urls and manipulate all song's controls
 */
public class MusicPlayerManager implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, CTVMusicManager.FetchSongCallback, KalturaDRMVodPlaybackUrlThread.KalturaDrmVodUrlsThreadCallback, ICTVResponse {
    private static final String TAG = "MusicPlayerManager";
    /**
     * Static flag set true by play, listener and success paths and false on pause, stop, error and
     * destroy; the statistics runnable only reports while it is true.
     */
    private static boolean alive;
    private static MusicPlayerManager ourInstance;
    /**
     * Replaced by a new instance on every playUrl, so callbacks always refer to the current
     * source.
     */
    private MediaPlayer mMusicPlayer;
    private boolean mShuffleMode;
    /**
     * When true, next and previous do nothing and the play toggle mutes or unmutes instead of
     * pausing.
     */
    private boolean mRadioMode;
    /**
     * Set when a song completes so that a successful connectivity check in onSuccess advances to
     * the next song.
     */
    private boolean mSongHasFinished;
    private CTVRadioStation mRadioStation;
    private KalturaMediaAsset mKalturaRadioStation;
    /**
     * Shuffle history keyed by index in mCurrentSongs and filled in onPrepared; shuffle ends once
     * its size equals the list size.
     */
    private HashMap<Integer, CTVMusicSongAsset> mPlayedSong;
    private VolumePlayStateChangesCallbacks mVolumePlayStateChangesCallbacks;
    private Runnable mStatisticsRunnable;
    /**
     * Requested state rather than actual state: it can be true while the player is still
     * preparing.
     */
    private boolean mPlayerStateInPlayMode = false;
    private boolean mWasPlaying;
    //playlist details to display
    private CTVMusicPlaylistWithSongs mPlaylistAsset;
    //current song on playlist
    private CTVMusicSongAsset mCurrentSong;
    //song whose url is being fetched
    private CTVMusicSongAsset mFetchingSong;
    //all songs on playlist
    private ArrayList<CTVMusicSongAsset> mCurrentSongs;
    //statistics are sent once per song, after 10 seconds of playing
    private boolean mStatisticsForThisSongSet = false;
    /**
     * False from the moment a player is created until onPrepared; position, duration, play, pause
     * and mute are all gated on it.
     */
    private boolean mPlayerReady;
    private boolean mShouldReturnToPlay = false;
    private Random mRandom;
    private MusicPlayerManagerUIChangeListener mMusicPlayerManagerUIChangeListener;
    private ArrayList<MusicPlayerListener> mListeners;
    /**
     * Delay in milliseconds passed to postDelayed in startPlaying.
     */
    private static final long STATISTICS_TIMER_TIME = 10000;
    private boolean isInBufferingState = false;
    /**
     * A single controller is reused; checkInternetConnection does not start it again while a check
     * is still in progress.
     */
    private CTVCheckConnectionController checkConnectionController = new CTVCheckConnectionController();
    /**
     * Set when a player error happens with no connection, and cleared by a successful check that
     * does not follow a song completion.
     */
    private boolean isInInternetError = false;
    private boolean mIsRadioStationMuted;
    /**
     * Set together with currentPlayingUrl once prepareAsync has been called; both are consumed and
     * nulled by sendStopPlayingEPAReport.
     */
    private String startPlayTime;
    private String currentPlayingUrl;

    /**
     * Registers the singleton as the fetch callback so that URLs requested in playSongsAssets come
     * back to onGetSongUrl.
     */
    private MusicPlayerManager() {
        CTVMusicManager.getInstance().setFetchSongCallback(this);
    }

    public static boolean isAlive() {
        return alive;
    }

    /**
     * Instance method that writes the shared static flag.
     */
    public void setAlive(boolean alive) {
        MusicPlayerManager.alive = alive;
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized MusicPlayerManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new MusicPlayerManager();
        }
        return ourInstance;
    }

    public void setShuffleMode(boolean isShuffleOn) {
        mShuffleMode = isShuffleOn;
    }

    /**
     * Only one callback is held, and setting a new one replaces the old. It receives true in
     * startPlaying and false on pause, stop and destroy.
     */
    public void setVolumePlayStateChangesCallbacks(VolumePlayStateChangesCallbacks callbacks) {
        mVolumePlayStateChangesCallbacks = callbacks;
        alive = true;
    }

    /**
     * Duplicates are ignored through contains, which uses equals. The list is created lazily
     * because destroy sets it to null.
     */
    public void addListener(MusicPlayerListener listener) {
        alive = true;
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setMusicPlayerManagerUIChangeListener(MusicPlayerManagerUIChangeListener musicPlayerManagerUIChangeListener) {
        mMusicPlayerManagerUIChangeListener = musicPlayerManagerUIChangeListener;
    }

    public void removeListener(MusicPlayerListener listener) {
        if (mListeners == null) {
            return;
        }
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Copies the given list so that clearSongsData can empty it without touching the caller's
     * list, resets the shuffle history and leaves radio mode.
     */
    public void setCurrentSongs(ArrayList<CTVMusicSongAsset> volumeSongsAssets) {
        this.mCurrentSongs = new ArrayList<>(volumeSongsAssets);
        this.mPlayedSong = new HashMap<>();
        this.mRadioMode = false;
    }

    public CTVMusicPlaylistWithSongs getPlaylistAsset() {
        alive = true;
        return mPlaylistAsset;
    }

    /**
     * A repeated request for the same station object, compared by reference, only unmutes it;
     * toggleRadioStationMute does nothing if the player is not prepared yet. A new station clears
     * the song data, and playback waits for the URL thread to call onKalturaVodUrlsComplete.
     */
    public void playRadioStation(KalturaMediaAsset kalturaRadioStation) {
        alive = true;
        if (mKalturaRadioStation == kalturaRadioStation) {
            if (mIsRadioStationMuted) {
                toggleRadioStationMute();
            }
            return;
        }
        clearSongsData();
        mKalturaRadioStation = kalturaRadioStation;
        mRadioMode = true;
        mIsRadioStationMuted = false;
        KalturaDRMVodPlaybackUrlThread urlThread = new KalturaDRMVodPlaybackUrlThread(mKalturaRadioStation, false, this);
        urlThread.start();
    }

    /**
     * This station already carries its URL, so it is played at once instead of being resolved on a
     * thread.
     */
    public void playRadioStation(CTVRadioStation radioStation) {
        alive = true;
        if (mRadioStation == radioStation) {
            if (mIsRadioStationMuted) {
                toggleRadioStationMute();
            }
            return;
        }
        clearSongsData();
        mRadioStation = radioStation;
        mRadioMode = true;
        mIsRadioStationMuted = false;
        playUrl(radioStation.getChannel().getUrl());
    }

    /**
     * Maps the song to its position in mCurrentSongs with indexOf, which uses equals.
     */
    public void playSongsAssets(CTVMusicSongAsset songAsset) {
        playSongsAssets(mCurrentSongs.indexOf(songAsset));
    }

    /**
     * Stores the playlist for display, copies its songs and always starts from the first one.
     */
    public void playPlaylistAsset(CTVMusicPlaylistWithSongs playlistWithSongs) {
        alive = true;
        mPlaylistAsset = playlistWithSongs;
        setCurrentSongs(mPlaylistAsset.getSongs());
        playSongsAssets(0);
    }

    /**
     * Radio state is cleared and play mode is requested before the list is validated, so an
     * invalid position still leaves radio mode.
     */
    public void playSongsAssets(int position) {
        alive = true;
        mRadioMode = false;
        mRadioStation = null;
        mKalturaRadioStation = null;
        mPlayerStateInPlayMode = true;
        if (mCurrentSongs == null || mCurrentSongs.isEmpty()) {
            CTVLogUtils.e(TAG, "error, current songs not initialize");
            return;
        }
        if (position >= mCurrentSongs.size()) {
            CTVLogUtils.e(TAG, "error, current songs size small from index");
            return;
        }
        mCurrentSong = mCurrentSongs.get(position);
        String urlToPlay = mCurrentSong.getUrlToPlay();
        // Listeners learn which song is coming before its URL is known, so they can show it while
        // it loads.
        notifySongPreparing(mCurrentSong);
        if (TextUtils.isEmpty(urlToPlay)) {
            /*in case that the url of song still not exists, it will call internet*/
            mFetchingSong = mCurrentSong;
            // mFetchingSong marks which song's reply is expected; onGetSongUrl drops replies that
            // arrive for an earlier song.
            CTVMusicManager.getInstance().FetchSongUrl(mCurrentSong);
        } else {
            // Clearing it makes any reply still pending for an earlier song fail the check in
            // onGetSongUrl.
            mFetchingSong = null;
            playUrl(urlToPlay);
        }
    }

    /*
    handle play next prev options player when click button
     */
    public void playNextPrevSong(boolean isPrevClick, boolean fromClick) {
        // In order mode, previous on the first song gives index -1 and does nothing, while next on
        // the last song destroys the player. For example, with 5 songs and the current one at
        // index 4, next gives 5, which is not below 5, so destroy runs. In shuffle mode the player
        // is destroyed once every position is in the history.
        alive = true;
        if (mCurrentSong == null || mRadioMode) {
            return;
        }
        //check if shuffle is on
        //if shuffle is on then play a random song
        if (!mShuffleMode) {
            int currentIndex = mCurrentSongs.indexOf(mCurrentSong);
            if (isPrevClick) {
                currentIndex--;
            } else {
                //next is on or end of song
                currentIndex++;
            }
            //check if more songs to play on list
            //and check that current position is valid (it is not bigger than all list)
            if (currentIndex < mCurrentSongs.size()) {
                if (currentIndex >= 0) {
                    playSongsAssets(currentIndex);
                }
            } else {
                destroy();
            }
        } else {
            //play random song from all song
            CTVLogUtils.d(TAG, mPlayedSong.size() + " songs played from " + mCurrentSongs.size());
            if (mPlayedSong.size() != mCurrentSongs.size()) {
                playRandomSong();
            } else {
                destroy();
            }
        }
    }

    /*
    check if there is next song to play
    return true if have
     */
    public boolean hasNextSong() {
        // Applies the same test as the next branch of playNextPrevSong without playing anything,
        // and sets alive to match the result. For example, at index 2 of 3 songs the next index is
        // 3, so it returns false.
        if (mCurrentSong == null || mRadioMode) {
            alive = false;
            return false;
        }
        alive = true;
        boolean result;
        if (!mShuffleMode) {
            int currentIndex = mCurrentSongs.indexOf(mCurrentSong);
            currentIndex++;
            if (currentIndex < mCurrentSongs.size()) {
                if (currentIndex >= 0) {
                    result = true;
                } else {
                    alive = false;
                    result = false;
                }
            } else {
                alive = false;
                result = false;
            }
        } else {
            //shuffle: check if some songs were not played yet
            CTVLogUtils.d(TAG, mPlayedSong.size() + " songs played from " + mCurrentSongs.size());
            result = mPlayedSong.size() != mCurrentSongs.size();
        }
        return result;
    }

    private void playRandomSong() {
        alive = true;
        // When exactly one song is left it is found by a scan rather than by random draws. For
        // example, with 10 songs and 9 in the history, findNotPlayedSong returns the remaining
        // index.
        if (mCurrentSongs.size() - mPlayedSong.size() == 1) {
            int index = findNotPlayedSong();
            if (index != -1) {
                CTVLogUtils.d(TAG, "play the last song of the list");
                playSongsAssets(index);
            } else {
                //handle exceptional case that we will not found not played song
                //and prevent repeating same song when finish on playlist
                destroy();
            }
        } else {
            //play random song from all song
            int randomPosition = getRandomNumber(0, mCurrentSongs.size());
            if (isSongAlreadyPlayed(randomPosition)) {
                playRandomSong();
            } else {
                playSongsAssets(randomPosition);
            }
        }
    }

    private int findNotPlayedSong() {
        // Returns the first index whose song, compared by equals, is not among the history values,
        // or -1 if none is found.
        for (int i = 0; i < mCurrentSongs.size(); i++) {
            CTVMusicSongAsset mCTVMusicSongAsset = mCurrentSongs.get(i);
            if (!mPlayedSong.containsValue(mCTVMusicSongAsset)) {
                alive = true;
                return i;
            }
        }
        alive = false;
        return -1;
    }

    private int getRandomNumber(int min, int max) {
        // Result lies in the range from min up to but not including max; for example
        // getRandomNumber(0, 8) gives 0 to 7. The Random instance is created lazily because
        // destroy sets it to null.
        Random rand = mRandom;
        if (rand == null) {
            mRandom = new Random();
        }
        return mRandom.nextInt((max - min)) + min;
    }

    /*
    when receiving url it calls to play it
    *
    * @param url to play
     */
    @Override
    public void onGetSongUrl(String urlToPlay) {
        // Drops the reply if playback was cleared or has moved to a song other than the one being
        // fetched.
        if (mCurrentSong == null || mFetchingSong != mCurrentSong) {
            return;
        }
        if (TextUtils.isEmpty(urlToPlay)) {
            //handle error with notifying that important error occurs
            CTVMusicManager.getInstance().notifyVolumeError(CTVVolumeErrorType.failedToFetchUrl, null);
            return;
        }
        // Stores the URL on the song so that replaying it later skips the fetch.
        mCurrentSong.setUrlToPlay(urlToPlay);
        playUrl(urlToPlay);
    }

    /**
     * Registers this object for all five player callbacks and marks the new player as not ready
     * until onPrepared.
     */
    private void initMediaPlayer() {
        if (mMusicPlayer != null) {
            // The previous player is reset and released before being replaced, so it stops
            // buffering the old source and frees its resources.
            mMusicPlayer.reset();
            mMusicPlayer.release();
        }
        mMusicPlayer = new MediaPlayer();
        mMusicPlayer.setOnErrorListener(this);
        mMusicPlayer.setOnPreparedListener(this);
        mMusicPlayer.setOnCompletionListener(this);
        mMusicPlayer.setOnInfoListener(this);
        mMusicPlayer.setOnSeekCompleteListener(this);
        mPlayerReady = false;
    }

    /*
    init player to play url
     */
    public void playUrl(String urlToPlay) {
        alive = true;
        CTVLogUtils.d(TAG, "playUrl: " + urlToPlay);
        // Reports the previous session before the player is replaced, so its URL and start time
        // are still available.
        sendStopPlayingEPAReport();
        initMediaPlayer();
        //set data source and prepare to play
        try {
            mMusicPlayer.setDataSource(urlToPlay);
            mMusicPlayer.prepareAsync();
            // Runs only if setDataSource and prepareAsync did not throw, so a failed URL is never
            // reported as a session.
            storeStartPlayTimeAndUrl(urlToPlay);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures here are sent to CTVMusicManager rather than to this class's listeners.
            CTVMusicManager.getInstance().notifyVolumeError(CTVVolumeErrorType.failedToPlayUrl, null);
        }
    }

    private void storeStartPlayTimeAndUrl(String urlToPlay) {
        startPlayTime = CTVTimeUtils.getCurrentDateAndTimeString();
        currentPlayingUrl = urlToPlay;
    }

    private void sendStopPlayingEPAReport() {
        // Reports only when both values exist and then nulls them, so calls from playUrl, stop and
        // destroy report each session at most once.
        if (currentPlayingUrl != null && startPlayTime != null) {
            KEPAManager.getInstance().initPlayerReportForMusicPlayer(currentPlayingUrl, startPlayTime);
            currentPlayingUrl = null;
            startPlayTime = null;
        }
    }

    /*
    method that called when finish on prepare player to play song or radio and set some of values
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        CTVLogUtils.d(TAG, "onPrepared: ");
        // Must be set before togglePlayerState(true), which only starts a prepared player.
        mPlayerReady = true;
        togglePlayerState(true);
        //adding song to played volume
        if (!mRadioMode) {
            addSongToPlayedSongs();
        }
        //notify listeners that playing started
        notifyStartPlaying();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true tells MediaPlayer that the error was handled, so it does not go on to
        // call onCompletion. A missing connection is checked first and reported as internetError
        // regardless of the codes.
        alive = false;
        CTVLogUtils.d(TAG, "onError:what: " + what + " extra: " + extra);
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            isInInternetError = true;
            notifyError(CTVVolumeErrorType.internetError);
            return true;
        }
        // MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO is an internet error, with any other extra a
        // failed URL; every other code is a song playing error.
        CTVVolumeErrorType errorType = CTVVolumeErrorType.songPlayingError;
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            errorType = extra == MediaPlayer.MEDIA_ERROR_IO ? CTVVolumeErrorType.internetError : CTVVolumeErrorType.failedToPlayUrl;
        }
        notifyError(errorType);
        return true;
    }

    private void notifyError(CTVVolumeErrorType volumeErrorType) {
        alive = false;
        if (mListeners != null) {
            for (MusicPlayerListener listener : mListeners) {
                if (listener != null) {
                    listener.onError(volumeErrorType);
                }
            }
        }
    }

    private void notifyStartPlaying() {
        alive = true;
        if (mListeners != null) {
            for (MusicPlayerListener listener : mListeners) {
                if (listener != null) {
                    listener.onStartPlaying();
                    // The statistics flag is reset only when at least one non-null listener is
                    // registered, which lets each newly prepared song send statistics once.
                    mStatisticsForThisSongSet = false;
                }
            }
        }
    }

    private void notifyDestroy() {
        alive = false;
        if (mListeners != null) {
            for (MusicPlayerListener listener : mListeners) {
                if (listener != null) {
                    listener.onDestroyPlayer();
                }
            }
        }
    }

    private void notifySongPreparing(CTVMusicSongAsset song) {
        if (mListeners != null) {
            for (MusicPlayerListener listener : mListeners) {
                if (listener != null) {
                    listener.onSongPrepare(song);
                }
            }
        }
    }

    private void notifySongPlayPause(boolean isPlay) {
        if (mListeners != null) {
            for (MusicPlayerListener listener : mListeners) {
                if (listener != null) {
                    listener.onPlayPause(isPlay);
                }
            }
        }
    }

    /**
     * Public so that mute changes can be announced from outside as well as from
     * toggleRadioStationMute.
     */
    public void notifyRadioMuted(boolean isRadioMuted) {
        if (mListeners != null) {
            for (MusicPlayerListener listener : mListeners) {
                if (listener != null) {
                    listener.onRadioMuted(isRadioMuted);
                }
            }
        }
    }

    /*
    adding song to hashmap when a song starts playing
    for use on shuffle to have list of witch songs already played
     */
    private void addSongToPlayedSongs() {
        int currentIndex = mCurrentSongs.indexOf(mCurrentSong);
        CTVLogUtils.d(TAG, "addSongToPlayedSongs: ");
        // Keyed by index, so replaying the same position overwrites its entry and the map size
        // counts distinct positions played.
        mPlayedSong.put(currentIndex, mCurrentSong);
    }

    /*
    check if the volume had been played yet
    true - if already played
     */
    private boolean isSongAlreadyPlayed(int randomPosition) {
        // The current song, compared by reference, also counts as played, so shuffle never picks
        // the song that just finished.
        return (((mPlayedSong != null) && (mPlayedSong.containsKey(randomPosition))) || (mCurrentSongs.get(randomPosition) == mCurrentSong));
    }

    public boolean isPlaying() {
        // Readiness is checked before asking the player, which may still be preparing.
        return isPlayerReady() && ((mMusicPlayer != null) && (mMusicPlayer.isPlaying()));
    }

    public boolean isPlayerStateInPlayMode() {
        return mPlayerStateInPlayMode;
    }

    public int getCurrentPosition() {
        // Returns -1 until the player is prepared; otherwise the position in milliseconds from
        // MediaPlayer.
        int position = -1;
        if ((isPlayerReady()) && (mMusicPlayer != null)) {
            position = mMusicPlayer.getCurrentPosition();
        }
        return position;
    }

    public int getDuration() {
        int duration = -1;
        if ((isPlayerReady()) && (mMusicPlayer != null)) {
            duration = mMusicPlayer.getDuration();
        }
        return duration;
    }

    public void togglePlayerState() {
        // For songs this flips between play and pause based on the actual playing state; in radio
        // mode it flips mute and never pauses.
        if (!mRadioMode) {
            this.togglePlayerState(!isPlaying());
        } else {
            this.toggleRadioStationMute();
        }
    }

    public void markAsPlayingIfNeeded() {
        // Takes a snapshot of the player's real state for a later isWasPlaying call, and sets
        // alive to match.
        mWasPlaying = ((mMusicPlayer != null) && (mMusicPlayer.isPlaying()));
        alive = mWasPlaying;
    }

    public boolean isWasPlaying() {
        alive = mWasPlaying;
        return alive;
    }

    public void togglePlayerState(boolean shouldPlay) {
        // The requested state is recorded even when the player is missing or unprepared, but the
        // player is only touched when it is prepared and its state differs.
        mPlayerStateInPlayMode = shouldPlay;
        if (mMusicPlayer != null) {
            if (shouldPlay) {
                if ((!mMusicPlayer.isPlaying()) && (mPlayerReady)) {
                    startPlaying();
                }
            } else if ((mMusicPlayer.isPlaying()) && (mPlayerReady)) {
                pausePlaying();
            }
        }
    }

    /**
     * Informs the state callback before pausing; listeners are told only if a player exists.
     */
    private void pausePlaying() {
        alive = false;
        if (mVolumePlayStateChangesCallbacks != null) {
            mVolumePlayStateChangesCallbacks.volumePlayerStateChanged(false);
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
            notifySongPlayPause(false);
        }
    }

    private void startPlaying() {
        alive = true;
        if (mVolumePlayStateChangesCallbacks != null) {
            mVolumePlayStateChangesCallbacks.volumePlayerStateChanged(true);
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.start();
            notifySongPlayPause(true);
        }
        //send statistics for the current song after 10 seconds of playing
        mStatisticsRunnable = new Runnable() {
            @Override
            public void run() {
                mStatisticsRunnable = null;
                if ((isAlive()) && (isPlaying()) && (!mStatisticsForThisSongSet)) {
                    mStatisticsForThisSongSet = true;
                    sendStatistics(mCurrentSong);
                }
            }
        };
        CellcomTvSDK.getMainHandler().postDelayed(mStatisticsRunnable, STATISTICS_TIMER_TIME);
    }

    private void sendStatistics(CTVMusicSongAsset currentSong) {
        // Sends only when the remote config flag is on, and always with the album or playlist from
        // catalog event type.
        if ((currentSong != null) &&
                (KCustomConfigManager.getInstance().getMboxEnableEnable())) {
            CTVMusicManager.getInstance().setStatistics(currentSong, null, CTVMusicManager.MusicStatisticsEventType.playedAlbumPlaylistFromCatalog);
        }
    }

    /**
     * Stop playing and destroy MediaPlayer object
     */
    public void stop() {
        // Unlike destroy, this keeps the song data and listeners. It drops the player reference,
        // so the next playUrl builds a fresh player through initMediaPlayer.
        sendStopPlayingEPAReport();
        alive = false;
        if (mVolumePlayStateChangesCallbacks != null) {
            mVolumePlayStateChangesCallbacks.volumePlayerStateChanged(false);
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
            mMusicPlayer = null;
        }
    }

    public void seekTo(int seekTo) {
        if (mMusicPlayer != null) {
            mMusicPlayer.seekTo(seekTo);
        }
    }

    public CTVMusicSongAsset getCurrentSong() {
        return mCurrentSong;
    }

    public CTVRadioStation getRadioStation() {
        return mRadioStation;
    }

    public KalturaMediaAsset getKalturaRadioStation() {
        return mKalturaRadioStation;
    }

    public ArrayList<CTVMusicSongAsset> getCurrentSongs() {
        return mCurrentSongs;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        CTVLogUtils.d(TAG, "onCompletion -> playNextPrevSong");
        if (!isRadioMode()) {
            //set variable ,we need to check internet when finish
            checkInternetConnection();
            // Set after checkInternetConnection because that method clears it; a check that is
            // already running will then also advance when it succeeds.
            mSongHasFinished = true;
        } else {
            // In radio mode this returns at once, because playNextPrevSong does nothing while
            // mRadioMode is true.
            playNextPrevSong(false, false);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        CTVLogUtils.d(TAG, "onInfo: what: " + what + " extra: " + extra);
        CTVLogUtils.e("playlist stuck", "onInfo: what: " + what + " extra: " + extra);
        if (isRadioMode()) {
            checkInternetConnection();
        }
        return false;
    }

    public void checkInternetConnection() {
        // Cleared first, so a check started from here alone never advances the playlist.
        mSongHasFinished = false;
        if (checkConnectionController.isInProgress()) {
            return;
        }
        checkConnectionController.setListener(this);
        checkConnectionController.start();
    }

    /**
     * Full teardown that releases the player.
     */
    public void destroy() {
        destroy(false);
    }

    /**
     * With true, the player keeps running, only the UI listener is told to stop, and the song data
     * stays. With false, the player's callbacks are detached before stop, reset and release so the
     * dying player cannot call back, and the song data is cleared. In both cases radio references
     * and Random are reset, listeners get onDestroyPlayer and are then dropped, so they must be
     * added again.
     */
    public void destroy(boolean isPlayingInBackground) {
        CTVLogUtils.d(TAG, "onDestroy");
        sendStopPlayingEPAReport();
        if (mVolumePlayStateChangesCallbacks != null) {
            mVolumePlayStateChangesCallbacks.volumePlayerStateChanged(false);
        }
        if (!isPlayingInBackground) {
            if (mMusicPlayer != null) {
                mMusicPlayer.setOnErrorListener(null);
                mMusicPlayer.setOnPreparedListener(null);
                mMusicPlayer.setOnCompletionListener(null);
                mMusicPlayer.setOnInfoListener(null);
                mMusicPlayer.setOnSeekCompleteListener(null);
                mMusicPlayer.stop();
                mMusicPlayer.reset();
                mMusicPlayer.release();
                mMusicPlayer = null;
                clearSongsData();
                alive = false;
            } else {
                clearSongsData();
            }
        } else if (mMusicPlayerManagerUIChangeListener != null) {
            mMusicPlayerManagerUIChangeListener.stopPlayingAppIsInBackground();
        }
        mRadioStation = null;
        mKalturaRadioStation = null;
        mRandom = null;
        alive = false;
        notifyDestroy();
        mListeners = null;
    }

    private void clearSongsData() {
        // The list cleared here is the copy made in setCurrentSongs, so the caller's list is not
        // affected.
        mCurrentSong = null;
        if (mCurrentSongs != null) {
            mCurrentSongs.clear();
            mCurrentSongs = null;
        }
        if (mPlayedSong != null) {
            mPlayedSong.clear();
            mPlayedSong = null;
        }
    }

    /* return true if the player finished preparing*/
    public boolean isPlayerReady() {
        return mPlayerReady;
    }

    public void goToPreviousSong() {
        playNextPrevSong(true, true);
    }

    public void goToNextSong() {
        playNextPrevSong(false, true);
    }

    @Override
    public void onKalturaVodUrlsComplete(String url, KResponseSource fromCache, KalturaMediaFile currentFile, CTVDRMError itemDrmError, Throwable error) {
        //URL was found, continue with playing audio
        CTVLogUtils.d(TAG, "onKalturaVodUrlsComplete radioURL: " + url);
        if (!mRadioMode || mKalturaRadioStation == null) {
            return;
        }
        playUrl(url);
    }

    /**
     * Receives events from the notify methods; every loop skips null entries.
     */
    public interface MusicPlayerListener {
        void onSongPrepare(CTVMusicSongAsset currentSong);

        void onStartPlaying();

        void onPlayPause(boolean isPlay);

        void onRadioMuted(boolean isRadioMuted);

        void onSendStatistics(CTVMusicSongAsset currentSong);

        void onError(CTVVolumeErrorType volumeErrorType);

        void onDestroyPlayer();
    }

    public interface VolumePlayStateChangesCallbacks {
        void volumePlayerStateChanged(boolean isPlaying);
    }

    /**
     * Called only from destroy(true).
     */
    public interface MusicPlayerManagerUIChangeListener {
        void stopPlayingAppIsInBackground();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        CTVLogUtils.d(TAG, "onSuccess result: " + response);
        if (mSongHasFinished) {
            playNextPrevSong(false, false);
        } else {
            isInInternetError = false;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        CTVLogUtils.d(TAG, "onError responseType: " + responseType);
        notifyError(CTVVolumeErrorType.internetError);
        CTVMusicManager.getInstance().notifyVolumeError(CTVVolumeErrorType.internetError, null);
    }

    /**
     * Sets the flag only and leaves the player volume unchanged.
     */
    public void setRadioStationMuted(boolean isRadioStationMuted) {
        mIsRadioStationMuted = isRadioStationMuted;
    }

    public boolean toggleRadioStationMute() {
        // Returns false without changing anything until a prepared player exists. Volume 1 plays
        // at full level on both channels and 0 silences them.
        if (!mPlayerReady || mMusicPlayer == null) {
            return false;
        }
        if (mIsRadioStationMuted) {
            mMusicPlayer.setVolume(1, 1);
            mIsRadioStationMuted = false;
        } else {
            mMusicPlayer.setVolume(0, 0);
            mIsRadioStationMuted = true;
        }
        notifyRadioMuted(mIsRadioStationMuted);
        return true;
    }

    public boolean isRadioStationMuted() {
        return mIsRadioStationMuted;
    }

    public boolean isRadioMode() {
        return mRadioMode;
    }

    /**
     * The Boolean is unboxed, so callers must pass a non-null value.
     */
    public void setRadioMode(Boolean isRadioMode) {
        mRadioMode = isRadioMode;
    }
}
