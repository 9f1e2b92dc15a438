package com.amazonaws.mobileconnectors.iot;

/**
 * Stand-in for the AWS IoT SDK (MQTT and device shadow), a service that cannot be had here: receives the messages of a subscribed topic.
 */
public interface AWSIotMqttNewMessageCallback {
    void onMessageArrived(String topic, byte[] data);
}
