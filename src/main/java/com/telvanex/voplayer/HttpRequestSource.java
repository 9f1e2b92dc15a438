/*
 * Rebuilds a VOUtils.RequestResponse from the JSON payload and runs it through
 * VOFragmentationManager's codec parser.
 */
package com.telvanex.voplayer;

import android.content.Context;

import com.telvanex.common.VOUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Codec detection without the network: the offline payload that the application handed in
 * (FaasOfflineMode) is the detection server's reply to this device's request,
 * {"Payload-Hash": "<hash>", "data": "<reply body>"}. As online, the hash must match this device's
 * request path (system info and SDK signature) and the body.
 */
final class HttpRequestSource {

    private HttpRequestSource() {
    }

    static int getOfflineCodecException(Context context, VOSystemInfo info, String sdkSignature, String payload) {
        try {
            JSONObject reply = new JSONObject(payload);
            VOUtils.RequestResponse response = new VOUtils.RequestResponse();
            // The hash becomes the only, single-valued Payload-Hash header, in the same form a
            // live reply would carry it.
            response.headers = Collections.singletonMap("Payload-Hash", Collections.singletonList(reply.getString("Payload-Hash")));
            response.data = reply.getString("data").getBytes(StandardCharsets.UTF_8);
            // The hash is checked against "v1.5/" followed by this device's request path.
            return VOFragmentationManager.parseCodecException("v1.5/" + VOFragmentationManager.codecRequestPath(info, sdkSignature), response);
        } catch (JSONException e) {
            // Unparsable JSON, or a missing Payload-Hash or data key, returns -1.
            return -1;
        }
    }
}
