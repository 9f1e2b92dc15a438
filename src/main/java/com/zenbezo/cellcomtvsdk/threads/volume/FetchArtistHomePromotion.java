/*
 * Builds a fixed list of three music categories for one artist without any network call, and hands
 * it to a FetchMusicHomePromotion callback on this thread. The list order is song package, then
 * album package, then playlist package, and each category carries the artist id given to the
 * constructor.
 */
package com.zenbezo.cellcomtvsdk.threads.volume;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;

import java.util.ArrayList;

public class FetchArtistHomePromotion extends Thread {

    /**
     * Reuses the callback type of FetchMusicHomePromotion, so one listener can receive results
     * from any of these promotion threads.
     */
    private FetchMusicHomePromotion.FetchMusicHomePromotionCallBack mListener;
    private String mArtistID;

    public FetchArtistHomePromotion(FetchMusicHomePromotion.FetchMusicHomePromotionCallBack mListener, String artistID) {
        this.mListener = mListener;
        this.mArtistID = artistID;
    }

    @Override
    public void run() {
        ArrayList<CTVMusicCategory> categories = new ArrayList<>();

        CTVMusicCategory exclusiveSongs = new CTVMusicCategory();
        exclusiveSongs.setName("שירים פופולריים");
        exclusiveSongs.setType(CTVMusicManager.MusicContentType.songPackage);
        exclusiveSongs.setLevel(CTVMusicCategory.MusicCategoryLevel.sc);
        exclusiveSongs.setArtistId(mArtistID);
        categories.add(exclusiveSongs);

        CTVMusicCategory albums = new CTVMusicCategory();
        albums.setName("אלבומים");
        albums.setLevel(CTVMusicCategory.MusicCategoryLevel.sc);
        albums.setType(CTVMusicManager.MusicContentType.albumPackage);
        albums.setArtistId(mArtistID);
        categories.add(albums);

        CTVMusicCategory playlists = new CTVMusicCategory();
        playlists.setName("פליילסטים");
        playlists.setLevel(CTVMusicCategory.MusicCategoryLevel.sc);
        playlists.setType(CTVMusicManager.MusicContentType.playlistPackage);
        playlists.setArtistId(mArtistID);
        categories.add(playlists);

        // Clearing the listener after the call means it fires at most once. The type passed is
        // unknown because these categories do not come from a root menu entry.
        if(mListener != null) {
            mListener.onFetchMusicHomePromotionComplete(categories, CTVMusicCategory.MusicCategoryTL_Type.unknown);
            mListener = null;
        }
    }
}
