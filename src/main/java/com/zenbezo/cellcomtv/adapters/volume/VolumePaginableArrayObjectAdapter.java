/*
 * Fills a row adapter with music assets one page at a time: each constructor requests the first
 * page right away, and notifyItemSelected requests the next one once selection passes 60% of the
 * loaded items. loadNextChunk picks a network controller from the data mode and the category type,
 * registers this adapter as its listener and starts it; onSuccess or onError then clears the
 * in-process flag. Pages of the five handled response types are unpacked and appended one item at
 * a time, while an empty or unhandled page marks the adapter completed. Requests go out only while
 * the KCustomConfigManager flag is on.
 */
package com.zenbezo.cellcomtv.adapters.volume;

import androidx.leanback.widget.Presenter;

import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeAlbumAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeArtistAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeMoodAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.volume.controller.AbsCTVVolumeController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVArtistAlbumController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVArtistPlaylistController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVArtistSongController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVPromotionAlbumsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVPromotionArtistsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVPromotionMoodController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVPromotionPlaylistsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVPromotionSongsController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.List;

public class VolumePaginableArrayObjectAdapter extends RowArrayObjectAdapter implements ICTVResponse {

    private static final String TAG = "VolumePaginableArrayObjectAdapter";

    /**
     * Number of the last requested page: it starts at 0, so the first request asks for page 1.
     */
    private int mCurrentPage;
    private int mPageLimit;
    /**
     * True while a request is outstanding; it blocks overlapping page loads.
     */
    private boolean mInProcess;
    /**
     * Set once a page comes back empty or unhandled, and never reset here, so loading stops for
     * good.
     */
    private boolean mCompleted = false;
    private CTVMusicCategory mMusicCategory;
    private DataMode mDataMode = DataMode.GENERAL;

    public VolumePaginableArrayObjectAdapter(CTVMusicCategory musicCategory, int pageLimit, Presenter presenter, DataMode mode) {
        // Uses 7 as the pinnedItems value the other constructors take as a parameter.
        super(presenter, 7);

        this.mMusicCategory = musicCategory;
        this.mPageLimit = pageLimit;
        this.mDataMode = mode;

        // The category, page limit and mode are assigned first because loadNextChunk reads all
        // three.
        loadNextChunk();
    }

    public VolumePaginableArrayObjectAdapter(CTVMusicCategory musicCategory, int pageLimit, Presenter presenter, DataMode mode, int pinnedItems) {
        super(presenter, pinnedItems);

        this.mMusicCategory = musicCategory;
        this.mPageLimit = pageLimit;
        this.mDataMode = mode;

        loadNextChunk();
    }

    /**
     * emptyViewWidth is the width type of the empty cards, as in RowArrayObjectAdapter.
     */
    public VolumePaginableArrayObjectAdapter(CTVMusicCategory musicCategory, int pageLimit, Presenter presenter, DataMode mode, int pinnedItems, int emptyViewWidth) {
        super(presenter, pinnedItems, emptyViewWidth);

        this.mMusicCategory = musicCategory;
        this.mPageLimit = pageLimit;
        this.mDataMode = mode;

        loadNextChunk();
    }

    public void notifyItemSelected(int position) {

        //Reached at 60% of the list
        if (position > 0 && position > (unmodifiableList().size() * 0.6)) {
            loadNextChunk();
        }
    }

    private void loadNextChunk() {
        if (!mInProcess && !mCompleted) {
            // Incremented before the request is built; onError steps it back.
            mCurrentPage++;

            log("Load Page: " + mCurrentPage);

            AbsCTVVolumeController request = null;

            String categoryName = mMusicCategory.getType().getValue();

            // When the flag is off, the page number has already been incremented, but no request
            // is made and mInProcess stays false.
            if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {

                switch (mDataMode) {
                    case GENERAL:
                        // The first matching substring wins, so the order of these checks decides
                        // the controller when a type value contains more than one keyword.
                        if (categoryName.toLowerCase().contains("album")) {
                            request = new CTVPromotionAlbumsController(mMusicCategory, mPageLimit, mCurrentPage);

                        } else if (categoryName.toLowerCase().contains("artist")) {
                            request = new CTVPromotionArtistsController(mMusicCategory, mPageLimit, mCurrentPage);

                        } else if (categoryName.toLowerCase().contains("song")) {
                            request = new CTVPromotionSongsController(mMusicCategory, mPageLimit, mCurrentPage);

                        } else if (categoryName.toLowerCase().contains("playlist")) {
                            request = new CTVPromotionPlaylistsController(mMusicCategory, mPageLimit, mCurrentPage);
                        }
                        break;
                    case MOOD:
                        request = new CTVPromotionMoodController(mMusicCategory, mPageLimit, mCurrentPage);
                        break;
                    case ARTIST_PAGE:
                        // Maps the category type to an artist controller, or to null for the types
                        // it does not handle.
                        request = getArtistPageController(mCurrentPage);
                        break;
                }

                // With no controller nothing starts and mInProcess stays false, so the next
                // trigger moves on to the following page number.
                if (request != null) {
                    request.setListener(this);
                    request.start();

                    mInProcess = true;
                }
            }
        }
    }

