/*
 * Handles a broadcast that triggers sending the collected events. It starts a
 * CTVSendEventsCollectionController with the app version, registers itself as the response
 * listener, and then schedules the next send using the interval from KCustomConfigManager.
 * Scheduling happens right after start, without waiting for the response, so the chain of sends
 * continues whether a send succeeds or fails; results are only logged.
 */
package com.zenbezo.cellcomtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.services.EventsCollectionScheduler;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVSendEventsCollectionController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class EventCollectionReceiver extends BroadcastReceiver implements ICTVResponse {

    /**
     * Intent extra that must be true for onReceive to act; broadcasts without it are ignored.
     */
    public static final String KEY_SEND_COLLECTION_EVENT = "KEY_SEND_COLLECTION_EVENT";

    private static final String TAG = EventCollectionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getBooleanExtra(KEY_SEND_COLLECTION_EVENT, false)) {

            CTVLogUtils.d(TAG, "Event collection has sent");

            CTVSendEventsCollectionController controller = new CTVSendEventsCollectionController(App.getAppversion());
            controller.setListener(this);
            controller.start();

            // After sending event collection, schedule the next one.
            EventsCollectionScheduler.getInstance().scheduleEventCollection(KCustomConfigManager.getInstance().getCollectionEventsIntervalMs());
        }
    }

    @Override
    public void onSuccess(CTVResponse response) {

        // Only EVENTS_COLLECTION responses are logged; other response types pass through the
        // switch with no action.
        switch (response.getResponseType()) {

            case EVENTS_COLLECTION:
                CTVLogUtils.d(TAG, "Send event collection successfully!");
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseErrorType, Throwable error) {
        switch (responseErrorType){
            case EVENTS_COLLECTION:
                CTVLogUtils.d(TAG, "Send event collection failed!");
                break;
        }
    }
}
