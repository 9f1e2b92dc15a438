/*
 * Fetches the user's recently searched music on its own thread, making one request per category,
 * and hands the collected responses to a listener. run fixes the category order and calls each
 * category's controller synchronously with the same page size. It keeps every non-null response
 * and finally passes the list to dispatchResult, which calls the listener once and then drops it.
 * The callback therefore runs on this worker thread, not on the caller's, and arrives only after
 * all four requests have finished or failed.
 */
package com.zenbezo.cellcomtvsdk.threads.volume;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedAlbumsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedArtistsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedPlaylistsResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedSongsResponse;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRecentlySearchedAlbumsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRecentlySearchedArtistsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRecentlySearchedPlaylistsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRecentlySearchedSongsController;

import java.util.ArrayList;

public class FetchRecentlySearchedAssets extends Thread {
    /**
     * Upper bound on the items requested for each category; all four controllers get the same
     * value.
     */
    private static final int PAGE_LIMIT = 50;

    /**
     * Must be non-null, because dispatchResult calls it without a check; it is cleared after the
     * single delivery.
     */
    private FetchRecentlySearchedAssetsCallBack mListener;
    private ArrayList<CTVRecentlySearchedResponse> mResponses;

    public interface FetchRecentlySearchedAssetsCallBack {
        void onFetchRecentlySearchedAssetsComplete(ArrayList<CTVRecentlySearchedResponse> responses);
    }

    public FetchRecentlySearchedAssets(FetchRecentlySearchedAssetsCallBack listener) {
        this.mListener = listener;
    }

    @Override
    public void run() {

        // The order of these additions fixes the order of the result: artists, songs, albums,
        // playlists, minus any category whose response came back null.
        ArrayList<CTVMusicManager.MusicCategoryTypes> subCategories = new ArrayList<>();

        subCategories.add(CTVMusicManager.MusicCategoryTypes.artists);
        subCategories.add(CTVMusicManager.MusicCategoryTypes.songs);
        subCategories.add(CTVMusicManager.MusicCategoryTypes.albums);
        subCategories.add(CTVMusicManager.MusicCategoryTypes.playlists);

        // Created fresh inside run, so the list handed to the listener holds only this run's
        // responses.
        mResponses = new ArrayList<>();

        for (CTVMusicManager.MusicCategoryTypes category : subCategories) {
            switch (category) {
                case artists:
                    CTVRecentlySearchedArtistsController artistController = new CTVRecentlySearchedArtistsController(PAGE_LIMIT);
                    // startSync blocks this thread until the request ends, so the four requests
                    // run one after another and never in parallel.
                    CTVRecentlySearchedArtistsResponse artistResponse = artistController.startSync();
                    // A null response is skipped rather than added, so a failed category only
                    // shortens the list; if all four fail, the listener receives an empty list,
                    // never null.
                    if(artistResponse != null){
                        mResponses.add(artistResponse);
                    }
                    break;
                case songs:
                    CTVRecentlySearchedSongsController songController = new CTVRecentlySearchedSongsController(PAGE_LIMIT);
                    CTVRecentlySearchedSongsResponse songsResponse = songController.startSync();
                    if(songsResponse != null){
                        mResponses.add(songsResponse);
                    }
                    break;
                case albums:
                    CTVRecentlySearchedAlbumsController albumController = new CTVRecentlySearchedAlbumsController(PAGE_LIMIT);
                    CTVRecentlySearchedAlbumsResponse albumResponse = albumController.startSync();
                    if(albumResponse != null){
                        mResponses.add(albumResponse);
                    }
                    break;
                case playlists:
                    CTVRecentlySearchedPlaylistsController playlistController = new CTVRecentlySearchedPlaylistsController(PAGE_LIMIT);
                    CTVRecentlySearchedPlaylistsResponse playlistResponse = playlistController.startSync();
                    if(playlistResponse != null){
                        mResponses.add(playlistResponse);
                    }
                    break;
            }
        }

        dispatchResult(mResponses);
    }

    /**
     * Runs on the worker thread, then nulls the listener so this instance no longer holds a
     * reference to it.
     */
    private void dispatchResult(ArrayList<CTVRecentlySearchedResponse> responses) {
        mListener.onFetchRecentlySearchedAssetsComplete(responses);
        mListener = null;
    }
}
