/*
 * Topic and QoS for MqttManager.subscribe, set through chained setters.
 */
package com.solnera.rxmqtt;

public class SubscribeCommand {
    int qos;
    String topic;

    public SubscribeCommand setQos(int qos) {
        this.qos = qos;
        return this;
    }

    public SubscribeCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }
}
