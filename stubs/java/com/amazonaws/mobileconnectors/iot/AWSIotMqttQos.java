/**
 * Stand-in for the AWS IoT SDK (MQTT and device shadow), a service that cannot be had here: delivery guarantee asked for a subscription (the stand-in delivers each message once).
 */
package com.amazonaws.mobileconnectors.iot;

public enum AWSIotMqttQos {
    QOS0,
    QOS1
}
