/**
 * Stand-in for the AWS IoT SDK (MQTT and device shadow), a service that cannot be had here: names the thing whose shadow is read.
 */
package com.amazonaws.services.iotdata.model;

public class GetThingShadowRequest {
    private String mThingName;

    public GetThingShadowRequest withThingName(String thingName) {
        mThingName = thingName;
        return this;
    }

    public String getThingName() {
        return mThingName;
    }
}
