// Stand-in for Android-BLE's scan callback (cn.com.heaton.blelibrary), which is not served.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {

    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {
    }

    public void onStop() {
    }

    public void onScanFailed(int errorCode) {
    }
}
