/**
 * Stand-in for the AWS IoT SDK (MQTT and device shadow), a service that cannot be had here: receives the messages of a subscribed topic.
 */
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttNewMessageCallback {
    void onMessageArrived(String topic, byte[] data);
}
