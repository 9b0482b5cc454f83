/*
 * Holds one process-wide boolean behind a lazily created singleton; reset has the same effect as
 * setFlag(false).
 */
package com.solnera.app.device;

public class FlagSingleton {

    /**
     * Volatile, so the double-checked locking in getInstance hands out a fully built instance.
     */
    private static volatile FlagSingleton instance;

    private boolean flag;

    public static FlagSingleton getInstance() {
        if (instance == null) {
            synchronized (FlagSingleton.class) {
                if (instance == null) {
                    instance = new FlagSingleton();
                }
            }
        }
        return instance;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void reset() {
        flag = false;
    }
}
