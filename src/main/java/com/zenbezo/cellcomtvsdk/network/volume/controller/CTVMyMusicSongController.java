/*
 * Fetches the user's favorites of one type as a song asset response, synchronously only. startSync
 * puts mType into the URL path, sends the user id and mLimit in a request body with the
 * Authorization header, and returns the parsed body. start is empty.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlyPlayedRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CTVMyMusicSongController extends AbsCTVVolumeController<CTVVolumeSongAssetResponse> {

    /**
     * Inserted as a path segment after Favorites/ on each startSync.
     */
    private String mType;
    /**
     * Passed as the limit of CTVRecentlyPlayedRequestBody.
     */
    private int mLimit;

    public CTVMyMusicSongController(String type, int limit) {
        this.mType = type;
        this.mLimit = limit;
    }

    public CTVVolumeSongAssetResponse startSync() {
        // setListener(null) is called first; this path reports only through its return value.
        setListener(null);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", CTVMusicManager.getInstance().getAuth());
        mCall = buildRetrofitWithHeader( CTVMusicManager.getInstance().getBaseDomains().getFavorites_url() + "//Favorites/" + mType + "/", headerMap).create(CTVVolumeApi.class).getMyMusicSong("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, true));
        // execute blocks; both an IOException and a non-2xx reply, whose body() is null, give
        // null.
        try {
            return mCall.execute().body();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void start() {}
}
