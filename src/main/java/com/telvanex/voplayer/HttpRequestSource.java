package com.telvanex.voplayer;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Codec detection without the network: reads the codec exception from the offline payload that
 * the application handed in (FaasOfflineMode), in the same JSON form the detection server answers.
 */
final class HttpRequestSource {

    private HttpRequestSource() {
    }

    static int getOfflineCodecException(Context context, VOSystemInfo info, String sdkSignature, String payload) {
        try {
            return new JSONObject(payload).getInt("codecException");
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }
}
