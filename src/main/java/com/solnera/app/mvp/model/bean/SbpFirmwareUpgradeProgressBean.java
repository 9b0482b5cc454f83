/*
 * Holds a firmware upgrade progress value as an int, exposed only through its getter.
 */
package com.solnera.app.mvp.model.bean;

public class SbpFirmwareUpgradeProgressBean {
    private int progress;

    public int getProgress() {
        return progress;
    }
}
