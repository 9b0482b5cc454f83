/*
 * Holds one message for MqttManager.publish: the topic, the text sent as UTF-8, the QoS level and
 * the retained flag, set through chained setters and read directly by MqttManager.
 */
package com.solnera.rxmqtt;

public class PublishCommand {
    String message;
    int qos;
    String topic;
    boolean retained;

    public PublishCommand setMessage(String message) {
        this.message = message;
        return this;
    }

    public PublishCommand setQos(int qos) {
        this.qos = qos;
        return this;
    }

    public PublishCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public PublishCommand setRetained(boolean retained) {
        this.retained = retained;
        return this;
    }
}
