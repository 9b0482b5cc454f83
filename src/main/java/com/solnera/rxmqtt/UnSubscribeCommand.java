/*
 * Topic for MqttManager.unSubscribe, set through a chained setter.
 */
package com.solnera.rxmqtt;

public class UnSubscribeCommand {
    String topic;

    public UnSubscribeCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }
}