    /**
     * Builds an artist-scoped controller from the artist id of the category and a type string from
     * CTVMusicManager; it returns null for other types or when the config flag is off.
     */
    private AbsCTVVolumeController getArtistPageController(int page) {
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            switch (mMusicCategory.getType()) {
                case albumPackage:
                    return new CTVArtistAlbumController(CTVMusicManager.MusicCategoryTypes.albums.getValue(), mMusicCategory.getArtistId(), mPageLimit, page);
                case songPackage:
                    return new CTVArtistSongController(CTVMusicManager.MusicCategoryTypes.songs.getValue(), mMusicCategory.getArtistId(), mPageLimit, page);
                case playlistPackage:
                    return new CTVArtistPlaylistController(CTVMusicManager.MusicCategoryTypes.playlists.getValue(), mMusicCategory.getArtistId(), mPageLimit, page);
            }
        }
        return null;
    }

    private void log(String message) {
        CTVLogUtils.d(TAG, "Category: " + mMusicCategory.getName() + "\n" + message);
    }

    @Override
    public void onSuccess(CTVResponse response) {
        // Cleared first, so the early return below still allows the next request.
        mInProcess = false;

        List<? extends CTVAbsMusicAsset> assets = null;

        if (response != null) {
            Object body = response.getResponse();

            // A null response or body adds nothing and leaves mCompleted false, so a later trigger
            // asks for the next page.
            if (body == null) return;

            if (body instanceof CTVVolumeAlbumAssetResponse) {
                CTVVolumeAlbumAssetResponse albums = (CTVVolumeAlbumAssetResponse) body;
                assets = albums.getContent();
            } else if (body instanceof CTVVolumeArtistAssetResponse) {
                CTVVolumeArtistAssetResponse artists = (CTVVolumeArtistAssetResponse) body;
                assets = artists.getContent();
            } else if (body instanceof CTVVolumeSongAssetResponse) {
                CTVVolumeSongAssetResponse songs = (CTVVolumeSongAssetResponse) body;
                assets = songs.getContent();
            } else if (body instanceof CTVVolumePlaylistAssetResponse) {
                CTVVolumePlaylistAssetResponse playlists = (CTVVolumePlaylistAssetResponse) body;
                assets = playlists.getContent();
            } else if (body instanceof CTVVolumeMoodAssetResponse) {
                CTVVolumeMoodAssetResponse moods = (CTVVolumeMoodAssetResponse) body;
                assets = moods.getContent();
            }

            // A body of any other type leaves assets null and so also ends pagination.
            if (assets == null || assets.size() == 0) {
                mCompleted = true;
                log("Completed");

            } else {
                log("Adding " + assets.size() + " items");
                for (CTVAbsMusicAsset asset : assets) {
                    // Items are appended one at a time through the superclass add, after those
                    // already loaded.
                    add(asset);
                }
            }
        }
    }

    @Override
    public void onError(CTVResponseType type, Throwable error) {
        CTVLogUtils.e(TAG, "Failed to load assets. Error: " + error.getMessage());

        // mCompleted is untouched and the page counter is rolled back, so the next trigger
        // asks for the failed page again.
        mCurrentPage--;
        mInProcess = false;
    }

    /**
     * GENERAL chooses a controller by keywords in the type value, MOOD always uses the mood
     * controller, and ARTIST_PAGE uses artist controllers keyed by the category's artist id.
     */
    public enum DataMode {

        GENERAL,
        MOOD,
        ARTIST_PAGE
    }
}
