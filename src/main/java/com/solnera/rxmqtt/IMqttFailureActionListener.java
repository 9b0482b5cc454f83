/*
 * Callback for a failed MQTT action, given Paho's token and the cause.
 */
package com.solnera.rxmqtt;

import org.eclipse.paho.client.mqttv3.IMqttToken;

public interface IMqttFailureActionListener {
    void onFailure(IMqttToken token, Throwable throwable);
}
