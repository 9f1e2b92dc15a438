/*
 * Wraps the id of the device to be removed.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

public class CTVRemoveDeviceRequestBody {

    private String deviceId;

    public CTVRemoveDeviceRequestBody(String deviceId) {
        this.deviceId = deviceId;
    }
}
