/*
 * Shows the songs recently played on one radio station as a vertical list in which each row holds
 * a single song card. The station comes in as a parcelable argument; onCreate registers this
 * fragment as the singleton music manager's callback, requests that station's recent songs and
 * shows the parent details fragment's progress bar. When the manager answers, the bar is hidden
 * and the songs fill the rows adapter; a null or empty answer goes to the host activity as a
 * connectivity error. Card actions either open the player activity with the chosen song or ask the
 * main volume fragment two levels up to search for the song's name.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeMusicAssetsCardPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeRadioStationCardPresenter;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for rows, cards, error dialogs and the music manager; several of
 * these callbacks have empty bodies or just return false.
 */
public class VolumeRadioStationListFragment extends RowsFragment implements CustomListRowPresenter.RowItemCallbacks,
        CTVAbsErrorDialogFragment.ErrorDialogCallbacks, IMainFocusReceivedListener, OnItemViewSelectedListener,
        VolumeMusicAssetsCardPresenter.MusicAssetsListener, CTVMusicManager.RecentlyPlayedSongsForRadioStationCallback,
        VolumeRadioStationCardPresenter.MusicAssetsListener {

    /**
     * Outer adapter of rows, created in onCreate and cleared and refilled by loadSongs.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Stays null when the fragment has no arguments, and then onCreate requests no songs.
     */
    private CTVRadioStation mRadioStation;

    public static final String TAG = VolumeRadioStationListFragment.class.getSimpleName();
    public static final String RADIO_STATION = "RADIO_STATION";

    /**
     * Stores the station under RADIO_STATION, the key onCreate reads it back from.
     */
    public static VolumeRadioStationListFragment newInstance(CTVRadioStation radioStation) {
        VolumeRadioStationListFragment fragment = new VolumeRadioStationListFragment();
        Bundle args = new Bundle();
        args.putParcelable(RADIO_STATION, radioStation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemViewSelectedListener(this);
        if (getArguments() != null) mRadioStation = getArguments().getParcelable(RADIO_STATION);
        // Each row gets a large zoom focus highlight and a header presenter tinted with the pink
        // text colour, and this fragment receives the row callbacks.
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, new CustomRowHeaderPresenter(R.color.text_pink, 14));
        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        setAdapter(mRowsAdapter);
        if (mRadioStation != null) {
            CTVMusicManager.getInstance().getRecentlyPlayedSongsForRadioStation(mRadioStation.getStationId());
            CTVMusicManager.getInstance().setRecentlyPlayedSongsForRadioStationCallback(this);
        }
        // Only onGetRecentlyPlayedSongsForRadioStationComplete hides this progress bar again.
        toggleProgress(true);
    }

    @Override
    public void onDestroy() {
        // Listeners and the manager callback are cleared so the singleton manager no longer holds
        // or calls into this fragment once it is destroyed.
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
        CTVMusicManager.getInstance().setRecentlyPlayedSongsForRadioStationCallback(null);
        super.onDestroy();
    }

    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowViewHolder, boolean isTotalVisible) {

    }

    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder viewHolder, boolean isTotalVisible) {
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        if (buttonType == ErrorButtonType.RETRY_PRESSED) {
            // Retry does something only when there is no connection and the host is a
            // VolumePlayerActivity; in every other case the press is ignored.
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof VolumePlayerActivity) {
                ((VolumePlayerActivity) getActivity()).checkConnectionWhileNavigate();
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }

    @Override
    public void onGetRecentlyPlayedSongsForRadioStationComplete(List<CTVMusicSongAsset> recentlyPlayedSongs) {
        // The answer can arrive after the fragment is detached, and then it is dropped without
        // touching the progress bar or the activity.
        if (isAdded()) {
            toggleProgress(false);
            // An empty list is handled the same way as null, so a station with no recent songs is
            // reported as a connectivity error.
            if (recentlyPlayedSongs == null || recentlyPlayedSongs.isEmpty()) {
                if (getActivity() instanceof AbsBaseActivity)
                    ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            } else loadSongs(recentlyPlayedSongs);
        }
    }

    private void toggleProgress(boolean toggle) {
        // Has no effect unless the parent is a VolumeRadioStationDetailsFragment.
        Fragment radioStationDetailsFragment = getParentFragment();
        if (radioStationDetailsFragment instanceof VolumeRadioStationDetailsFragment)
            ((VolumeRadioStationDetailsFragment) radioStationDetailsFragment).toggleProgressBar(toggle);
    }

    private void loadSongs(List<CTVMusicSongAsset> songs) {
        // Old rows are removed first, so a repeated load replaces the list rather than adding to
        // it.
        mRowsAdapter.clear();
        if (songs != null) {
            VolumeRadioStationCardPresenter cardPresenter = new VolumeRadioStationCardPresenter();
            for (CTVMusicSongAsset song : songs) {
                // Song and artist names are rewritten in place on the song objects passed in, so
                // the caller's list sees the changed names too.
                String upperCaseSongName = Utils.upperCaseFirstChar(song.getName());
                CTVMusicArtistAsset artist = song.getArtist();
                artist.setName(Utils.upperCaseFirstChar(artist.getName()));
                song.setArtist(artist);
                song.setName(upperCaseSongName);
                // Every row shares one card presenter, so setting the same listener on each pass
                // leaves the result unchanged.
                cardPresenter.setListener(this);
                // each song gets its own single-item row
                ArrayObjectAdapter ao = new ArrayObjectAdapter(cardPresenter);
                ao.add(song);
                CustomListRow row = new CustomListRow(ao, 5);
                mRowsAdapter.add(row);
            }
        }
        // The change is signalled over the whole new range; for example, three songs give rows 0
        // to 2.
        mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
    }

    @Override
    public void onMusicAssetClicked(CTVAbsMusicAsset musicAsset) {

    }

    @Override
    public void onRadioStationPlayClicked(CTVMusicSongAsset song) {
        // The player gets a one-element list holding the song, and the same song is passed as the
        // item to start with.
        if (isAdded() && song != null) {
            ArrayList<CTVMusicSongAsset> songsList = new ArrayList<>();
            songsList.add(song);
            startActivity(VolumePlayerActivity.newIntent(App.getAppContext(), songsList, song, true, false));
        }
    }

    @Override
    public void onRadioStationPlayingError() {
        if (getActivity() instanceof AbsBaseActivity)
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
    }

    @Override
    public void onRadioStationSearchClick(CTVMusicSongAsset song) {
        if (isAdded() && song != null) {
            // The search is started two levels up: this fragment's parent is the details fragment,
            // and that fragment's parent must be a VolumeMainFragment for anything to happen.
            Fragment radioStationDetailsFragment = getParentFragment();
            Fragment volumeMainFragment = radioStationDetailsFragment.getParentFragment();
            if (volumeMainFragment instanceof VolumeMainFragment) {
                ((VolumeMainFragment) volumeMainFragment).startSearchFragmentFromRadioStationDetails(song.getName());
            }
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // Reports that focus was not taken here.
        return false;
    }

    @Override
    public boolean onUnhandledUp() {
        // Reports that the up key was not handled here.
        return false;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder viewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row row) {

    }
}
