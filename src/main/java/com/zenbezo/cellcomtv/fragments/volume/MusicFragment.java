/*
 * Hosts the music screen: a top shelf for the selected or playing item, above a child rows
 * fragment. When the view is created, it works through a setup chain on the music manager. Base
 * domains lead to a silent login, then the root menu, then the rows, and each manager callback
 * starts the next step. Listeners on the music manager and the player are added in onResume and
 * removed in onPause, so callbacks normally arrive only while the screen is resumed. Browsing
 * updates the shelf only while nothing is playing. An optional radio station argument is scrolled
 * to once, the first time playback starts.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IVoiceSearch;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.music.KMusicRowsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.views.CTVMusicTopShelf;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

/**
 * A fragment representing the Music screen.
 */
public class MusicFragment extends Fragment implements IVoiceSearch, CTVMusicManager.OnMusicManagerCallback, IMainFocusReceivedListener, CTVMusicTopShelf.MusicTopShelfCallback, MusicPlayerManager.MusicPlayerListener, CTVMusicManager.OnMusicAssetsListCallback {

    public static final String TAG = "MusicFragment";
    public static final String KEY_RADIO_STATION = "key_radio_station";

    /**
     * Last non-null asset passed to onAssetSelected and read by setTopShelfData; it is cleared in
     * onDestroy.
     */
    private Object mPreviousItem;

    private CTVMusicTopShelf mTopShelf;
    private ViewGroup mRowsContainer;
    private ImageView mRowsGradient;

    /**
     * Radio station taken from the arguments; it is used at most once, in onStartPlaying, and then
     * set to null.
     */
    private KalturaMediaAsset mRadioStation;

    public MusicFragment() {
    }

