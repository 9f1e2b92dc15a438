/**
 * Stand-in for the AWS IoT SDK (MQTT and device shadow), a service that cannot be had here: connection state changes of the client.
 */
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttClientStatusCallback {

    /**
     * Lacks the SDK's Reconnecting status.
     */
    enum AWSIotMqttClientStatus {
        Connecting,
        Connected,
        ConnectionLost
    }

    void onStatusChanged(AWSIotMqttClientStatus status, Throwable throwable);
}
