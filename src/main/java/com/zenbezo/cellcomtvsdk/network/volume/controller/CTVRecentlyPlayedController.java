/*
 * Requests the current user's recently played root menu from the history service as a
 * CTVVolumeRootMenu, with the type segment and the limit fixed at construction. Both request paths
 * clear the listener, build an Authorization header from CTVMusicManager and create a new call on
 * history_url/RecentlyPlayed/type/. This controller sends true as the third request-body value,
 * where the album, artist and playlist controllers send false. Async results go only to the base
 * class and a log call.
 */
package com.zenbezo.cellcomtvsdk.network.volume.controller;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume_request_body.CTVRecentlyPlayedRequestBody;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRootMenu;
import com.zenbezo.cellcomtvsdk.network.volume.CTVVolumeApi;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CTVRecentlyPlayedController extends AbsCTVVolumeController<CTVVolumeRootMenu> {

    /**
     * Copied into a new request body on each call, so it cannot change between start and
     * startSync.
     */
    private int mLimit;
    /**
     * Appended after RecentlyPlayed to form the base URL's last path segment.
     */
    private String mType;

    public CTVRecentlyPlayedController(String type, int limit) {
        mType = type;
        mLimit = limit;
    }

    @Override
    public void start() {
        // The listener is cleared on every start, so one passed in earlier does not survive into
        // this request.
        setListener(null);
        Map<String, String> headers = new HashMap<>();
        // The auth value is fetched at request time rather than stored in the controller.
        headers.put("Authorization",  CTVMusicManager.getInstance().getAuth());

        // Example: type T builds history_url/RecentlyPlayed/T/ as the base; true is passed as the
        // body's third value.
        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/"
                + "RecentlyPlayed" + "/" + mType + "/", headers).create(CTVVolumeApi.class).getRecentlyPlayed("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, true));
        mCall.enqueue(this);
    }


    public CTVVolumeRootMenu startSync() {
        // Mirrors start, because each execution needs a fresh Retrofit call.
        setListener(null);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", CTVMusicManager.getInstance().getAuth());

        mCall = buildRetrofitWithHeader(CTVMusicManager.getInstance().getBaseDomains().getHistory_url() + "/"
                + "RecentlyPlayed" + "/" + mType + "/", headers).create(CTVVolumeApi.class).getRecentlyPlayed("", new CTVRecentlyPlayedRequestBody(CTVMusicManager.getInstance().getUserID(), mLimit, true));
        try {
            Response<CTVVolumeRootMenu> response = mCall.execute();
            // Null when the server replies with a non-2xx status.
            return response.body();
        } catch (IOException e) {
        }
        // Also null after an IOException, which is swallowed.
        return null;
    }


    @Override
    public void onResponse(Call<CTVVolumeRootMenu> call, Response<CTVVolumeRootMenu> response) {
        // No listener is notified here; the response goes only to the base class.
        super.onResponse(call, response);
        CTVLogUtils.d("", "");
    }

    @Override
    public void onFailure(Call<CTVVolumeRootMenu> call, Throwable t) {
        super.onFailure(call, t);
        CTVLogUtils.d("", "");
    }
}
