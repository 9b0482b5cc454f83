/*
 * Pairs a boolean flag with a message string, both fixed when the object is constructed.
 */
package com.solnera.app.event;

public class OperationResult {
    private final boolean flag;
    private final String message;

    public OperationResult(boolean flag, String message) {
        this.flag = flag;
        this.message = message;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
