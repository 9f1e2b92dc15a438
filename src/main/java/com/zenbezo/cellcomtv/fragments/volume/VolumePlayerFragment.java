/*
 * Shows a list of songs as one horizontal row of cards and connects it to the hosting player
 * activity and the shared music player. newInstance packs the songs, the preselected song and
 * flags into arguments, and onCreate reads them back and builds the row. The songs are padded with
 * two placeholder cards on each side, so adapter positions run two ahead of song indices. The
 * first selection event scrolls to the preselected song and asks the activity to play it, while a
 * click either starts a different song or toggles the one already playing. While resumed, the
 * fragment listens to MusicPlayerManager and keeps the row, the loading state and the play
 * statistics in step with playback.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeSongPlayerPresenter;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAssetWrapper;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class VolumePlayerFragment extends RowsFragment implements BaseOnItemViewClickedListener, BaseOnItemViewSelectedListener, CustomListRowPresenter.RowItemCallbacks, VolumeSongPlayerPresenter.VolumeSongPlayerPresenterListener, MusicPlayerManager.MusicPlayerListener
{
    public static final String TAG = VolumePlayerFragment.class.getSimpleName();

    public static final String SONGS_LIST = "SONGS_LIST";
    public static final String SELECTED_SONG = "SELECTED_SONG";
    public static final String FORCE_PLAY = "FORCE_PLAY";
    public static final String FROM_FAVORITES = "FROM_FAVORITES";
    public static final String MUSIC_CATEGORY_ID = "MUSIC_CATEGORY_ID";

    /**
     * Inner adapter holding the placeholders and song wrappers; it stays null when no song list
     * was supplied, which is why notifyDataSetChanged checks it.
     */
    private ArrayObjectAdapter mVolumeCardRowAdapter;

    private VolumeSongPlayerPresenter mVolumeSongPlayerPresenter;

    /**
     * Row view holder captured on the first selection event; scrollToPosition uses its grid view
     * to move the row.
     */
    private ListRowPresenter.ViewHolder mRowViewHolder;

    /**
     * Song to jump to on the first selection; it is cleared afterwards, so later focus changes
     * neither scroll back to it nor replay it.
     */
    private CTVMusicSongAsset mSelectedSong;

    /**
     * Updated on every selection of a song wrapper; focusing a placeholder leaves it unchanged.
     */
    private CTVMusicSongAsset mFocusedSongAsset;

    private CTVAbsMusicAsset mMusicAsset;

    /**
     * Ensures the album, playlist or artist statistic is sent at most once per fragment instance.
     */
    private boolean mMusicAssetStatisticsSent = false;

    private boolean mForcePlay;

    private boolean mFromFavorites;

    /**
     * Category whose genre radio statistic is still pending; it is set to null once that statistic
     * is sent.
     */
    private String mMusicCategoryId = null;

    /**
     * Returns the song whose card was most recently focused, or null before any song card gets
     * focus.
     */
    public CTVMusicSongAsset getFocusedSongAsset()
    {
        return mFocusedSongAsset;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        // Without arguments no row is built and every field keeps its default.
        if (getArguments() == null)
        {
            return;
        }

        ArrayList<CTVMusicSongAsset> songList = getArguments().getParcelableArrayList(SONGS_LIST);
        mSelectedSong = getArguments().getParcelable(SELECTED_SONG);
        mForcePlay = getArguments().getBoolean(FORCE_PLAY);
        mFromFavorites = getArguments().getBoolean(FROM_FAVORITES);
        mMusicCategoryId = getArguments().getString(MUSIC_CATEGORY_ID);
        loadSongsRow(songList);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
    }

    /**
     * A null list returns before any adapter or presenter is created.
     */
    private void loadSongsRow(ArrayList<CTVMusicSongAsset> songsList)
    {
        if (songsList == null)
        {
            return;
        }
        // Each card in the row comes from VolumeSongPlayerPresenter, which reports card clicks
        // back through onItemHasClicked.
        CustomListRowPresenter listPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, null);
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(listPresenter);
        mVolumeSongPlayerPresenter = new VolumeSongPlayerPresenter();
        mVolumeSongPlayerPresenter.setListener(this);
        mVolumeCardRowAdapter = new ArrayObjectAdapter(mVolumeSongPlayerPresenter);
        // Two leading placeholders are added. With them, three songs land at adapter positions 2,
        // 3 and 4, and the row holds 7 items after the two trailing ones.
        mVolumeCardRowAdapter.add(new EmptySong());
        mVolumeCardRowAdapter.add(new EmptySong());

        // Each wrapper carries its song's index in the original list, which equals its adapter
        // position minus two.
        int index = 0;
        for(CTVMusicSongAsset songAsset : songsList)
        {
            CTVMusicSongAssetWrapper wrapper = new CTVMusicSongAssetWrapper(songAsset, index);
            mVolumeCardRowAdapter.add(wrapper);
            index++;
        }

        mVolumeCardRowAdapter.add(new EmptySong());
        mVolumeCardRowAdapter.add(new EmptySong());
        rowsAdapter.add(new CustomListRow(mVolumeCardRowAdapter, 6));

        setAdapter(rowsAdapter);
    }

    /**
     * Marker type for placeholder cards; it holds no data, and getSongIndex and onItemSelected
     * ignore it because it is not a song wrapper.
     */
    private static class EmptySong { }

    /**
     * Stores every input in the arguments bundle under the same keys that onCreate reads back.
     */
    public static VolumePlayerFragment newInstance(ArrayList<CTVMusicSongAsset> songsList, CTVMusicSongAsset selectedSong, boolean forcePlay, boolean fromFavorites, String categoryId)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SONGS_LIST, songsList);
        bundle.putParcelable(SELECTED_SONG, selectedSong);
        bundle.putBoolean(FORCE_PLAY, forcePlay);
        bundle.putBoolean(FROM_FAVORITES, fromFavorites);
        bundle.putString(MUSIC_CATEGORY_ID, categoryId);

        VolumePlayerFragment fragment = new VolumePlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Album, playlist or artist the songs belong to; only onSendStatistics reads it, so it affects
     * statistics sent after this call.
     */
    public void setMusicAsset(CTVAbsMusicAsset musicAsset)
    {
        mMusicAsset = musicAsset;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row)
    {
        // Without a connection the click is dropped, and the activity, if it is an
        // AbsBaseActivity, handles the connectivity error.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable())
        {
            if(getActivity() instanceof AbsBaseActivity)
            {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }

            return;
        }

        // Nothing happens when no row was built or when the clicked item is a placeholder.
        if (mVolumeSongPlayerPresenter != null)
        {
            if (item instanceof CTVMusicSongAssetWrapper)
            {
                // Marks the card as selected in the presenter before deciding on playback.
                mVolumeSongPlayerPresenter.setSelectedItem((CTVMusicSongAssetWrapper) item);

                CTVMusicSongAsset asset = ((VolumeSongPlayerPresenter.MusicDiscViewHolder)itemViewHolder).getAsset().getSongAsset();
                // A player that is not alive, or a different current song, starts the clicked
                // song; clicking the song already loaded toggles pause and resume instead.
                if (!MusicPlayerManager.isAlive() || !MusicPlayerManager.getInstance().getCurrentSong().equals(asset))
                {
                    //NOT CURRENT PLAYED SONG
                    playSong(asset);
                }
                else
                {
                    //CURRENT PLAYED SONG
                    MusicPlayerManager.getInstance().togglePlayerState();
                }
            }
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row)
    {
        // Runs on every selection but only does work the first time, because
        // initialSelectedPosition clears mSelectedSong.
        initialSelectedPosition((ListRowPresenter.ViewHolder)rowViewHolder);

        if(item instanceof CTVMusicSongAssetWrapper)
        {
            CTVMusicSongAssetWrapper assetWrapper = (CTVMusicSongAssetWrapper)item;
            mFocusedSongAsset = assetWrapper.getSongAsset();
            // Lets the activity refresh its favorites button for the newly focused song.
            updateAddToFavoritesButton();
        }
    }

    private void updateAddToFavoritesButton()
    {
        if(getActivity() != null && getActivity() instanceof VolumePlayerActivity)
        {
            ((VolumePlayerActivity)getActivity()).updateAddToFavoritesButton();
        }
    }

    /**
     * Scrolls to the preselected song and plays it, passing mForcePlay on to the activity; a song
     * not found in the row gets no scroll and no playback.
     */
    private void initialSelectedPosition(ListRowPresenter.ViewHolder rowViewHolder)
    {
        if (mSelectedSong == null)
        {
            return;
        }

        // Kept for the later scrolls that onSongPrepare triggers.
        this.mRowViewHolder = rowViewHolder;
        int index = getSongIndex(mSelectedSong);
        if(index != -1)
        {
            scrollToPosition(index, true, mForcePlay);
        }

        mSelectedSong = null;
    }

    /**
     * Presenter callback after a card click; the whole row is redrawn.
     */
    @Override
    public void onItemHasClicked(CTVMusicSongAssetWrapper asset)
    {
        notifyDataSetChanged();
    }

    /**
     * Rebinds every card in the row, placeholders included, so each card is drawn again from the
     * current player and selection state.
     */
    private void notifyDataSetChanged()
    {
        if(mVolumeCardRowAdapter != null)
        {
           mVolumeCardRowAdapter.notifyItemRangeChanged(0, mVolumeCardRowAdapter.size());
        }
    }

    /**
     * Player callback once playback has begun: it clears the activity's loading state, refreshes
     * its seek bar and redraws the cards, and is ignored when the fragment is detached.
     */
    @Override
    public void onStartPlaying()
    {
        if(isAdded())
        {
            ((VolumePlayerActivity) getActivity()).setLoading(false);
            ((VolumePlayerActivity)getActivity()).updateSeekBar();
            notifyDataSetChanged();
        }
    }

    private void playSong(CTVMusicSongAsset asset)
    {
        if(getActivity() != null && getActivity() instanceof VolumePlayerActivity)
        {
            ((VolumePlayerActivity)getActivity()).playSong(asset);
        }
    }

    /**
     * Plays by song index rather than by asset, which is the form scrollToPosition has after
     * removing the placeholder offset.
     */
    private void playSong(int position, boolean forcePlay)
    {
        if(getActivity() != null && getActivity() instanceof VolumePlayerActivity)
        {
            ((VolumePlayerActivity)getActivity()).playSong(position, forcePlay);
        }
    }

    /**
     * Takes an adapter position: the row scrolls to it unchanged, while the presenter and the
     * activity receive the song index.
     */
    private void scrollToPosition(int position, boolean playAsset, boolean forcePlay)
    {
        mRowViewHolder.getGridView().scrollToPosition(position);

        // skip the two empty placeholder items at the start of the row
        position -= 2;

        // For example, adapter position 5 becomes song index 3, the fourth song.
        if(mVolumeSongPlayerPresenter != null)
        {
            mVolumeSongPlayerPresenter.setSelectedPosition(position);
        }

        if (playAsset)
        {
            playSong(position, forcePlay);
        }

        notifyDataSetChanged();
    }

    /**
     * Player errors are forwarded to the activity only while the fragment is attached.
     */
    @Override
    public void onError(CTVVolumeErrorType errorType)
    {
        if(isAdded())
        {
            if (getActivity() instanceof VolumePlayerActivity)
            {
                ((VolumePlayerActivity) getActivity()).onVolumeError(errorType);
            }
        }
    }

    /**
     * When the player is torn down, an attached VolumePlayerActivity is told that playback has
     * finished.
     */
    @Override
    public void onDestroyPlayer()
    {
        if(isAdded() && getActivity() instanceof VolumePlayerActivity)
        {
            ((VolumePlayerActivity)getActivity()).onPlayerFinished();
        }
    }

    /**
     * Row-level selection needs no handling here; card focus is tracked in onItemSelected.
     */
    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder viewHolder, boolean isSelected) {}

    /**
     * Player callback before a song starts: the row scrolls to the song without requesting
     * playback again, and the activity shows loading until onStartPlaying clears it.
     */
    @Override
    public void onSongPrepare(CTVMusicSongAsset musicAsset)
    {
        int position = getSongIndex(musicAsset);
        if(position != -1)
        {
            scrollToPosition(position, false, false);
        }

        if (isAdded())
        {
            ((VolumePlayerActivity) getActivity()).setLoading(true);
        }

        notifyDataSetChanged();
    }

    /**
     * Records a play event for each song. The favorites event is chosen only when the songs came
     * from favorites and no parent asset is set; otherwise the catalog event is used.
     */
    @Override
    public void onSendStatistics(CTVMusicSongAsset musicAsset)
    {
        if(mFromFavorites && mMusicAsset == null)
        {
            CTVMusicManager.getInstance().setStatistics(musicAsset, null, CTVMusicManager.MusicStatisticsEventType.playedSongFromFavorites);
        }
        else
        {
            CTVMusicManager.getInstance().setStatistics(musicAsset, null, CTVMusicManager.MusicStatisticsEventType.playedSongFromCatalog);
        }

        //send statistics for the whole music asset only once
        if(mMusicAsset != null && !mMusicAssetStatisticsSent)
        {
            if(mFromFavorites)
            {
                CTVMusicManager.getInstance().setStatistics(mMusicAsset, null, CTVMusicManager.MusicStatisticsEventType.playedAlbumPlaylistFromFavorites);
            }
            else
            {
                // Outside favorites, an artist asset counts as artist radio, and any other asset
                // counts as an album or playlist from the catalog.
                if(mMusicAsset instanceof CTVMusicArtistAsset)
                {
                    CTVMusicManager.getInstance().setStatistics(mMusicAsset, null, CTVMusicManager.MusicStatisticsEventType.playedArtistRadio);
                }
                else
                {
                    CTVMusicManager.getInstance().setStatistics(mMusicAsset, null, CTVMusicManager.MusicStatisticsEventType.playedAlbumPlaylistFromCatalog);
                }
            }

            mMusicAssetStatisticsSent = true;
        }

        // The genre radio event is sent with the first played song only, because the category id
        // is cleared right after.
        if(mMusicCategoryId != null)
        {
            CTVMusicManager.getInstance().setStatistics(null, mMusicCategoryId, CTVMusicManager.MusicStatisticsEventType.playedGenreRadio);
            mMusicCategoryId = null;
        }
    }

    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder viewHolder, boolean selected) {}

    @Override
    public void onRadioMuted(boolean isMuted) {}

    /**
     * Play or pause only changes how the cards are drawn, so the row is redrawn.
     */
    @Override
    public void onPlayPause(boolean isPlay)
    {
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter position, not the song index, by matching IDs, so a different object
     * with the same ID still matches. The first match wins among duplicates, and -1 means no
     * match.
     */
    private int getSongIndex(CTVMusicSongAsset song)
    {
        List list = mVolumeCardRowAdapter.unmodifiableList();
        for(int i = 0; i < list.size(); i++)
        {
            Object obj = list.get(i);
            if (obj instanceof CTVMusicSongAssetWrapper)
            {
                CTVMusicSongAssetWrapper wrapper = (CTVMusicSongAssetWrapper) obj;
                if (wrapper.getSongAsset().getID().equals(song.getID()))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Registers for player callbacks only if a player already exists, then redraws the cards to
     * reflect anything that changed while the fragment was paused.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(MusicPlayerManager.isAlive())
        {
            MusicPlayerManager.getInstance().addListener(this);
        }
        notifyDataSetChanged();
    }

    /**
     * Unregisters, so player callbacks do not reach the fragment while it is paused.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if(MusicPlayerManager.isAlive())
        {
            MusicPlayerManager.getInstance().removeListener(this);
        }
    }
}