    public static MusicFragment newInstance() {
        MusicFragment fragment = new MusicFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The station goes in as a Parcelable, and onCreate reads it back into the KalturaMediaAsset
     * field.
     */
    public static MusicFragment newInstance(CTVRadioStation radioStation) {
        MusicFragment fragment = new MusicFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_RADIO_STATION, radioStation);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mRadioStation = args.getParcelable(KEY_RADIO_STATION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPreviousItem = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-adds the listeners that onPause removed; the player listener is added only while the
        // player is alive.
        if (MusicPlayerManager.getInstance().isAlive()) {
            MusicPlayerManager.getInstance().addListener(this);
        }

        CTVMusicManager.getInstance().addMusicManagerListener(this);
        CTVMusicManager.getInstance().addMusicAssetListListener(this);
        if (mTopShelf != null) {
            mTopShelf.setCallback(this);
        }

        // When playback is already running, the shelf is marked as playing and shows the current
        // station or playlist, with false passed as the flag, as the browse path also does.
        if (MusicPlayerManager.getInstance().isAlive() && MusicPlayerManager.getInstance().isPlaying()) {
            if (MusicPlayerManager.getInstance().isRadioMode()) {
                CTVRadioStation station = MusicPlayerManager.getInstance().getRadioStation();

                mTopShelf.setCurrentlyPlaying(true);
                mTopShelf.setRadioStation(station, false);

            } else {
                CTVMusicPlaylistWithSongs playlistAsset = MusicPlayerManager.getInstance().getPlaylistAsset();

                if (playlistAsset != null) {
                    mTopShelf.setCurrentlyPlaying(true);
                    mTopShelf.setPlaylistAsset(playlistAsset, false);
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (MusicPlayerManager.getInstance().isAlive()) {
            MusicPlayerManager.getInstance().removeListener(this);
        }

        CTVMusicManager.getInstance().removeMusicManagerListener(this);
        CTVMusicManager.getInstance().removeMusicAssetListListener(this);

        if (mTopShelf != null) {
            mTopShelf.setCallback(null);
        }
    }

    /**
     * Needs the views from initViews. The gradient height switches between the short and full
     * dimensions, and the top margin is set in raw pixels: 16 when the gradient is shown, 0 when
     * it is hidden.
     */
    public void setOverlayAndLayouts(boolean showGradient, boolean shortHeight) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRowsGradient.getLayoutParams();

        if (shortHeight) {
            lp.height = getResources().getDimensionPixelSize(R.dimen.music_gradient_height_short);
        } else {
            lp.height = getResources().getDimensionPixelSize(R.dimen.music_gradient_height_full);
        }
        mRowsGradient.setLayoutParams(lp);


        if (showGradient) {
            mRowsGradient.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams topShelfParams = (RelativeLayout.LayoutParams) mTopShelf.getLayoutParams();
            topShelfParams.topMargin = 16;
            mTopShelf.setLayoutParams(topShelfParams);
        } else {
            mRowsGradient.setVisibility(View.GONE);
            RelativeLayout.LayoutParams topShelfParams = (RelativeLayout.LayoutParams) mTopShelf.getLayoutParams();
            topShelfParams.topMargin = 0;
            mTopShelf.setLayoutParams(topShelfParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_volume_music, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
        ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);

        // Each branch starts the first step that is missing, and the callbacks carry on from
        // there. For example, with domains loaded but no login, loginUserSilent leads to
        // onMusicUserLoginSuccess, which leads to loadMusicRootMenu, then onRootMenuSuccess, then
        // loadRows. Only the first branch turns the progress bar on.
        if (CTVMusicManager.getInstance().getBaseDomains() == null) {
            CTVMusicManager.getInstance().loadBaseDomains();
            toggleProgressBar(true);
        } else if (!CTVMusicManager.getInstance().isVolumeUserLoggedIn()) {
            CTVMusicManager.getInstance().loginUserSilent();
        } else if (new ArrayList<>(CTVMusicManager.getInstance().getRootMenuCategories()).isEmpty()) {
            CTVMusicManager.getInstance().loadMusicRootMenu();
        } else {
            loadRows();
        }
    }

    private void initViews(View view) {
        mTopShelf = view.findViewById(R.id.music_top_shelf);
        mRowsContainer = view.findViewById(R.id.music_main_rows_container);
        mRowsGradient = view.findViewById(R.id.music_rows_container_gradient);

        // Gives the shelf focus first when the screen opens.
        if (mTopShelf != null) {
            mTopShelf.requestFocus();
        }
    }

    /**
     * Casts the host activity, so it must be called while the fragment is attached.
     */
    public void toggleProgressBar(boolean enable) {
        KBaseMainActivity mainActivity = (KBaseMainActivity) getActivity();
        mainActivity.toggleProgressMain(enable);
    }

    public void loadRows() {
        KMusicRowsFragment f = KMusicRowsFragment.newInstance();
        // Uses add rather than replace, so each call puts another rows fragment into the
        // container.
        getChildFragmentManager().beginTransaction().add(R.id.music_main_rows_container, f).commit();
    }

    @Override
    public void onSearchKeyEvent(KeyEvent event) {
        event.getKeyCode();
    }

    @Override
    public void onMusicUserLoginSuccess() {
        CTVMusicManager.getInstance().loadMusicRootMenu();
    }

    @Override
    public void onMusicUserLoginFailed() {
        CTVLogUtils.e(TAG, "onMusicUserLoginFailed");
        // Records loginError on the manager and then sends the user home; unlike the other
        // callbacks, it has no isAdded check before using the activity.
        CTVMusicManager.getInstance().setErrorType(CTVVolumeErrorType.loginError);
        ((KBaseMainActivity) getActivity()).goToHome();
    }

    @Override
    public void onBaseDomainReceived() {
        CTVMusicManager.getInstance().loginUserSilent();
    }

    @Override
    public void onRootMenuSuccess() {
        // The child fragment transaction in loadRows needs the fragment to be attached, so a late
        // callback is dropped.
        if (!isAdded()) {
            return;
        }
        loadRows();
    }

    @Override
    public boolean onMainFocusReceived() {
        // The shelf gets focus only if it wants it and accepts the request; otherwise focus goes
        // to the rows container. Either way this returns true.
        if (mTopShelf.shouldGainFocus() && mTopShelf.requestFocus()) {
            return true;
        }
        mRowsContainer.requestFocus();
        return true;
    }

    @Override
    public boolean onUnhandledUp() {
        KMusicRowsFragment rowsFragment = getRowsFragment();
        // Handles Up from the first row. If the shelf can take focus, it gets focus and the method
        // still returns false; otherwise focus moves to the top bar and it returns true. In every
        // other case it returns false, leaving the key to the caller.
        if (rowsFragment != null && rowsFragment.getSelectedPosition() == 0) {
            if (mTopShelf.shouldGainFocus()) {
                mTopShelf.manualRequestFocus();
            } else {
                ((KMainActivity) getActivity()).goToTopBar();
                return true;
            }
        }

        return false;
    }

    @Override
    public View getRowsContainer() {
        return mRowsContainer;
    }

    @Override
    public void goToTopMenu() {
        if (isAdded()) {
            ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
            ((KMainActivity) getActivity()).goToTopBar();
        }
    }

    private KMusicRowsFragment getRowsFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.music_main_rows_container);
        if (fragment instanceof KMusicRowsFragment) {
            return (KMusicRowsFragment) fragment;
        }

        return null;
    }

    public KalturaMediaAsset getRadioStation() {
        return mRadioStation;
    }

    @Override
    public void playRadio(CTVRadioStation radioStation) {
        playRadioStation(radioStation);
    }

    @Override
    public void playPlaylist(CTVMusicPlaylistWithSongs playlistWithSongs) {
        playPlaylistWithSongs(playlistWithSongs);
    }

    public void onAssetSelected(Object selectedAsset) {
        // A null selection is ignored, so the shelf keeps showing the previous item.
        if (selectedAsset == null) {
            return;
        }

        mPreviousItem = selectedAsset;
        setTopShelfData();
    }

    private void setTopShelfData() {
        // While the shelf marks something as playing, browsing does not overwrite it.
        if (mTopShelf.isCurrentlyPlaying()) {
            return;
        }

        if (mPreviousItem instanceof CTVRadioStation) {
            mTopShelf.setRadioStation((CTVRadioStation) mPreviousItem, false);
        } else if (mPreviousItem instanceof CTVMusicPlaylistAsset) {
            // Only the playlist's details are shown, so the songs list is passed as null.
            CTVMusicPlaylistWithSongs playlistWithSongs = new CTVMusicPlaylistWithSongs((CTVMusicPlaylistAsset) mPreviousItem, null);
            mTopShelf.setPlaylistAsset(playlistWithSongs, false);
        }
    }

    public void playRadioStation(CTVRadioStation radioStation) {
        // The player starts only when the shelf accepts the station, that is, when setRadioStation
        // returns true.
        if (radioStation != null && mTopShelf.setRadioStation(radioStation, true)) {
            MusicPlayerManager.getInstance().playRadioStation(radioStation);
            MusicPlayerManager.getInstance().addListener(this);
        }
    }

    /**
     * The songs are not loaded yet. The shelf is updated, then loadSongsForPlaylist runs, and
     * playback begins later in onGetPlaylistWithSongsAssetsSuccess through playPlaylistWithSongs.
     */
    public void playMusicAsset(CTVMusicPlaylistAsset playlistAsset) {
        if (playlistAsset != null) {
            CTVMusicPlaylistWithSongs playlistWithSongs = new CTVMusicPlaylistWithSongs(playlistAsset, null);
            if (mTopShelf.setPlaylistAsset(playlistWithSongs, true)) {
                MusicPlayerManager.getInstance().addListener(this);
                CTVMusicManager.getInstance().addMusicAssetListListener(this);
                CTVMusicManager.getInstance().loadSongsForPlaylist(playlistAsset);
            }
        }
    }

    @Override
    public void onDestroyPlayer() {
        //ignore
    }

    public void playPlaylistWithSongs(CTVMusicPlaylistWithSongs playlistWithSongs) {
        // Unlike playRadioStation, this starts playback whatever the shelf's return value is.
        mTopShelf.setPlaylistAsset(playlistWithSongs, true);
        MusicPlayerManager.getInstance().playPlaylistAsset(playlistWithSongs);
    }

    @Override
    public void onGetPlaylistWithSongsAssetsSuccess(CTVMusicPlaylistWithSongs playlistWithSongs) {
        if (!isAdded()) {
            return;
        }

        playPlaylistWithSongs(playlistWithSongs);
    }

    @Override
    public void onGetAlbumWithSongsAssetsSuccess(CTVMusicAlbumWithSongs albumWithSongs) {
    }

    @Override
    public void onGetSongsAssetsSuccess(ArrayList<CTVMusicSongAsset> songs) {

    }

    @Override
    public void onStartPlaying() {
        // Ignored when the fragment is detached or the player reports it is not playing.
        if (!isAdded() || !MusicPlayerManager.getInstance().isPlaying()) {
            return;
        }
        mTopShelf.initSubtitleText();
        ((KMainActivity) getActivity()).removePlayerFragment();

        // The station from the arguments is scrolled to once and then cleared, so later playback
        // starts do not scroll again.
        if (mRadioStation != null) {
            KMusicRowsFragment rowsFragment = getRowsFragment();
            if (rowsFragment != null) {
                rowsFragment.smoothScrollToRadioStation(mRadioStation);
            }
            mRadioStation = null;
        }
    }

    @Override
    public void onError(CTVVolumeErrorType errorType) {
        // Errors from the music manager are only logged here.
        CTVLogUtils.e(TAG, String.format("onError: what: %s", errorType));
    }

    @Override
    public void onSongPrepare(CTVMusicSongAsset songAsset) {

    }

    @Override
    public void onRadioMuted(boolean isMuted) {
    }

    @Override
    public void onSendStatistics(CTVMusicSongAsset songAsset) {

    }

    @Override
    public void onPlayPause(boolean isPlaying) {
        // Mirrors play or pause on the shelf only while the fragment is attached.
        if (isAdded()) {
            mTopShelf.togglePlayState(isPlaying);
        }
    }

    @Override
    public void onVolumeError(CTVVolumeErrorType errorType, Throwable throwable) {
    }
}
