/*
 * Callback run when a message cannot be sent because the connection is down.
 */
package com.solnera.common.socket;

public interface SendFailListener {
    void onSendFail();
}
