/*
 * Looks up playback information for either an EPG program or a VOD asset and hands the raw result
 * map to the listener. Each constructor reduces its input to one id, wraps it in a request body,
 * and lets the URL factory turn that body into the GET URL. The auth parameters, start() and
 * onDigestCallNeeded all use that URL. Results arrive through onDigestCompleted as PLAYBACK_INFO,
 * and failures through onFailure.
 */
package com.zenbezo.cellcomtvsdk.network.controllers.private_api;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.request_body.CTVPlaybackRequestBody;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Controller that reads playback information.
 */

public class CTVPlaybackInfoController extends AbsCTVPrivateController<Map<String, Object>> implements AbsCTVPrivateController.DigestCallback {

    private String mUrl;
    private CTVPlaybackRequestBody mPlaybackBody;

    public CTVPlaybackInfoController(CTVEPGProgram program) {

        // The id stays empty when the program is null, has no attributes, or has a null or empty
        // VOD id list; otherwise only the first id in the list is used.
        String vodId = "";
        if (program != null &&
                program.getAttributes() != null &&
                program.getAttributes().getVodId() != null && program.getAttributes().getVodId().size() > 0) {
            vodId = program.getAttributes().getVodId().get(0);
        }

        this.mPlaybackBody = new CTVPlaybackRequestBody(vodId);
        // The URL is derived from the body, so it must be built after mPlaybackBody is assigned.
        this.mUrl = CTVUrlFactory.getPlaybackInfo(mPlaybackBody);
        this.setAuthForRequestParams("GET", mUrl);
        setDigestCallback(this);
    }

    public CTVPlaybackInfoController(CTVVodAsset asset, Boolean isPreview) {

        // Prefers the id from the asset's VOD details and falls back to the asset's own id when
        // the details are null. Unlike the program constructor, this one dereferences asset
        // directly, so asset must be non-null.
        String assetId =  asset.getVodDetails() != null ? asset.getVodDetails().getId() : asset.getId();
        this.mPlaybackBody = new CTVPlaybackRequestBody(assetId, isPreview);
        this.mUrl = CTVUrlFactory.getPlaybackInfo(mPlaybackBody);
        this.setAuthForRequestParams("GET", mUrl);
        setDigestCallback(this);
    }

    @Override
    public void start() {
        mCall = buildRetrofit().create(CTVApi.class).getPlaybackInfo(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<Map<String, Object>> response) {

    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null)
            mListener.onError(CTVResponseType.PLAYBACK_INFO, t);
    }

    @Override
    public void onDigestCallNeeded(Retrofit retrofit){
        mCall = retrofit.create(CTVApi.class).getPlaybackInfo(mUrl);
        mCall.enqueue(this);
    }

    @Override
    public void onDigestCompleted(Object obj) {
        if (mListener == null)
            return;

        CTVResponse<Object> ctvResponse = new CTVResponse<>(CTVResponseType.PLAYBACK_INFO, obj, getExtra());
        mListener.onSuccess(ctvResponse);
    }
}
