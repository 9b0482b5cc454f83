/*
 * Callback for a completed MQTT action, given Paho's token for it.
 */
package com.solnera.rxmqtt;

import org.eclipse.paho.client.mqttv3.IMqttToken;

public interface IMqttSuccessActionListener {
    void onSuccess(IMqttToken token);
}
