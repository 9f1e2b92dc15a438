/*
 * Shows music content in leanback rows, either for a category or for one playlist, album or
 * artist. One of two factories builds it, storing the layout type, the category or asset, and a
 * favorites flag as arguments. onCreate reads these, and onViewCreated registers with the
 * CTVMusicManager singleton and sends requests chosen by what was passed. Manager callbacks then
 * build the rows: onRecommendedLoaded builds paged category rows, and the album and playlist
 * callbacks build one row per song. Clicks open VolumePlayerActivity or ask the parent fragment to
 * open a deeper assets fragment, and the play and shuffle buttons start the player with the loaded
 * songs.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.text.TextUtils;
import android.view.View;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtv.adapters.volume.VolumePaginableArrayObjectAdapter;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IProgressableFragment;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeCardPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeMusicAssetsCardPresenter;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategoryWithAssets;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class VolumeMusicAssetsFragment extends RowsFragment implements
        CustomListRowPresenter.RowItemCallbacks,
        CTVAbsErrorDialogFragment.ErrorDialogCallbacks, IMainFocusReceivedListener,
        CTVMusicManager.OnMusicHomePageCallback, OnItemViewSelectedListener,
        VolumeMusicAssetsCardPresenter.MusicAssetsListener,
        CTVMusicManager.OnMusicAssetsListCallback, OnItemViewClickedListener, IProgressableFragment {

    private static final String TAG = "VolumeMusicAssetsFragment";

    /**
     * Chooses the layout built in onRecommendedLoaded: LIST builds rows with loadList, and ROW
     * builds rows with loadRows. ROW (value 1) also turns on the leanback click listener in
     * onCreate.
     */
    public static final int FRAGMENT_TYPE_LIST = 0;
    public static final int FRAGMENT_TYPE_ROW = 1;


    /**
     * Argument keys written by the factories and read back once in onCreate.
     */
    private final static String EXTRA_FRAGMENT_TYPE = "extra_fragment_type";
    private final static String EXTRA_MUSIC_CATEGORY = "extra_music_category";
    private final static String EXTRA_MUSIC_ASSET = "extra_music_asset";
    private final static String EXTRA_FROM_FAVORITES = "extra_from_favorites";

    /**
     * Replaced by a new adapter on each call to loadSongs, loadList or loadRows. It stays null
     * until the first result arrives, which is why onResume checks it.
     */
    private ArrayObjectAdapter mRowsAdapter;

    /**
     * Category list from the latest onRecommendedLoaded call. It may be null, and both row
     * builders then produce zero rows.
     */
    private ArrayList<CTVMusicCategory> mCategories;

    private int mFragmentType;

    /**
     * Each factory puts only one of these two into the arguments. Bundle.getParcelable returns
     * null for an absent key, so the other field stays null, and onViewCreated and the play button
     * branch on which one is set.
     */
    private CTVMusicCategory mMusicCategory;
    private CTVAbsMusicAsset mMusicAsset;
    /**
     * Songs used by the play, shuffle and song-click handlers. They are set either by loadSongs or
     * by onGetSongsAssetsSuccess.
     */
    private ArrayList<CTVMusicSongAsset> mMusicSongAssets;
    /**
     * Last non-song asset clicked, handed to the parent fragment to open a nested assets page.
     */
    private CTVAbsMusicAsset mPreviousAsset;
    /**
     * Set when a nested page is opened from here and cleared when onMainFocusReceived is called.
     */
    private boolean mShouldRequestFocus = false;

    boolean mFirstRowSelected = false;
    private boolean mPageHasFocus = false;
    private boolean mJumboMovementActivated = false;
    /**
     * Passed unchanged to the player activity and to nested fragments opened through
     * VolumeMainFragment.
     */
    private boolean mFromFavorites = false;

    /**
     * Category variant: the asset key is left out, so mMusicAsset is null and onViewCreated
     * requests genre data.
     */
    public static VolumeMusicAssetsFragment newInstance(int fragmentType, CTVMusicCategory musicCategory, boolean fromFavorites)
    {
        VolumeMusicAssetsFragment fragment = new VolumeMusicAssetsFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_FRAGMENT_TYPE, fragmentType);
        args.putParcelable(EXTRA_MUSIC_CATEGORY, musicCategory);
        args.putBoolean(EXTRA_FROM_FAVORITES, fromFavorites);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asset variant: the category key is left out, so onViewCreated requests data by asset type.
     */
    public static VolumeMusicAssetsFragment newInstance(int fragmentType, CTVAbsMusicAsset musicAsset, boolean fromFavorites)
    {
        VolumeMusicAssetsFragment fragment = new VolumeMusicAssetsFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_FRAGMENT_TYPE, fragmentType);
        args.putParcelable(EXTRA_MUSIC_ASSET, musicAsset);
        args.putBoolean(EXTRA_FROM_FAVORITES, fromFavorites);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through one of
        // the newInstance factories.
        mFragmentType = getArguments().getInt(EXTRA_FRAGMENT_TYPE);
        mMusicCategory = getArguments().getParcelable(EXTRA_MUSIC_CATEGORY);
        mMusicAsset = getArguments().getParcelable(EXTRA_MUSIC_ASSET);
        mFromFavorites = getArguments().getBoolean(EXTRA_FROM_FAVORITES);

        setOnItemViewSelectedListener(this);

        // Only the row layout uses the leanback click listener. Song cards built by loadSongs
        // report clicks through onMusicAssetClicked instead.
        if(mFragmentType == 1) {
            setOnItemViewClickedListener(this);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity)getActivity()).toggleProgressMain(false);
        // Both listeners are added before any request below is sent, so a result that comes back
        // quickly still has a receiver. They are removed again in onDestroyView.
        CTVMusicManager.getInstance().addMusicHomePageListener(this);
        CTVMusicManager.getInstance().addMusicAssetListListener(this);

        // Shown here and hidden again only when a row builder posts its adapter or the
        // null-category error path runs.
        toggleProgressBar(true);

        // A category requests both its sliders and its main playlist.
        if (mMusicCategory != null){
            CTVMusicManager.getInstance().getGenreSliders(mMusicCategory);
            CTVMusicManager.getInstance().getGenreMainPlaylist(mMusicCategory);
        }

        if(mMusicAsset != null) {

            // A user public playlist goes to a separate loader from other playlists. An artist is
            // requested twice: once for sliders and once for radio assets by ID.
            switch (mMusicAsset.getAssetType()){
                case playlist:
                    if(((CTVMusicPlaylistAsset)mMusicAsset).getPlayListType() == CTVMusicPlaylistAsset.MusicPlaylistType.userPublicPlaylist) {
                        CTVMusicManager.getInstance().loadSongsForUserPlaylist((CTVMusicPlaylistAsset) mMusicAsset);
                    } else {
                        CTVMusicManager.getInstance().loadSongsForPlaylist((CTVMusicPlaylistAsset) mMusicAsset);
                    }
                    break;
                case album:
                    CTVMusicManager.getInstance().loadSongsForAlbum((CTVMusicAlbumAsset) mMusicAsset);
                    break;
                case artist:
                    CTVMusicManager.getInstance().loadArtistSliders((CTVMusicArtistAsset)mMusicAsset);
                    CTVMusicManager.getInstance().getArtistRadioAssets(mMusicAsset.getID());
                    break;
                default:
                    // Any other asset type returns here, so the tab bar flag below is not set for
                    // that page.
                    return;
            }
        }

        // This flag is cleared again in onPause.
        CTVTabBar.setShouldTopBarActOnFocus(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mRowsAdapter != null){
            // Rebinds every row so cards redraw with current data after the page comes back into
            // view.
            mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVTabBar.setShouldTopBarActOnFocus(false);
    }

    @Override
    public void onDestroyView() {
        CTVMusicManager.getInstance().removeMusicHomePageListener(this);
        CTVMusicManager.getInstance().removeMusicAssetListListener(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the listeners that onCreate set.
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);

        super.onDestroy();
    }

    @Override
    public void toggleProgressBar(boolean visibility) {
        // The progress bar belongs to the parent. When the parent is not a
        // VolumeMainMusicAssetsFragment, this call does nothing.
        Fragment fragment = getParentFragment();
        if (fragment instanceof VolumeMainMusicAssetsFragment) {
            ((VolumeMainMusicAssetsFragment) fragment).toggleProgressBar(visibility);
        }
    }


    /**
     * Puts each song in its own single-card row, so the songs stack vertically. For example, three
     * songs give three CustomListRows, each with a one-item adapter. A null list gives an empty
     * adapter that is still posted and still hides the progress bar.
     */
    private void loadSongs(ArrayList<CTVMusicSongAsset> songs) {
        mMusicSongAssets = songs;
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, new CustomRowHeaderPresenter(R.color.text_pink, 14));
        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);

        if (songs != null) {
            for (CTVMusicSongAsset songAsset : songs) {
                // Each row gets its own card presenter with this fragment as listener, so a card
                // click reaches onMusicAssetClicked.
                VolumeMusicAssetsCardPresenter itemsCardPresenter = new VolumeMusicAssetsCardPresenter();
                itemsCardPresenter.setListener(this);
                ArrayObjectAdapter rowListAdapter = new ArrayObjectAdapter(itemsCardPresenter);

                rowListAdapter.add(songAsset);
                CustomListRow categoryRow = new CustomListRow(rowListAdapter, CustomListRow.ROW_TYPE_MUSIC_ASSETS);
                mRowsAdapter.add(categoryRow);
            }
        }

        // setAdapter runs later on the main handler. The isAdded check skips it if the fragment
        // has been detached by then, and the same pattern repeats in loadList and loadRows.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(isAdded()) {
                    setAdapter(mRowsAdapter);
                    toggleProgressBar(false);
                }
            }
        });
    }

    //load grid list
    private void loadList() {
        // Builds one paginable row per category, each with a header showing the category name.
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, new CustomRowHeaderPresenter(R.color.text_pink, 14));
        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);

        if (mCategories != null){
            for(CTVMusicCategory category : mCategories){
                VolumeCardPresenter itemsCardPresenter = new VolumeCardPresenter();
                // TextUtils.isEmpty is true for both null and "", so a category without an artist
                // ID uses GENERAL, and any other value uses ARTIST_PAGE.
                VolumePaginableArrayObjectAdapter.DataMode dataMode = TextUtils.isEmpty(category.getArtistId()) ? VolumePaginableArrayObjectAdapter.DataMode.GENERAL : VolumePaginableArrayObjectAdapter.DataMode.ARTIST_PAGE;

                VolumePaginableArrayObjectAdapter gridRowAdapter = new VolumePaginableArrayObjectAdapter(category, 25, itemsCardPresenter, dataMode);
                HeaderItem header = new HeaderItem(category.getName());
                CustomListRow categoryRow = new CustomListRow(header, gridRowAdapter, CustomListRow.ROW_TYPE_MUSIC_ASSETS, null);
                mRowsAdapter.add(categoryRow);
            }
        }

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(isAdded()) {
                    setAdapter(mRowsAdapter);
                    toggleProgressBar(false);
                }
            }
        });
    }

    //load grid lists inside rows
    private void loadRows() {
        // Same as loadList except for the two extra adapter arguments and the
        // ROW_TYPE_VOLUME_CATEGORY_ROWS row type, which the row presenter can lay out differently.
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, new CustomRowHeaderPresenter(R.color.text_pink, 14));
        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);

        if (mCategories != null){
            for(CTVMusicCategory category : mCategories){
                VolumeCardPresenter itemsCardPresenter = new VolumeCardPresenter();
                VolumePaginableArrayObjectAdapter.DataMode dataMode = TextUtils.isEmpty(category.getArtistId()) ? VolumePaginableArrayObjectAdapter.DataMode.GENERAL : VolumePaginableArrayObjectAdapter.DataMode.ARTIST_PAGE;

                VolumePaginableArrayObjectAdapter gridRowAdapter = new VolumePaginableArrayObjectAdapter(category, 25, itemsCardPresenter, dataMode, 10, 3);
                HeaderItem header = new HeaderItem(category.getName());
                CustomListRow categoryRow = new CustomListRow(header, gridRowAdapter, CustomListRow.ROW_TYPE_VOLUME_CATEGORY_ROWS, null);
                mRowsAdapter.add(categoryRow);
            }
        }

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(isAdded()) {
                    setAdapter(mRowsAdapter);
                    toggleProgressBar(false);
                }
            }
        });
    }

    public static String getTAG() {
        return TAG;
    }

    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder rowViewHolder, boolean doAnimate) {
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        if(buttonType == ErrorButtonType.RETRY_PRESSED) {
            if (CTVConnectivityManager.getInstance().isConnectionAvailable()) {

            } else if (getActivity() instanceof VolumePlayerActivity) {
                ((VolumePlayerActivity)getActivity()).checkConnectionWhileNavigate();
            }
        }
    }

    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowViewHolder, boolean reloaded) {

    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }


    @Override
    public boolean onMainFocusReceived() {

        // Records that the page now has focus and drops any pending focus request left by an
        // earlier asset click. Returning false leaves the focus event to the caller.
        mPageHasFocus = true;
        mShouldRequestFocus = false;

        return false;
    }

    @Override
    public void onJumboLoaded(CTVMusicCategoryWithAssets musicCategories) {

    }

    @Override
    public void onRecommendedLoaded(ArrayList<CTVMusicCategory> categories, int total) {
        // A null list posts the connectivity error to the host activity, but execution goes on.
        // mCategories becomes null and the matching builder posts an empty adapter.
        if(categories == null){
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(VolumeMusicAssetsFragment.this.getActivity() instanceof AbsBaseActivity) {
                        ((AbsBaseActivity)VolumeMusicAssetsFragment.this.getActivity()).handleInternetConnectivityError();
                        VolumeMusicAssetsFragment.this.toggleProgressBar(false);
                    }

                }
            });
        }

        mCategories = categories;
        // A type that is neither LIST nor ROW builds no rows, so the progress bar set in
        // onViewCreated stays visible.
        if(mFragmentType == FRAGMENT_TYPE_LIST) {
            loadList();
        }

        if(mFragmentType == FRAGMENT_TYPE_ROW) {
            loadRows();
        }

    }

    @Override
    public void onRecentlyPlayedLoaded(CTVMusicCategoryWithAssets recentlyPlayed) {

    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Every row built here is a CustomListRow, so this cast holds. Selection is passed to the
        // paginable adapter as the item's index within its row.
        ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((CustomListRow)row).getAdapter();
        if (rowAdapter instanceof VolumePaginableArrayObjectAdapter) {
            ((VolumePaginableArrayObjectAdapter)rowAdapter).notifyItemSelected(rowAdapter.indexOf(item));
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The click is ignored once the fragment is detached. Without a connection, the host shows
        // its connectivity error and nothing is opened.
        if (!isAdded()) { return; }

        if(!CTVConnectivityManager.getInstance().isConnectionAvailable()){
            if(getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }

        if(item != null) {
            ArrayObjectAdapter rowObjectAdapter = (ArrayObjectAdapter) ((CustomListRow)row).getAdapter();
            // The row's items are read through an unmodifiable view. For a song, they are copied
            // into a new ArrayList as the play queue, with the clicked song as the starting track.
            List<?> musicAssetsList = rowObjectAdapter.unmodifiableList();

            if (item instanceof CTVMusicSongAsset) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        new ArrayList<CTVMusicSongAsset>((List<CTVMusicSongAsset>) musicAssetsList), (CTVMusicSongAsset) item, true, false));
            } else if (item instanceof CTVAbsMusicAsset) {
                // Any other asset opens a nested page through the parent fragment. Only the
                // VolumeMainFragment parent also receives the favorites flag.
                mPreviousAsset = (CTVAbsMusicAsset) item;
                mShouldRequestFocus = true;

                Fragment fragment = this.getParentFragment();
                if(fragment instanceof VolumeMainFragment) {
                    ((VolumeMainFragment) fragment).startMusicAssetsFragment(mPreviousAsset, mFromFavorites);
                }

                if(fragment instanceof VolumeMainMusicAssetsFragment)
                {
                    ((VolumeMainMusicAssetsFragment) fragment).startMusicAssetsFragment(mPreviousAsset);
                }
            }
        }
    }

    /**
     * Plays from the first loaded song with shuffle off. It does nothing without a connection or
     * with no songs. The player overload is chosen by asset type; for a category page, the
     * category ID is passed as a string.
     */
    public void onMainImageButtonClicked() {
        if(!CTVConnectivityManager.getInstance().isConnectionAvailable()){
            if(getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }

            return;
        }

        if (mMusicSongAssets != null && mMusicSongAssets.size() > 0) {

            if (mMusicAsset instanceof CTVMusicAlbumAsset) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        mMusicSongAssets, mMusicSongAssets.get(0), true, false, mFromFavorites, (CTVMusicAlbumAsset) mMusicAsset));
            } else if (mMusicAsset instanceof CTVMusicPlaylistAsset) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        mMusicSongAssets, mMusicSongAssets.get(0), true, false, mFromFavorites, (CTVMusicPlaylistAsset) mMusicAsset));
            } else if (mMusicAsset instanceof CTVMusicArtistAsset) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        mMusicSongAssets, mMusicSongAssets.get(0), true, mFromFavorites, (CTVMusicArtistAsset) mMusicAsset));
            } else if (mMusicCategory != null) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        mMusicSongAssets, mMusicSongAssets.get(0), true, mFromFavorites, String.valueOf(mMusicCategory.getID())));
            }
        }
    }

    /**
     * Like the play button, but with shuffle on. Only album and playlist pages start the player;
     * artist and category pages do nothing.
     */
    public void onShuffleButtonClicked() {

        if(!CTVConnectivityManager.getInstance().isConnectionAvailable()){
            if(getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }

            return;
        }

        if (mMusicSongAssets != null && mMusicSongAssets.size() > 0) {
            if (mMusicAsset instanceof CTVMusicAlbumAsset) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        mMusicSongAssets, mMusicSongAssets.get(0), true, true, mFromFavorites, (CTVMusicAlbumAsset) mMusicAsset));
            }

            if (mMusicAsset instanceof CTVMusicPlaylistAsset) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        mMusicSongAssets, mMusicSongAssets.get(0), true, true, mFromFavorites, (CTVMusicPlaylistAsset) mMusicAsset));
            }
        }
    }

    /**
     * Reached from song cards built in loadSongs. It plays the whole loaded list starting at the
     * clicked song, and only on album or playlist pages.
     */
    @Override
    public void onMusicAssetClicked(CTVAbsMusicAsset item) {
        if(item instanceof CTVMusicSongAsset) {
            if (mMusicAsset instanceof CTVMusicAlbumAsset) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        mMusicSongAssets, (CTVMusicSongAsset) item, true, false, mFromFavorites, (CTVMusicAlbumAsset) mMusicAsset));
            }

            if (mMusicAsset instanceof CTVMusicPlaylistAsset) {
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        mMusicSongAssets, (CTVMusicSongAsset) item, true, false, mFromFavorites, (CTVMusicPlaylistAsset) mMusicAsset));
            }
        }
    }

    /**
     * Stores the songs without building any rows, so only the play button and card clicks can use
     * them.
     */
    @Override
    public void onGetSongsAssetsSuccess(ArrayList<CTVMusicSongAsset> songAssets) {
        if (!isAdded()) { return; }

        mMusicSongAssets = songAssets;
    }

    @Override
    public void onGetAlbumWithSongsAssetsSuccess(CTVMusicAlbumWithSongs album) {
        // A null album leaves the current rows and the progress state as they are.
        if (!isAdded()) { return; }

        if (album != null) {
            loadSongs(album.getSongs());
        }
    }

    @Override
    public void onGetPlaylistWithSongsAssetsSuccess(CTVMusicPlaylistWithSongs playlist) {
        // Same as the album callback: a non-null playlist's songs become one row each through
        // loadSongs.
        if (!isAdded()) { return; }

        if (playlist != null) {
            loadSongs(playlist.getSongs());
        }
    }
}
