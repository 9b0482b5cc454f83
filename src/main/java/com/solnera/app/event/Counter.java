/*
 * Holds one mutable int count, zero until setCount is called.
 */
package com.solnera.app.event;

public class Counter {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
