/*
 * Probes connectivity with a short request to the check-connection URL and tells its listener
 * whether the network is up: onSuccess for a body that reports a connection, onError otherwise.
 * AbsCTVController starts it after a failed call. The internet check is skipped here so that a
 * failure of this probe cannot start another probe, and any CHECK_CONNECTION_CONTROLLER event on
 * the bus cancels it.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.responses.CTVCheckConnectionResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import retrofit2.Response;

public class CTVCheckConnectionController extends AbsCTVController<CTVCheckConnectionResponse> implements EventObserver {

    private static final String TAG = "CTVCheckConnectionContr";
    /**
     * True from start until a response, a failure or cancel.
     */
    private boolean mInProgress = false;

    public CTVCheckConnectionController() {
        setSkipInternetCheck();
        // Any CHECK_CONNECTION_CONTROLLER event cancels this instance. The registration is removed
        // in onResponse and onFailure.
        EventsBus.getInstance().registerEvent(EventType.CHECK_CONNECTION_CONTROLLER, this);
    }

    @Override
    public void start() {
        // This changes the shared timeout for every controller. The rebuild must be forced because
        // mTimeout already holds 4000 when resetRetrofit compares it.
        mTimeout = 4000;
        resetRetrofit(mTimeout, true);
        CTVLogUtils.e(TAG, "start");
        mInProgress = true;
        mCall = buildRetrofit().create(CTVApi.class).checkConnection(CTVKalturaUrlFactory.getCheckConnectionUrl());
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(final Response<CTVCheckConnectionResponse> response) {
        mInProgress = false;
        EventsBus.getInstance().unregisterEvent(EventType.CHECK_CONNECTION_CONTROLLER, this);
        if (mListener != null) {
            if (response.isSuccessful()) {
                final CTVCheckConnectionResponse body = response.body();
                // Only a 2xx response whose body is present and reports a connection counts as
                // online.
                if (body != null && body.isConnected())
                {
                    final CTVResponse ctvResponse = new CTVResponse<>(CTVResponseType.CHECK_CONNECTION, body, getExtra());
                    CTVLogUtils.d(TAG, "Internet is ON");
                    mListener.onSuccess(ctvResponse);
                }
                else
                {
                    String error = "body.isConnected false";
                    CTVLogUtils.d(TAG, error +" Internet is OFF");
                    mListener.onError(CTVResponseType.CHECK_CONNECTION, new Exception(error));
                }
            } else {
                CTVLogUtils.d(TAG, "isSuccessful false Internet is OFF");
                mListener.onError(CTVResponseType.CHECK_CONNECTION, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        CTVLogUtils.d(TAG, "onFailure Internet is OFF");
        mInProgress = false;
        if (mListener != null) {

            mListener.onError(CTVResponseType.CHECK_CONNECTION, t);
        }

        // The failure is broadcast only when something listens for it.
        if (EventsBus.getInstance().hasListeners(EventType.CHECK_CONNECTION_CONTROLLER_FAILED))
            EventsBus.getInstance().notifyEvent(EventType.CHECK_CONNECTION_CONTROLLER_FAILED);

        EventsBus.getInstance().unregisterEvent(EventType.CHECK_CONNECTION_CONTROLLER, this);
    }

    @Override
    public void executeRetry(Object response) {
        // Unlike the base version, this does not switch to the retry timeout, since start sets its
        // own. With retry off, the listener gets a generic error instead.
        if(mUsingRetry) {
            start();
        } else {
            if (mListener != null)
                mListener.onError(CTVResponseType.CHECK_CONNECTION, new Throwable());
        }
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public void setInProgress(boolean b) {
        mInProgress = b;
    }

    @Override
    public void onEvent(EventType event, Object data) {
        if (event == EventType.CHECK_CONNECTION_CONTROLLER) {
            cancel();
        }
    }

    @Override
    public void cancel() {
        setInProgress(false);
        super.cancel();
    }
}
