/*
 * Runs as a single worker: the network call and any failure stay on this thread, and only the
 * finished text, or null, crosses to the main thread through the handler, where the event bus is
 * used.
 */
package com.zenbezo.cellcomtv.threads;

import android.content.Context;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the terms of use from the EULA address the back end gave at device registration and
 * posts the text on the main thread as a KALTURA_TOC_TEXT_IS_READY event; a failed download posts
 * the event with no text.
 */
public class CTVTocFromUrlThread extends Thread {

    private static final String TAG = "CTVTocFromUrlThread";

    public CTVTocFromUrlThread(Context context) {
        super(TAG);
    }

    @Override
    public void run() {
        String text = null;
        try {
            // An empty or missing address skips the request, so the event then goes out with null
            // text.
            String url = KalturaSessionManager.getInstance().getEulaUrl();
            if (!TextUtils.isEmpty(url)) {
                // try-with-resources closes the response; a non-success status leaves text null
                // rather than using the error body.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        text = response.body().string();
                    }
                }
            }
        } catch (Exception e) {
            CTVLogUtils.e(TAG, "terms of use not loaded: " + e.getMessage());
        }
        // Copied into a final local because the runnable below captures it.
        final String tocText = text;
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The event is sent only if someone listens at the moment the post runs; otherwise
                // the text is discarded, not kept for later.
                if (EventsBus.getInstance().hasListeners(EventType.KALTURA_TOC_TEXT_IS_READY)) {
                    EventsBus.getInstance().notifyEvent(EventType.KALTURA_TOC_TEXT_IS_READY, tocText);
                }
            }
        });
    }
}
