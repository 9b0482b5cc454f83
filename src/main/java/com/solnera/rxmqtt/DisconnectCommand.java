package com.solnera.rxmqtt;

public class DisconnectCommand {
    int quiesceTimeout;

    /** Seconds given to work in flight before the connection closes. */
    public DisconnectCommand setQuiesceTimeout(int quiesceTimeout) {
        this.quiesceTimeout = quiesceTimeout;
        return this;
    }
}
