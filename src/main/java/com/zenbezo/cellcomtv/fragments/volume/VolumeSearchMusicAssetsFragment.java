/*
 * Shows music search results and recent searches in a three-column grid, and reacts when an item
 * is clicked. onCreate reads the search term, builds the grid, registers with the music manager
 * for search callbacks and fills the grid with recent searches. New results arrive in
 * onGetSearchResponse and recent lists arrive in onGetRecentlySearchedResponse. Both are cached,
 * so switchTabs can redraw the grid for another type without a new request. A null mSearchResponse
 * is the shared flag that puts the grid in recent mode. Clicking a song opens the player, and any
 * other asset is passed to the enclosing search page.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import android.text.TextUtils;
import android.view.View;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.AbsCTVVerticalGridFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.presenters.CustomVerticalGridPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeSearchMusicAssetsCardPresenter;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicSearchResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedAlbumsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedArtistsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedPlaylistsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedSongsResponse;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolumeSearchMusicAssetsFragment extends AbsCTVVerticalGridFragment implements IMainFocusReceivedListener, CTVMusicManager.SearchCallback,
        CTVAbsErrorDialogFragment.ErrorDialogCallbacks, VolumeSearchMusicAssetsCardPresenter.MusicAssetsListener, ICTVResponse {
    private static final String TAG = VolumeSearchMusicAssetsFragment.class.getSimpleName();
    /**
     * Bundle key that newInstance writes the term under and onCreate reads it back from.
     */
    private static final String EXTRA_SEARCH_TERM = "extra_search_term";
    private String mSearchTerm;
    private static final int NUMBER_OF_COLUMNS = 3;
    private static final int PAGE_LIMIT = 25;

    /**
     * Latest search result. While it is null the grid is in recent mode, and switchTabs uses this
     * to choose between setupAdapter and setupAdapterRecent; searchRecentMusic clears it.
     */
    private CTVMusicSearchResponse mSearchResponse;
    /**
     * Recent terms read from preferences. parseRecentlySearchedTerms sets only the name on each of
     * these assets.
     */
    private CTVRecentlySearchedResponse mRecentAllResponse;
    /**
     * The four per-type recent lists, filled together from positions 0 to 3 of the list passed to
     * onGetRecentlySearchedResponse.
     */
    private CTVRecentlySearchedArtistsResponse mRecentArtistsResponse;
    private CTVRecentlySearchedSongsResponse mRecentSongsResponse;
    private CTVRecentlySearchedAlbumsResponse mRecentAlbumsResponse;
    private CTVRecentlySearchedPlaylistsResponse mRecentPlaylistsResponse;

    private VolumeSearchMusicAssetsCardPresenter mSearchMusicAssetsCardPresenter;
    private SearchMusicAssetsListener mListener;
    /**
     * Becomes true once the four per-type lists are stored. After that, searchRecentMusic redraws
     * from the cache instead of loading again.
     */
    private boolean mRecentSearchesResponded = false;

    private CTVAbsMusicAsset mPreviousAsset;
    /**
     * Current tab. getListFromResponse and setupAdapterRecent use it to choose which list to show,
     * and it starts on all.
     */
    private CTVMusicManager.MusicSearchTypes mMusicSearchType = CTVMusicManager.MusicSearchTypes.all;
    private boolean mShouldRequestFocus = false;


    /**
     * Puts the term in the fragment arguments, so onCreate reads it from there rather than from a
     * field set on the instance.
     */
    public static VolumeSearchMusicAssetsFragment newInstance(String searchTerm) {
        VolumeSearchMusicAssetsFragment volumeSearchMusicAssetsFragment = new VolumeSearchMusicAssetsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SEARCH_TERM, searchTerm);

        volumeSearchMusicAssetsFragment.setArguments(args);
        return volumeSearchMusicAssetsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchTerm = getArguments().getString(EXTRA_SEARCH_TERM);


        // Must run before setupFragment, which reads mNumberOfColumns for the grid presenter.
        setNumberOfColumns(NUMBER_OF_COLUMNS);
        setupFragment();

        // Registered before searchRecentMusic so the reply to loadRecentlySearchedItems can reach
        // onGetRecentlySearchedResponse; onDestroy removes the registration.
        CTVMusicManager.getInstance().addSearchCallbacks(this);

        searchRecentMusic();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setListener(SearchMusicAssetsListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The search page this grid shows results for. The grid is a support fragment, so it is found
     * inside the music page rather than as this fragment's parent.
     */
    private Fragment getSearchFragment() {
        Fragment musicFragment = getActivity().getFragmentManager().findFragmentById(R.id.main_fragment_container);
        // With no fragment in the container this returns null, and callers then skip their action
        // because instanceof is false for null.
        return musicFragment != null ? musicFragment.getChildFragmentManager().findFragmentByTag(VolumeSearchFragment.TAG) : null;
    }

    /**
     * Shows or hides the search page's progress bar, and does nothing if the search page is not
     * found.
     */
    public void toggleProgress(boolean show) {
        Fragment parentFragment = getSearchFragment();

        if (parentFragment instanceof VolumeSearchFragment) {
            ((VolumeSearchFragment) parentFragment).toggleSearchProgressBar(show);
        }
    }

    /**
     * Switches the search page's heading between recent and popular. This file only passes true,
     * when a search result arrives.
     */
    private void changeRecentToPopular(boolean isPopular) {
        Fragment parentFragment = getSearchFragment();

        if (parentFragment instanceof VolumeSearchFragment) {
            ((VolumeSearchFragment) parentFragment).changeRecentToPopular(isPopular);
        }
    }

    /**
     * Returns the grid to recent mode by clearing mSearchResponse. The first call shows the stored
     * terms at once and requests the per-type lists; later calls only redraw from the cached
     * lists.
     */
    public void searchRecentMusic() {
        if (mRecentSearchesResponded) {
            mSearchResponse = null;
            setupAdapterRecent(mMusicSearchType);
        } else {
            mSearchResponse = null;

            parseRecentlySearchedTerms();

            CTVMusicManager.getInstance().loadRecentlySearchedItems();
        }
    }

    /**
     * The stored value must be a JSON array of objects with a title field, and each object becomes
     * an asset that carries just that name. Any exception skips the rest: the content stays unset,
     * nothing is redrawn, and the all tab shows nothing later.
     */
    private void parseRecentlySearchedTerms() {
        mRecentAllResponse = new CTVRecentlySearchedResponse();

        String searches = CTVPreferencesManager.getInstance().getRecentlySearchedTerms();
        ArrayList<CTVAbsMusicAsset> arrayList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(searches);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CTVAbsMusicAsset asset = new CTVAbsMusicAsset();
                asset.setName(jsonObject.getString("title"));
                arrayList.add(asset);
            }

            mRecentAllResponse.setmContent(arrayList);
            setupAdapterRecent(mMusicSearchType);

        } catch (Exception e) {

        }

    }

    /**
     * Hides the progress bar before asking the manager to cancel, so it does not stay visible when
     * no result comes back.
     */
    public void cancelSearch() {
        toggleProgress(false);
        CTVMusicManager.getInstance().cancelSearch();
    }

    /**
     * Empties the grid and shows progress. The results come back through onGetSearchResponse,
     * which calls setupAdapter, and setupAdapter hides the progress again.
     */
    public void searchMusic(String query, int page, CTVMusicManager.MusicParamSearchParametersTypes type) {
        toggleProgress(true);
        setAdapter(new ArrayObjectAdapter());

        CTVMusicManager.getInstance().searchMusic(query, page, null, type);
    }

    /**
     * Choosing the current tab again is ignored. Otherwise the grid is rebuilt from the cached
     * search result, or from the recent lists when no search result is held.
     */
    public void switchTabs(CTVMusicManager.MusicSearchTypes musicSearchTypes) {
        if (mMusicSearchType == musicSearchTypes) {
            return;
        }
        mMusicSearchType = musicSearchTypes;
        if (mSearchResponse != null) {
            setupAdapter(mSearchResponse);
        } else {
            setupAdapterRecent(musicSearchTypes);
        }
    }

    /**
     * The zoom focus highlight is applied to the whole grid, using the column count set earlier in
     * onCreate.
     */
    private void setupFragment() {
        CustomVerticalGridPresenter mGridPresenter = new CustomVerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, 0);
        mGridPresenter.setNumberOfColumns(mNumberOfColumns);
        setGridPresenter(mGridPresenter);
    }

    /**
     * Copies the current tab's list into a new list of the shared base type. Any other tab value
     * returns the response's suggestions list itself, which may be null and is checked by
     * setupAdapter.
     */
    private ArrayList<CTVAbsMusicAsset> getListFromResponse(CTVMusicSearchResponse response) {
        ArrayList<CTVAbsMusicAsset> arrayList = new ArrayList<>();
        switch (mMusicSearchType) {
            case all:
                List<CTVAbsMusicAsset> topResults = response.getTopResults();
                for (CTVAbsMusicAsset asset : topResults) {
                    arrayList.add(asset);
                }
                break;
            case artist:
                List<CTVMusicArtistAsset> artists = response.getArtists();
                for (CTVMusicArtistAsset asset : artists) {
                    arrayList.add(asset);
                }
                break;
            case songs:
                List<CTVMusicSongAsset> songs = response.getSongs();
                for (CTVMusicSongAsset asset : songs) {
                    arrayList.add(asset);
                }
                break;
            case albums:
                List<CTVMusicAlbumAsset> albums = response.getAlbums();
                for (CTVMusicAlbumAsset asset : albums) {
                    arrayList.add(asset);
                }
                break;
            case playlist:
                List<CTVMusicPlaylistAsset> playlists = response.getPlaylists();
                for (CTVMusicPlaylistAsset asset : playlists) {
                    arrayList.add(asset);
                }
                break;
            default:
                arrayList = response.getSuggestions();
                break;
        }
        return arrayList;
    }

    /**
     * A new presenter is built on each redraw, with this fragment as its click listener. If the
     * list is null the method returns early and leaves both the previous grid and the progress bar
     * unchanged.
     */
    private void setupAdapter(CTVMusicSearchResponse response) {
        mSearchMusicAssetsCardPresenter = new VolumeSearchMusicAssetsCardPresenter();
        mSearchMusicAssetsCardPresenter.setListener(this);

        ArrayList<CTVAbsMusicAsset> list = getListFromResponse(response);
        if (list == null) {
            return;
        }

        mAdapter = new ArrayObjectAdapter(mSearchMusicAssetsCardPresenter);

        for (CTVAbsMusicAsset item : list) {
            mAdapter.add(item);
        }

        setAdapter(mAdapter);

        toggleProgress(false);
    }

    /**
     * Builds the grid from the cached recent list for the given tab. A list that has not arrived
     * gives an empty grid, and unlike setupAdapter this leaves the progress bar alone.
     */
    private void setupAdapterRecent(CTVMusicManager.MusicSearchTypes searchType) {
        mSearchMusicAssetsCardPresenter = new VolumeSearchMusicAssetsCardPresenter();
        mSearchMusicAssetsCardPresenter.setListener(this);
        mAdapter = new ArrayObjectAdapter(mSearchMusicAssetsCardPresenter);

        switch (searchType) {
            case all:
                if (mRecentAllResponse != null && mRecentAllResponse.getmContent() != null) {
                    for (CTVAbsMusicAsset asset : mRecentAllResponse.getmContent()) {
                        mAdapter.add(asset);
                    }

                }
                break;
            case artist:
                if (mRecentArtistsResponse != null && mRecentArtistsResponse.getContent() != null) {
                    List<CTVMusicArtistAsset> artists = mRecentArtistsResponse.getContent();
                    for (CTVMusicArtistAsset asset : artists) {
                        mAdapter.add(asset);
                    }
                }
                break;
            case songs:
                if (mRecentSongsResponse != null && mRecentSongsResponse.getContent() != null) {
                    List<CTVMusicSongAsset> songs = mRecentSongsResponse.getContent();
                    for (CTVMusicSongAsset asset : songs) {
                        mAdapter.add(asset);
                    }
                }
                break;
            case albums:
                if (mRecentAlbumsResponse != null && mRecentAlbumsResponse.getContent() != null) {
                    List<CTVMusicAlbumAsset> albums = mRecentAlbumsResponse.getContent();
                    for (CTVMusicAlbumAsset asset : albums) {
                        mAdapter.add(asset);
                    }
                }
                break;
            case playlist:
                if (mRecentPlaylistsResponse != null && mRecentPlaylistsResponse.getContent() != null) {
                    List<CTVMusicPlaylistAsset> playlists = mRecentPlaylistsResponse.getContent();
                    for (CTVMusicPlaylistAsset asset : playlists) {
                        mAdapter.add(asset);
                    }
                }
                break;
            default:
                break;
        }

        setAdapter(mAdapter);
    }

    /**
     * Removes the registration made in onCreate, so later search callbacks do not reach a
     * destroyed fragment; the grid listeners and the adapter are cleared too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
        mAdapter = null;
        CTVMusicManager.getInstance().removeSearchCallbacks(this);
    }

    //Callbacks
    @Override
    public void onGetSearchResponse(CTVMusicSearchResponse response) {
        // Results that arrive after the fragment is detached are dropped. A non-null result puts
        // the grid into search mode and renames the heading to popular.
        if (!isAdded()) {
            return;
        }
        mSearchResponse = response;
        if (mSearchResponse != null) {
            changeRecentToPopular(true);
            setupAdapter(mSearchResponse);
        }
    }

    /**
     * A null entry reports a search error once, because of the break, and the list is still read
     * afterwards. The list is read by position as artists, songs, albums and playlists, and must
     * be in that order for the casts to hold. The grid is not redrawn here: the lists show on the
     * next switchTabs or searchRecentMusic. An empty or null list starts a connection check, and
     * its outcome goes to onSuccess or onError.
     */
    @Override
    public void onGetRecentlySearchedResponse(ArrayList<CTVRecentlySearchedResponse> responses) {
        if (responses != null && !responses.isEmpty()) {
            for (CTVRecentlySearchedResponse response : responses) {
                if (response == null) {
                    if (mListener != null) {
                        mListener.onSearchError(CTVVolumeErrorType.musicSearchError);
                    }
                    break;
                }
            }
            if (responses.size() >= 4) {
                mRecentArtistsResponse = (CTVRecentlySearchedArtistsResponse) responses.get(0);
                mRecentSongsResponse = (CTVRecentlySearchedSongsResponse) responses.get(1);
                mRecentAlbumsResponse = (CTVRecentlySearchedAlbumsResponse) responses.get(2);
                mRecentPlaylistsResponse = (CTVRecentlySearchedPlaylistsResponse) responses.get(3);

                mRecentSearchesResponded = true;
            }
        } else {
            CTVCheckConnectionController mCheckConnectionController = new CTVCheckConnectionController();
            mCheckConnectionController.setListener(this);
            mCheckConnectionController.start();


        }
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        // Retry does something only when there is no connection and the host is the player
        // activity, which then runs its own connection check.
        if (buttonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                if (getActivity() instanceof VolumePlayerActivity) {
                    ((VolumePlayerActivity) getActivity()).checkConnectionWhileNavigate();
                }
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }

    /**
     * An asset with an empty ID or the ID "0" is treated as a recent search term. It goes to the
     * listener without being saved or counted. Any other asset has its name saved to the search
     * history and a recently-searched statistic sent before it opens.
     */
    @Override
    public void onMusicAssetClicked(CTVAbsMusicAsset music) {

        if (TextUtils.isEmpty(music.getID()) || music.getID().equals("0")) {
            if (mListener != null) {
                mListener.onRecentSearchClicked(music);
            }

            return;
        }
        CTVPreferencesManager.getInstance().addMusicSearchTermToPreferences(music.getName());
        CTVMusicManager.getInstance().setStatistics(music, null, CTVMusicManager.MusicStatisticsEventType.recentlySearched);

        // A song opens the player with a playlist that holds only that song. Any other asset is
        // stored and opened through the search page.
        if (music instanceof CTVMusicSongAsset) {
            ArrayList<CTVMusicSongAsset> playListSongs = new ArrayList<>();
            playListSongs.add((CTVMusicSongAsset) music);

            Intent intent = VolumePlayerActivity.newIntent(App.getAppContext(), playListSongs, (CTVMusicSongAsset) music, true, false);
            startActivity(intent);
        } else if (music instanceof CTVAbsMusicAsset) {
            mPreviousAsset = music;
            mShouldRequestFocus = true;

            Fragment parentFragment = getSearchFragment();

            if (parentFragment instanceof VolumeSearchFragment) {
                ((VolumeSearchFragment) parentFragment).startMusicAssetsFragment( mPreviousAsset);
            }
        }

    }

    public boolean isAdapterEmpty() {
        // True when no adapter has been built or it holds no items.
        return mAdapter == null || mAdapter.size() <= 0;
    }

    /**
     * A successful connection check means the empty recent response was not caused by the network,
     * so it is reported as a search error. Other response types are ignored.
     */
    @Override
    public void onSuccess(CTVResponse response) {
        if (!isAdded()) {
            return;
        }
        switch (response.getResponseType()) {
            case CHECK_CONNECTION:
                if (mListener != null) {
                    mListener.onSearchError(CTVVolumeErrorType.musicSearchError);
                }
                break;
        }
    }

    @Override
    public void onError(CTVResponseType type, Throwable error) {
        if (!isAdded()) {
            return;
        }
        // Hides the progress bar first. A failed connection check is then reported as an internet
        // error rather than a search error.
        toggleProgress(false);
        switch (type) {

            case CHECK_CONNECTION:
                if (mListener != null) {
                    mListener.onSearchError(CTVVolumeErrorType.internetError);
                }
                break;
        }
    }

    /**
     * Implemented by whoever hosts the grid. It receives recent-term clicks and the errors found
     * in the callbacks above.
     */
    public interface SearchMusicAssetsListener {
        void onRecentSearchClicked(CTVAbsMusicAsset mMusic);
        void onSearchError(CTVVolumeErrorType musicSearchError);
    }
}
