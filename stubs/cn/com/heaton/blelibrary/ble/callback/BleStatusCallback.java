// Stand-in for Android-BLE's Bluetooth on/off callback (cn.com.heaton.blelibrary), which is not served.
package cn.com.heaton.blelibrary.ble.callback;

public interface BleStatusCallback {

    void onBluetoothStatusChanged(boolean isOn);
}
