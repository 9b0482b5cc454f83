// Stand-in for Android-BLE's BleDevice (cn.com.heaton.blelibrary), which is not served.
package cn.com.heaton.blelibrary.ble.model;

import android.bluetooth.BluetoothProfile;

/** A remote device by name and address, with the link state Ble keeps for it. */
public class BleDevice {

    private String bleName;
    private String bleAddress;
    /** Live link state: a copy made through JSON starts disconnected. */
    private transient int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    public BleDevice(String bleName, String bleAddress) {
        this.bleName = bleName;
        this.bleAddress = bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public void setConnectionState(int state) {
        connectionState = state;
    }

    public boolean isConnected() {
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == BluetoothProfile.STATE_CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == BluetoothProfile.STATE_DISCONNECTED;
    }

    @Override
    public String toString() {
        return "BleDevice{" + bleName + ", " + bleAddress + "}";
    }
}
