/**
 * Stand-in for the AWS IoT SDK (MQTT and device shadow), a service that cannot be had here: the shadow document read.
 */
package com.amazonaws.services.iotdata.model;

import java.nio.ByteBuffer;

public class GetThingShadowResult {
    private final ByteBuffer mPayload;

    /**
     * The SDK's result class is built empty and filled through setPayload.
     */
    public GetThingShadowResult(ByteBuffer payload) {
        mPayload = payload;
    }

    public ByteBuffer getPayload() {
        return mPayload;
    }
}
