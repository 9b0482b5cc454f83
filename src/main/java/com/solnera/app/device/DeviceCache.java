/*
 * Holds one shared record of a device's message id, device id, connection flag, retry count and
 * numeric id, reached through a lazily created singleton. Fields are plain and unsynchronized, so
 * values written on one thread carry no visibility guarantee for another.
 */
package com.solnera.app.device;

public class DeviceCache {
    private static volatile DeviceCache mInstance;
    private String messageId;
    private String deviceId;
    private boolean isConnected;
    private int retryCount;
    private int id;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static DeviceCache getInstance() {
        if (mInstance == null) {
            synchronized (DeviceCache.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCache();
                }
            }
        }
        return mInstance;
    }

    public int getRetryCount(){
        return this.retryCount;
    }

    public void setRetryCount(int count){
        this.retryCount = count;
    }
    public String getMessageId(){
        // An unset or null message id comes back as an empty string, as does the device id below.
        return this.messageId == null ? "" : this.messageId;
    }
    public void setMessageId(String  value){
        this.messageId = value;
    }
    public String getDeviceId(){
        return this.deviceId == null ? "" : this.deviceId;
    }
    public void setDeviceId(String  value){
        this.deviceId = value;
    }
    public int getId(){
        return id;
    }
    public void setId(int id){
        this.id = id;
    }
    public boolean isConnected(){
        return isConnected;
    }
    public void setConnected(boolean state){
        isConnected = state;
    }

}
