// Stand-in for Android-BLE's Ble (cn.com.heaton.blelibrary), which is not served. It follows the
// Android Bluetooth adapter's on/off state and reaches the BLE device stand-ins
// (com.solnera.devicesim.ble) by address; callbacks arrive on the main thread. Options it has no use
// for (logging, exceptions, auto-connect, connection limit, default UUIDs) are accepted and ignored.
package cn.com.heaton.blelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;

import com.solnera.devicesim.ble.BlePowerStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Ble<T extends BleDevice> {

    private static final Ble<BleDevice> INSTANCE = new Ble<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object locker = new Object();
    private Options options = new Options();
    private BleStatusCallback statusCallback;
    private BleScanCallback<T> scanCallback;
    private final Map<String, T> scanned = new HashMap<>();
    private final Map<String, Connection> links = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) INSTANCE;
    }

    public static Options options() {
        return new Options();
    }

    public Object getLocker() {
        return locker;
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Stands for the system's "turn Bluetooth on?" request, which the user accepts. */
    public void turnOnBlueTooth(Activity activity) {
        turnOnBlueToothNo();
    }

    public boolean turnOnBlueToothNo() {
        return switchBluetooth(true);
    }

    public boolean turnOffBlueTooth() {
        return switchBluetooth(false);
    }

    private boolean switchBluetooth(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || adapter.isEnabled() == on || !(on ? adapter.enable() : adapter.disable())) {
            return false;
        }
        if (!on) {
            stopScan();
            disconnectAll();
        }
        if (statusCallback != null) {
            BleStatusCallback callback = statusCallback;
            main.post(() -> callback.onBluetoothStatusChanged(on));
        }
        return true;
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        statusCallback = callback;
    }

    public boolean isScanning() {
        return scanCallback != null;
    }

    /** Reports every advertising station once a second until stopScan or the scan period ends. */
    public void startScan(BleScanCallback<T> callback) {
        if (isScanning()) {
            return;
        }
        if (!isBleEnable()) {
            callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        scanCallback = callback;
        scanned.clear();
        callback.onStart();
        main.post(scanTick);
        main.postDelayed(scanEnd, options.scanPeriod);
    }

    private final Runnable scanEnd = this::stopScan;

    private final Runnable scanTick = new Runnable() {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            for (BlePowerStation station : BlePowerStation.advertising()) {
                T device = scanned.get(station.getAddress());
                if (scanCallback == null || device != null && options.ignoreRepeat) {
                    continue;
                }
                if (device == null) {
                    device = options.factory != null ? (T) options.factory.create(station.getAddress(), station.getName())
                            : (T) new BleDevice(station.getName(), station.getAddress());
                    scanned.put(station.getAddress(), device);
                }
                scanCallback.onLeScan(device, station.getRssi(), station.advertisement());
            }
            if (scanCallback != null) {
                main.postDelayed(this, 1000);
            }
        }
    };

    public void stopScan() {
        if (!isScanning()) {
            return;
        }
        main.removeCallbacks(scanTick);
        main.removeCallbacks(scanEnd);
        BleScanCallback<T> callback = scanCallback;
        scanCallback = null;
        callback.onStop();
    }

    /** Tries at once, then after each connect timeout while retries are left; then fails. */
    public void connect(T device, BleConnectCallback<T> callback) {
        Connection old = links.get(device.getBleAddress());
        if (old != null && old.station == null) {
            main.removeCallbacks(old);
        }
        Connection link = new Connection(device, callback);
        links.put(device.getBleAddress(), link);
        device.setConnectionState(BluetoothProfile.STATE_CONNECTING);
        callback.onConnectionChanged(device);
        main.post(link);
    }

    public void cancelConnecting(T device) {
        Connection link = links.get(device.getBleAddress());
        if (link == null || link.station != null) {
            return;
        }
        main.removeCallbacks(link);
        links.remove(device.getBleAddress());
        device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        link.callback.onConnectCancel(device);
    }

    public void disconnect(T device) {
        Connection link = links.remove(device.getBleAddress());
        if (link == null) {
            return;
        }
        if (link.station != null) {
            link.station.disconnect();
        } else {
            main.removeCallbacks(link);
        }
        link.device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        link.callback.onConnectionChanged(link.device);
    }

    public void disconnectAll() {
        for (Connection link : new ArrayList<>(links.values())) {
            disconnect(link.device);
        }
    }

    /**
     * This always reports the requested MTU with GATT_SUCCESS once connected. On Android, the MTU
     * agreed through BluetoothGatt.requestMtu comes from the peripheral, and can be smaller or
     * fail.
     */
    public boolean setMTU(String address, int mtu, BleMtuCallback<T> callback) {
        Connection link = links.get(address);
        if (link == null || link.station == null) {
            return false;
        }
        main.post(() -> callback.onMtuChanged(link.device, mtu, BluetoothGatt.GATT_SUCCESS));
        return true;
    }

    public void enableNotifyByUuid(T device, boolean enable, UUID serviceUUID, UUID characteristicUUID, BleNotifyCallback<T> callback) {
        Connection link = links.get(device.getBleAddress());
        main.post(() -> {
            if (link == null || link.station == null) {
                callback.onNotifyFailed(device, BluetoothGatt.GATT_FAILURE);
                return;
            }
            link.notifyCallback = callback;
            if (!link.station.setNotify(serviceUUID, characteristicUUID, enable)) {
                callback.onNotifyFailed(device, BluetoothGatt.GATT_FAILURE);
            } else if (enable) {
                callback.onNotifySuccess(device);
            } else {
                callback.onNotifyCanceled(device);
            }
        });
    }

    /** The station takes the bytes at once; its answers come later as notifications. */
    public boolean writeByUuid(T device, byte[] data, UUID serviceUUID, UUID characteristicUUID, BleWriteCallback<T> callback) {
        Connection link = links.get(device.getBleAddress());
        boolean written = link != null && link.station != null && link.station.write(serviceUUID, characteristicUUID, data);
        main.post(() -> {
            if (written) {
                callback.onWriteSuccess(device, characteristic(characteristicUUID, data));
            } else {
                callback.onWriteFailed(device, BluetoothGatt.GATT_FAILURE);
            }
        });
        return written;
    }

    @SuppressWarnings("deprecation")
    private static BluetoothGattCharacteristic characteristic(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.setValue(value);
        return characteristic;
    }

    /** One connection, from the first attempt until either side hangs up. */
    private final class Connection implements BlePowerStation.Link, Runnable {
        final T device;
        final BleConnectCallback<T> callback;
        BlePowerStation station;
        BleNotifyCallback<T> notifyCallback;
        int attempts;

        Connection(T device, BleConnectCallback<T> callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void run() {
            BlePowerStation found = BlePowerStation.find(device.getBleAddress());
            if (isBleEnable() && found != null && found.connect(this)) {
                station = found;
                device.setConnectionState(BluetoothProfile.STATE_CONNECTED);
                callback.onConnectionChanged(device);
                callback.onReady(device);
            } else if (attempts++ < options.connectFailedRetryCount) {
                main.postDelayed(this, options.connectTimeout);
            } else {
                links.remove(device.getBleAddress());
                device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                callback.onConnectionChanged(device);
                callback.onConnectFailed(device, BluetoothGatt.GATT_FAILURE);
            }
        }

        @Override
        public void onNotify(UUID characteristic, byte[] value) {
            main.post(() -> {
                if (notifyCallback != null) {
                    notifyCallback.onChanged(device, characteristic(characteristic, value));
                }
            });
        }

        @Override
        public void onDisconnected() {
            links.remove(device.getBleAddress(), this);
            device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            main.post(() -> callback.onConnectionChanged(device));
        }
    }

    public static class Options {
        long scanPeriod = 10000L;
        long connectTimeout = 10000L;
        int connectFailedRetryCount;
        boolean ignoreRepeat;
        BleFactory<?> factory;

        public Options setLogBleEnable(boolean enable) {
            return this;
        }

        public Options setThrowBleException(boolean enable) {
            return this;
        }

        public Options setLogTAG(String tag) {
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            this.ignoreRepeat = ignoreRepeat;
            return this;
        }

        public Options setConnectFailedRetryCount(int count) {
            connectFailedRetryCount = count;
            return this;
        }

        public Options setConnectTimeout(long millis) {
            connectTimeout = millis;
            return this;
        }

        public Options setScanPeriod(long millis) {
            scanPeriod = millis;
            return this;
        }

        public Options setMaxConnectNum(int count) {
            return this;
        }

        public Options setUuidService(UUID uuid) {
            return this;
        }

        public Options setUuidWriteCha(UUID uuid) {
            return this;
        }

        public Options setUuidReadCha(UUID uuid) {
            return this;
        }

        public Options setUuidNotifyCha(UUID uuid) {
            return this;
        }

        public Options setFactory(BleFactory<?> factory) {
            this.factory = factory;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context) {
            INSTANCE.options = this;
            return getInstance();
        }
    }
}
