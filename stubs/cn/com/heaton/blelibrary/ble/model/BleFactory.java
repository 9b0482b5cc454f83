// Stand-in for Android-BLE's BleFactory (cn.com.heaton.blelibrary), which is not served.
package cn.com.heaton.blelibrary.ble.model;

/** Builds the device objects Ble hands to its callbacks. */
public abstract class BleFactory<T extends BleDevice> {

    public abstract T create(String address, String name);
}
