/*
 * Fetches a user's recently played songs from the Volume history service, either asynchronously
 * through start() with the outcome delivered to this object's Retrofit callbacks, or blocking
 * through startSync(). Each path reads the auth token, history base URL and user ID from the
 * CTVMusicManager singleton at call time, not at construction, so manager changes made before
 * starting are picked up. Both paths store the new call in the inherited mCall field, so a second
 * start replaces the reference to the first call.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlyPlayedRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Controller class for handling the process of getting a list of the recently songs played by user requests with Volume server
 */
public class CTVRecentlyPlayedSongController extends AbsCTVVolumeController<CTVVolumeSongAssetResponse> {

    /**
     * Path segment placed between "RecentlyPlayed/" and the trailing slash; used as given, with no
     * null or format check.
     */
    private String mType;
    /**
     * Maximum count sent in the request body, passed through unchanged.
     */
    private int mLimit;

    /**
     * Class Constructor
     *
     * @param type
     * @param limit
     */
    public CTVRecentlyPlayedSongController(String type, int limit) {
        mType = type;
        mLimit = limit;
    }

    @Override
    public void start() {

        setListener(null);

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        // For type "X" the base URL is the history URL followed by "/RecentlyPlayed/X/".
        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/" +
                "RecentlyPlayed/" + mType + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        // The body pairs the user ID read now with mLimit and a fixed false flag.
        CTVRecentlyPlayedRequestBody body = new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, false);
        mCall = api.getRecentlyPlayedSong("", body);
        // Returns at once; the result arrives later at onResponse or onFailure on this object.
        mCall.enqueue(this);
    }

    /**
     * Blocks the calling thread until the server answers. Returns the parsed body, or null when
     * execute() throws an IOException or the response carries no body, as Retrofit gives for
     * non-2xx codes.
     */
    public CTVVolumeSongAssetResponse startSync() {
        setListener(null);

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", CTVMusicManager.getInstance().getAuth());

        Retrofit retrofit = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/" +
                "RecentlyPlayed/" + mType + "/", header);
        CTVVolumeApi api = retrofit.create(CTVVolumeApi.class);
        CTVRecentlyPlayedRequestBody body = new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, false);
        mCall = api.getRecentlyPlayedSong("", body);
        try {
            return mCall.execute().body();
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public void onResponse(Call<CTVVolumeSongAssetResponse> call, Response<CTVVolumeSongAssetResponse> response) {
        super.onResponse(call, response);
        CTVLogUtils.d("","");
    }

    @Override
    public void onFailure(Call<CTVVolumeSongAssetResponse> call, Throwable t) {
        super.onFailure(call, t);
        CTVLogUtils.d("","");
    }
}
