/*
 * Requests events-collection data from the endpoint given by CTVKalturaUrlFactory and identifies
 * the device through query parameters. Device type, OS release, unique ID, instance and uptime are
 * captured when the controller is constructed. getUrl() assembles the query only when start()
 * runs, so a call to setAppVersion() made before start() still takes effect. A successful body is
 * logged and then passed to the listener as an EVENTS_COLLECTION response.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import android.os.Build;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import retrofit2.Response;

public class CTVSendEventsCollectionController extends AbsCTVController<String> {

    private static final String TAG = "CTVSendEventsCollection";

    private String mAppVersion;
    private String mDeviceType = "android_tv";
    private String mDeviceSoftware = Build.VERSION.RELEASE;
    private String mDeviceUniqueID = KDataUtils.getDeviceUniqueId();
    private String mInstance;
    private String mUptime;

    public CTVSendEventsCollectionController(String appVersion) {

        setAppVersion(appVersion);
        mInstance = "prod";
        // Uptime is sampled here, at construction, not at the moment the request is sent.
        mUptime = KDataUtils.getDeviceUptime();
    }

    @Override
    public void start() {

        mCall = buildRetrofit().create(CTVApi.class).getEventsCollection(getUrl());
        mCall.enqueue(this);
    }

    private String getUrl(){

        String url = CTVKalturaUrlFactory.getEventsCollectionUrl();

        // With appVersion "2.1" the tail reads
        // ?deviceType=android_tv&deviceSoftware=<release>&deviceUniqueID=<id>&appVersion=2.1&instance=prod&uptime=<uptime>.
        // Values are concatenated as they are, with no URL encoding.
        String tail = "?deviceType=" + mDeviceType
                + "&deviceSoftware=" + mDeviceSoftware
                + "&deviceUniqueID=" + mDeviceUniqueID
                + "&appVersion=" + mAppVersion
                + "&instance=" + mInstance
                + "&uptime=" + mUptime;

        return url + tail;

    }

    @Override
    public void onResponse(Response<String> response) {

        if (response.isSuccessful()) {
            CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.EVENTS_COLLECTION, response.body(), getExtra());
            // Logging happens before the listener check, so the body is logged even when no
            // listener is registered.
            CTVLogUtils.d(TAG, ctvResponse.getResponse().toString());
            if (mListener != null) {
                mListener.onSuccess(ctvResponse);
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.EVENTS_COLLECTION, e);
        }
    }

    /**
     * Set App Version in the WEB request.
     *
     * @param mAppVersion - version name
     */
    public void setAppVersion(String mAppVersion) {
        // The version passes through KDataUtils.removeSpace before it is stored, because it goes
        // straight into the query string.
        this.mAppVersion = KDataUtils.removeSpace( mAppVersion );
    }
}
