// Stand-in for Android-BLE's MTU callback (cn.com.heaton.blelibrary), which is not served.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleMtuCallback<T> {

    public void onMtuChanged(T device, int mtu, int status) {
    }
}
