// Stand-in for Android-BLE's UuidUtils (cn.com.heaton.blelibrary), which is not served.
package cn.com.heaton.blelibrary.ble.utils;

public class UuidUtils {

    /** Expands a 16-bit id such as "A002" on the Bluetooth base UUID. */
    public static String uuid16To128(String uuid16) {
        return "0000" + uuid16 + "-0000-1000-8000-00805f9b34fb";
    }
}
