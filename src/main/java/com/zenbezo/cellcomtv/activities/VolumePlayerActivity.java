/*
 * Hosts the full-screen music player: it unpacks a song list and optional album, playlist or
 * artist from the launching Intent, hands them to MusicPlayerManager and a VolumePlayerFragment,
 * and routes remote-control keys. Key events pass through media keys first, then any visible error
 * popup, then the trick-play bar when it has focus. The favorites button asks CTVMusicManager to
 * add or remove the focused song and re-enables itself when the refreshed favorites list arrives.
 * Errors pause playback and show a single bottom popup, and leaving the foreground (onStop)
 * finishes the activity.
 */
package com.zenbezo.cellcomtv.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.data.DataManager;
import com.zenbezo.cellcomtv.data.VolumeDataManager;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.VolumeErrorBottomPopupFragment;
import com.zenbezo.cellcomtv.fragments.volume.VolumePlayerFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.views.volume.CTVVolumeTrickPlay;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own favorites button and trick-play bar, and registers with CTVMusicManager only
 * between onResume and onPause, so manager callbacks never reach it while paused.
 */
public class VolumePlayerActivity extends AbsBaseActivity implements View.OnClickListener,
        CTVVolumeTrickPlay.TrickPlayCallbacks, CTVMusicManager.FavoritesCallback, View.OnFocusChangeListener,
        CTVMusicManager.OnMusicManagerCallback {

    /**
     * Extras keys shared by newIntent (writer) and onCreate (reader); both sides must use the same
     * constants.
     */
    public static final String SONGS_LIST = "SONGS_LIST";
    public static final String SELECTED_SONG = "SELECTED_SONG";
    public static final String FROM_FAVORITES = "FROM_FAVORITES";
    public static final String FORCE_PLAY = "FORCE_PLAY";
    public static final String SHUFFLE_MODE = "SHUFFLE_MODE";
    public static final String ALBUM_ASSET = "ALBUM_ASSET";
    public static final String PLAYLIST_ASSET = "PLAYLIST_ASSET";
    public static final String ARTIST_ASSET = "ARTIST_ASSET";
    public static final String MUSIC_CATEGORY_ID = "MUSIC_CATEGORY_ID";
    /**
     * Only one of these three asset fields is normally non-null, and each is forwarded to the
     * fragment in onCreate.
     */
    private CTVMusicAlbumAsset mMusicAlbumAsset;
    private CTVMusicPlaylistAsset mMusicPlaylistAsset;
    private CTVMusicArtistAsset mMusicArtistAsset;
    private LinearLayout mAddToFavoritesButton;
    private ImageView mAddToFavoritesImageView;
    private TextView mAddToFavoritesTextView;
    private VolumePlayerFragment mVolumePlayerFragment;
    private CTVVolumeTrickPlay mTrickPlay;
    /**
     * Set by onFocusChange; dispatchKeyEvent routes keys to the trick-play bar only while this is
     * true.
     */
    private boolean isTrickPlayFocused;
    /**
     * Error kept for showError, which shows nothing while it is null.
     */
    private CTVVolumeErrorType mErrorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_player);
        // Only a fresh launch builds the fragment; on recreation the fragment manager restores it
        // and mVolumePlayerFragment stays null, which is why the favorites methods null-check it.
        if (savedInstanceState == null && getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // getExtras() may return null if the Intent carries no extras; newIntent always adds a
            // bundle.
            ArrayList<CTVMusicSongAsset> songsAssets = bundle.getParcelableArrayList(SONGS_LIST);
            CTVMusicSongAsset selectedAsset = bundle.getParcelable(SELECTED_SONG);
            boolean forcePlay = bundle.getBoolean(FORCE_PLAY);
            boolean shuffleMode = bundle.getBoolean(SHUFFLE_MODE);
            boolean fromFavorites = bundle.getBoolean(FROM_FAVORITES);
            mMusicAlbumAsset = bundle.getParcelable(ALBUM_ASSET);
            mMusicPlaylistAsset = bundle.getParcelable(PLAYLIST_ASSET);
            mMusicArtistAsset = bundle.getParcelable(ARTIST_ASSET);
            String categoryId = bundle.getString(MUSIC_CATEGORY_ID);
            // The shared player gets the list and shuffle flag before the fragment is created, so
            // the fragment starts against the new queue.
            MusicPlayerManager.getInstance().setCurrentSongs(songsAssets);
            MusicPlayerManager.getInstance().setShuffleMode(shuffleMode);
            mVolumePlayerFragment = VolumePlayerFragment.newInstance(songsAssets, selectedAsset, forcePlay, fromFavorites, categoryId);
            // If more than one asset were supplied, each setMusicAsset call runs in turn and the
            // artist, being last, is applied last.
            if (mMusicAlbumAsset != null)
                mVolumePlayerFragment.setMusicAsset(mMusicAlbumAsset);
            if (mMusicPlaylistAsset != null)
                mVolumePlayerFragment.setMusicAsset(mMusicPlaylistAsset);
            if (mMusicArtistAsset != null)
                mVolumePlayerFragment.setMusicAsset(mMusicArtistAsset);

            // Added to the framework fragment manager, whereas the error popup uses the support
            // manager; lookups must use the matching manager.
            getFragmentManager().beginTransaction().add(R.id.player_container, mVolumePlayerFragment, VolumePlayerFragment.TAG).commit();
        }
        initView();
        initListeners();
    }

    /**
     * Must run before initListeners, which dereferences these views.
     */
    private void initView() {
        mAddToFavoritesImageView = findViewById(R.id.iv_add_to_favorites);
        mAddToFavoritesTextView = findViewById(R.id.tv_add_to_favorites);
        mAddToFavoritesButton = findViewById(R.id.add_to_favorites_button);
        mTrickPlay = findViewById(R.id.volume_trick_play);
    }

    private void initListeners() {
        mAddToFavoritesButton.setOnClickListener(this);
        mTrickPlay.setListener(this);
        mTrickPlay.setOnFocusChangeListener(this);
    }

    /**
     * Convenience overloads all delegate to the ten-argument newIntent, passing null for the asset
     * slots and category they do not take.
     */
    public static Intent newIntent(Context context, ArrayList<CTVMusicSongAsset> assets, CTVMusicSongAsset selectedAsset, boolean forcePlay, boolean shuffleMode) {
        return newIntent(context, assets, selectedAsset, forcePlay, false, shuffleMode, null, null, null, null);
    }

    public static Intent newIntent(Context context, ArrayList<CTVMusicSongAsset> assets, CTVMusicSongAsset selectedAsset, boolean forcePlay, boolean shuffleMode, String categoryId) {
        return newIntent(context, assets, selectedAsset, forcePlay, false, shuffleMode, null, null, null, categoryId);
    }

    public static Intent newIntent(Context context, ArrayList<CTVMusicSongAsset> assets, CTVMusicSongAsset selectedAsset, boolean forcePlay, boolean shuffleMode, boolean fromFavorites,
                                   CTVMusicAlbumAsset albumAsset) {
        // Album variant: the playlist, artist and category slots are null.
        return newIntent(context, assets, selectedAsset, forcePlay, shuffleMode, fromFavorites, albumAsset, null, null, null);
    }

    public static Intent newIntent(Context context, ArrayList<CTVMusicSongAsset> assets, CTVMusicSongAsset selectedAsset, boolean forcePlay, boolean shuffleMode, boolean fromFavorites,
                                   CTVMusicPlaylistAsset playlistAsset) {

        return newIntent(context, assets, selectedAsset, forcePlay, shuffleMode, fromFavorites, null, playlistAsset, null, null);
    }

    public static Intent newIntent(Context context, ArrayList<CTVMusicSongAsset> assets, CTVMusicSongAsset selectedAsset, boolean forcePlay, boolean shuffleMode, CTVMusicArtistAsset artistAsset) {
        return newIntent(context, assets, selectedAsset, forcePlay, false, shuffleMode, null, null, artistAsset, null);
    }

    /**
     * Every extra is written even when null, so onCreate reads null or false for absent values
     * instead of stale ones.
     */
    public static Intent newIntent(Context context, ArrayList<CTVMusicSongAsset> assets, CTVMusicSongAsset selectedAsset, boolean forcePlay, boolean shuffleMode, boolean fromFavorites,
                                   CTVMusicAlbumAsset albumAsset, CTVMusicPlaylistAsset playlistAsset, CTVMusicArtistAsset artistAsset, String categoryId) {
        Intent intent = new Intent(context, VolumePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SONGS_LIST, assets);
        bundle.putParcelable(SELECTED_SONG, selectedAsset);
        bundle.putBoolean(FORCE_PLAY, forcePlay);
        bundle.putBoolean(SHUFFLE_MODE, shuffleMode);
        bundle.putBoolean(FROM_FAVORITES, fromFavorites);
        bundle.putParcelable(ALBUM_ASSET, albumAsset);
        bundle.putParcelable(PLAYLIST_ASSET, playlistAsset);
        bundle.putParcelable(ARTIST_ASSET, artistAsset);
        bundle.putString(MUSIC_CATEGORY_ID, categoryId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Order matters: hardware media keys win over everything, then the error popup gets a chance,
     * and the trick-play bar sees keys only when focused and the player is ready.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (handlePlayerButtonsClicked(event))
            return true;
        else {
            // The popup is added to this container in showVolumeErrorIssue, so this lookup finds
            // it while it is showing.
            androidx.fragment.app.Fragment errorFragment = getSupportFragmentManager().findFragmentById(R.id.volume_player_activity);
            if (errorFragment instanceof VolumeErrorBottomPopupFragment) {
                if (errorFragment.isVisible())
                    if (((VolumeErrorBottomPopupFragment) errorFragment).consumeKeyEvent(event))
                        return true;
            }
        }
        if (isTrickPlayFocused) {
            // Before the player is ready, keys fall through to normal focus handling so the user
            // can still navigate away.
            if (!MusicPlayerManager.getInstance().isPlayerReady()) {
                return super.dispatchKeyEvent(event);
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_UP) {
                // consumeKeyEvent receives the live state; for example, playing at position 30000
                // of 180000 lets the bar compute a seek from those values.
                if (mTrickPlay != null && MusicPlayerManager.getInstance().isPlayerReady()) {
                    if (mTrickPlay.consumeKeyEvent(event, MusicPlayerManager.getInstance().isPlaying(),
                            MusicPlayerManager.getInstance().getCurrentPosition(), MusicPlayerManager.getInstance().getDuration())) {
                        return true;
                    }
                }
                // Only the key-up of vertical D-pad presses is swallowed, so a release does not
                // move focus off the focused trick-play bar.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true for both key-down and key-up of the handled keys but acts only on key-up, so
     * each press triggers one action and the down event is not passed on.
     */
    public boolean handlePlayerButtonsClicked(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // isAlive guards against creating the player singleton just to toggle it.
                    if (MusicPlayerManager.isAlive())
                        MusicPlayerManager.getInstance().togglePlayerState(true);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (MusicPlayerManager.isAlive())
                        MusicPlayerManager.getInstance().togglePlayerState(false);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (MusicPlayerManager.isAlive())
                        MusicPlayerManager.getInstance().togglePlayerState();
                }
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // The flag is set before finishing so whichever screen reads it next knows to
                    // open search.
                    DataManager.getInstance().setSearchDeepLink(true);
                    finish();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_to_favorites_button) {
            onAddToMyMusicClick();
        }
    }

    /**
     * Offline, the error popup is shown and the button stays clickable; otherwise it is disabled
     * until onGetAllFavoritesAssets or showError re-enables it, blocking duplicate requests.
     */
    private void onAddToMyMusicClick() {
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            onVolumeError(CTVVolumeErrorType.internetError);
            return;
        }
        mAddToFavoritesButton.setClickable(false);
        if (mVolumePlayerFragment != null) {
            CTVMusicSongAsset asset = mVolumePlayerFragment.getFocusedSongAsset();
            if (asset != null) {
                // Membership in VolumeDataManager's cached list decides the direction: a song
                // already in favorites is removed, otherwise added.
                if (!VolumeDataManager.getInstance().isInFavoritesList(asset)) {
                    CTVMusicManager.getInstance().addAssetToFavorites(asset);
                } else {
                    CTVMusicManager.getInstance().removeAssetFromFavorites(asset);
                }
            }
        }
    }

    /**
     * The passed list is ignored; the full favorites list is fetched again so VolumeDataManager
     * and the button label are refreshed from one source in onGetAllFavoritesAssets.
     */
    @Override
    public void onAddAssetToFavorites(final ArrayList<CTVAbsMusicAsset> favoritesAssets) {
        CTVLogUtils.d("TEST", "song added to favorites ");
        CTVMusicManager.getInstance().getFavoritesList();
    }

    @Override
    public void onRemoveAssetFromFavorites(final ArrayList<CTVAbsMusicAsset> favoritesAssets) {
        CTVLogUtils.d("TEST", "song not in the favorites ");
        CTVMusicManager.getInstance().getFavoritesList();
    }

    /**
     * Does nothing when no fragment or focused song exists, leaving the label as it was.
     */
    public void updateAddToFavoritesButton() {
        if (mVolumePlayerFragment != null) {
            CTVMusicSongAsset songAsset = mVolumePlayerFragment.getFocusedSongAsset();
            if (songAsset != null) {
                boolean isInFavoritesList = VolumeDataManager.getInstance().isInFavoritesList(songAsset);
                toggleFavoritesButton(isInFavoritesList);
            }
        }
    }

    /**
     * True shows the pink icon and the "remove" label, false the white icon and the "add" label.
     */
    private void toggleFavoritesButton(boolean isInFavoritesList) {
        if (isInFavoritesList) {
            mAddToFavoritesImageView.setColorFilter(
                    ContextCompat.getColor(getApplicationContext(), R.color.light_pink)
            );
            mAddToFavoritesTextView.setText(R.string.remove_from_my_music);
        } else {
            mAddToFavoritesImageView.setColorFilter(
                    ContextCompat.getColor(getApplicationContext(), R.color.white)
            );
            mAddToFavoritesTextView.setText(R.string.add_to_my_music);
        }
    }

    /**
     * Re-enables the button first, then stores the list before updateAddToFavoritesButton reads
     * it, so the label reflects the new membership.
     */
    @Override
    public void onGetAllFavoritesAssets(List<CTVMusicContentType> contentTypeList) {
        mAddToFavoritesButton.setClickable(true);
        VolumeDataManager.getInstance().setMusicContentType(contentTypeList);
        updateAddToFavoritesButton();
    }

    /**
     * Trick-play callback; the position is handed straight to MusicPlayerManager.seekTo.
     */
    @Override
    public void seekToPosition(int position) {
        MusicPlayerManager.getInstance().seekTo(position);
    }

    @Override
    public void togglePlayerActivityState(boolean isPlay) {
        MusicPlayerManager.getInstance().togglePlayerState(isPlay);
    }

    /**
     * The bar is reset before playback starts so its progress and state do not carry over from the
     * previous song.
     */
    public void playSong(CTVMusicSongAsset asset) {
        resetTrickPlay();
        MusicPlayerManager.getInstance().playSongsAssets(asset);
    }

    /**
     * With shouldTrickPlay false, a song already playing is not interrupted; for example, focusing
     * index 3 while index 1 plays changes nothing.
     */
    public void playSong(int index, boolean shouldTrickPlay) {
        if (shouldTrickPlay) {
            resetTrickPlay();
            MusicPlayerManager.getInstance().playSongsAssets(index);
        } else {
            if (!MusicPlayerManager.getInstance().isPlaying()) {
                resetTrickPlay();
                MusicPlayerManager.getInstance().playSongsAssets(index);
            }
        }
    }

    private void resetTrickPlay() {
        if (mTrickPlay != null)
            mTrickPlay.resetTrickPlay();
    }

    public void setLoading(boolean isLoading) {
        if (mTrickPlay != null)
            mTrickPlay.loading(isLoading);
    }

    /**
     * Pulls position and duration from the player on each call; the caller decides how often.
     */
    public void updateSeekBar() {
        if (mTrickPlay != null)
            mTrickPlay.updateSeekBar(
                    MusicPlayerManager.getInstance().getCurrentPosition(),
                    MusicPlayerManager.getInstance().getDuration());
    }

    /**
     * Nulling the bar afterwards makes the null-checked helpers below no-ops once the timer is
     * stopped.
     */
    public void stopTimer() {
        if (mTrickPlay != null) {
            mTrickPlay.stopTimer();
            mTrickPlay = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CTVMusicManager.getInstance().addFavoritesCallback(this);
        CTVMusicManager.getInstance().addMusicManagerListener(this);
        // Clears the spinner on return when the player was already prepared earlier.
        if (MusicPlayerManager.isAlive() && MusicPlayerManager.getInstance().isPlayerReady()) {
            mTrickPlay.loading(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CTVMusicManager.getInstance().removeFavoritesCallback(this);
        CTVMusicManager.getInstance().removeMusicManagerListener(this);
    }

    /**
     * Leaving the foreground ends the player screen entirely by finishing it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        onPlayerFinished();
    }

    @Override
    protected void onDestroy() {
        // Stops the bar's timer before teardown.
        stopTimer();
        mAddToFavoritesTextView = null;
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof CTVVolumeTrickPlay) {
            isTrickPlayFocused = hasFocus;
            // Scales the focused bar to 105% over 100 ms and back to 100% on focus loss.
            float scaleCoefficient = hasFocus ? 1.05f : 1f;
            v.animate().scaleX(scaleCoefficient)
                    .scaleY(scaleCoefficient).setDuration(100).start();
        }

    }

    /**
     * Manager-reported errors share the same path as local ones; the throwable is not used.
     */
    @Override
    public void onVolumeError(CTVVolumeErrorType errorType, Throwable throwable) {
        onVolumeError(errorType);
    }

    public void onVolumeError(CTVVolumeErrorType volumeErrorType) {
        // A popup cannot be committed on a finishing or destroyed activity, so errors arriving
        // late are dropped.
        if (isDestroyed() || isFinishing())
            return;

        setLoading(false);
        // Playback is paused first so audio does not continue behind the error.
        if (MusicPlayerManager.isAlive() && MusicPlayerManager.getInstance().isPlaying()) {
            MusicPlayerManager.getInstance().togglePlayerState(false);
        }
        mErrorType = volumeErrorType;
        // Connectivity errors take their own handler; every other type goes through showError and
        // the popup.
        if (volumeErrorType == CTVVolumeErrorType.internetError) {
            handleInternetConnectivityError();
        } else {
            showError();
        }
    }

    /**
     * Synchronized with a tag check so that errors raised back to back add at most one popup;
     * executePendingTransactions makes the new fragment findable by tag at once.
     */
    public synchronized void showVolumeErrorIssue(CTVVolumeErrorType errorType) {
        if (getSupportFragmentManager().findFragmentByTag(VolumeErrorBottomPopupFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.volume_player_activity, VolumeErrorBottomPopupFragment.newInstance(errorType),
                            VolumeErrorBottomPopupFragment.TAG)
                    .addToBackStack(VolumeErrorBottomPopupFragment.TAG)
                    .commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * stopTimer runs before finish so the bar's timer does not outlive the activity.
     */
    public void onPlayerFinished() {
        stopTimer();
        finish();
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Retry while still offline re-runs the connectivity handling; with a connection back,
        // nothing is done here.
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                handleInternetConnectivityError();
            }
        }
    }

    /**
     * Skipped while a progress dialog is showing; otherwise the loading state is cleared, the
     * favorites button is re-enabled and playback is paused before the popup appears.
     */
    private void showError() {
        if (mErrorType != null) {
            if (!hasProgressDialog()) {
                setLoading(false);
                mAddToFavoritesButton.setClickable(true);
                MusicPlayerManager.getInstance().togglePlayerState(false);
                showVolumeErrorIssue(mErrorType);
            }
        }
    }

    /**
     * A visible popup that implements IFragmentBackPressed gets the first chance to consume back,
     * for example to dismiss itself.
     */
    @Override
    public void onBackPressed() {
        androidx.fragment.app.Fragment errorFragment = getSupportFragmentManager().findFragmentById(R.id.volume_player_activity);
        boolean isHandled = errorFragment instanceof IFragmentBackPressed
                && ((IFragmentBackPressed) errorFragment).onBackPressed();
        if (isHandled)
            return;
        super.onBackPressed();
    }

    // region Music Manager callbacks

    @Override
    public void onRootMenuSuccess() {

    }

    /**
     * Login, root-menu, base-domain and dialog-cancel events need no action on this screen, so
     * these overrides are empty.
     */
    @Override
    public void onMusicUserLoginSuccess() {

    }

    @Override
    public void onBaseDomainReceived() {

    }

    @Override
    public void onMusicUserLoginFailed() {

    }

    @Override
    public void onErrorDialogCanceled(ErrorType type) {

    }

    // endregion

}
