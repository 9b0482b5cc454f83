/*
 * Manages Bluetooth LE work for "Zen" devices: scanning, connecting, exchanging JSON messages and
 * matching scanned devices against a cached product list. `onLeScan` decodes each new
 * advertisement into a `BleRssiDevice` and hands the shared device list to whichever
 * `ScanListener` was installed by `startScan`. One of the
 * `connectAndSend`/`connectAndQueue`/`connectWithPending`/`connectAndSendTwo` methods stores a
 * pending message and connects. On ready the code sets the MTU and enables notifications, and the
 * device's BLESPP message triggers the reply and dispatch of that pending message. The global scan
 * path loads products (cache first, then network), scans, and pops up unbound devices in
 * network-configuration mode whose codes match a product.
 */
package com.solnera.app.ble;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.utils.UuidUtils;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.R;
import com.solnera.app.app.App;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.bean.ProductBean;
import com.solnera.app.mvp.model.bean.ProductListBean;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.widget.SearchBlePopup;
import com.solnera.common.util.ConvertUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.StringUtils;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.http.CallTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Ble 蓝牙设备管理类
 */
public class BleManager {

    /**
     * Volatile so the double-checked locking in `getInstance` publishes a fully built instance to
     * other threads.
     */
    private static volatile BleManager instance;

    /** 设备名称前缀 */
    private final String namePrefix = "Zen";

    /** 接收数据中的 json key */
    private final String methodKey = "method";
    /**
     * `handleNotify` uses these keys to read the reply of a Token message and the device id of a
     * BLEReady message.
     */
    private final String resultKey = "result";
    private final String deviceIdKey = "deviceId";

    /**
     * Only one callback is held at a time; each connect method replaces it, so only the most
     * recent caller receives connection and message events. `bleConnectCallback` calls it on every
     * state change, so it must be set before any connection starts.
     */
    private BleCallbackAdapter callback;

    /**
     * Messages waiting for the device's BLESPP handshake. `resetPending` clears all of them at the
     * start of each connect method, which then fills only one slot (B plus the token for
     * `connectAndSendTwo`), so `dispatchPending` and `onTimeout` can tell from which slot is
     * non-empty which flow is running.
     */
    private String pendingMessageA, pendingMessageB, pendingTokenMessage, pendingMessageD, pendingMessageE;
    /**
     * While true, matched devices are not shown in the popup; `reset` sets it and each new product
     * scan clears it.
     */
    private boolean globalScanPaused = false;
    /**
     * Set once the device has answered (WiFi.set, Token, BLEReady) or once message E is sent;
     * `onTimeout` then does nothing. `armTimeout` clears it.
     */
    private boolean deviceReady = false;

    /**
     * Devices found in the current scan, one per address; cleared only when a new scan actually
     * starts, and guarded by the library's locker in `onLeScan`.
     */
    private final List<BleRssiDevice> scannedDevices = new ArrayList<>();
    /**
     * Listener of the scan that is running; `startScan` replaces it only when no scan is in
     * progress.
     */
    private ScanListener scanCallback;
    /**
     * Popup shared by all matches of one global scan, so later matches are added to it instead of
     * opening another.
     */
    private SearchBlePopup searchPopup;

    // 网络请求统一管理
    private final CallTracker requestManager = new CallTracker();

    public BleManager() {}

    /**
     * Lazily creates the shared instance under a class lock, checking null both outside and inside
     * the lock so only the first caller creates it.
     */
    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Configures the BLE library once: no auto-connect, 5 connect retries, a 10 s connect
        // timeout, a 30 s scan period, up to 7 connections. It also sets service A002, write C304
        // and read/notify C305 as 16-bit UUIDs expanded to 128-bit. These same UUIDs are passed
        // explicitly again in `writeMessage` and `subscribeNotify`.
        cn.com.heaton.blelibrary.ble.Ble.options()
                .setLogBleEnable(false)
                .setThrowBleException(true)
                .setLogTAG("SolneraBLE")
                .setAutoConnect(false)
                .setIgnoreRepeat(false)
                .setConnectFailedRetryCount(5)
                .setConnectTimeout(10000L)
                .setScanPeriod(30000L)
                .setMaxConnectNum(7)
                // 设置 serviceUUID
                .setUuidService(UUID.fromString(UuidUtils.uuid16To128("A002")))
                // 设置 writeUUID
                .setUuidWriteCha(UUID.fromString(UuidUtils.uuid16To128("C304")))
                .setUuidReadCha(UUID.fromString(UuidUtils.uuid16To128("C305")))
                // 设置 notifyUUID
                .setUuidNotifyCha(UUID.fromString(UuidUtils.uuid16To128("C305")))
                //设置BleDevice的子类
                .setFactory(new cn.com.heaton.blelibrary.ble.model.BleFactory() {
                    // The library builds its devices through this factory, so the scan listener
                    // receives BleRssiDevice instances.
                    // The library passes the address first; the names were swapped, so every
                    // device was named by its MAC and failed the "Zen" filter.
                    @Override
                    public BleDevice create(String mac, String name) {
                        return createDevice(name, mac);
                    }

                    // Builds the device with the name first and the address second, matching the
                    // `BleRssiDevice` constructor's order.
                    public BleRssiDevice createDevice(String name, String mac) {
                        return new BleRssiDevice(name, mac);
                    }
                })
                .create(context);
    }

    /**
     * Decodes advertisements into device fields and keeps the scan list; it also routes scan
     * start, stop and failure to the current `ScanListener`.
     */
    private BleScanCallback<BleRssiDevice> scanListener = new BleScanCallback<BleRssiDevice>() {
        @Override
        public void onLeScan(BleRssiDevice bleDevice, int rssi, byte[] scanRecord) {
            // Holds the library's locker so the list check and add are not interleaved with other
            // library work on the same lock.
            synchronized (cn.com.heaton.blelibrary.ble.Ble.getInstance().getLocker()) {
                // 过滤相同设备 -> rssi 与 update time 变化时，更新
                for (int i = 0; i < scannedDevices.size(); i++) {
                    BleRssiDevice deviceTemp = scannedDevices.get(i);
                    if (TextUtils.equals(deviceTemp.getBleAddress(), bleDevice.getBleAddress())) {
                        // For an already listed address, the RSSI is updated at most once per
                        // second and only when it changed, e.g. a reading 800 ms after the last
                        // update is dropped.
                        if (deviceTemp.getRssi() != rssi && System.currentTimeMillis() - deviceTemp.getRssiUpdateTime() > 1000) {
                            deviceTemp.setRssiUpdateTime(System.currentTimeMillis());
                            deviceTemp.setRssi(rssi);
                        }
                        // Known devices stop here, so `onDeviceFound` fires only once per address
                        // per scan.
                        return;
                    }
                }

                // 过滤非Zen设备
                String bleName = bleDevice.getBleName();
                // Devices with no name or without "Zen" anywhere in the name are never added, so
                // they are re-checked on each advertisement.
                if (TextUtils.isEmpty(bleName) || !bleName.contains(namePrefix)) {
                    return;
                }

                // 获取 SN
                String manufacturerDataStr = parseManufacturerData(scanRecord);
                if (TextUtils.isEmpty(manufacturerDataStr)) {
                    return;
                }
                // The serial number comes from the first 30 hex characters (15 bytes) of the
                // manufacturer data; `safeSubstring` is used so short data does not throw.
                String sn = ConvertUtils.roundTripString(StringUtils.safeSubstring(manufacturerDataStr, 0, 30));

                // 配网模式
                String convert = ConvertUtils.stringToBinary(StringUtils.safeSubstring(manufacturerDataStr, 30, 32));
                // Hex characters 30–32 are converted to binary text and left-padded to 8 digits,
                // and the digit at index 3 is read. For example, binary "10000" pads to
                // "00010000", whose index 3 is "1", meaning configuration mode.
                convert = StringUtils.leftPadZeros(convert, 8);
                convert = StringUtils.safeSubstring(convert, 3, 4);
                boolean isConfigNetMode = "1".equals(convert);

                // 获取设备相关码
                String shortCode = ConvertUtils.roundTripString(StringUtils.safeSubstring(manufacturerDataStr, 0, 2));
                shortCode += ConvertUtils.roundTripString(StringUtils.safeSubstring(manufacturerDataStr, 4, 6));
                // The code is built from hex characters 0–2 and 4–6; the two pairs "45" and "y4"
                // are then mapped to "V6" and "D6", and any other value is kept as built.
                if ("45".equals(shortCode)) {
                    shortCode = "V6";
                } else if ("y4".equals(shortCode)) {
                    shortCode = "D6";
                }

                // 系列码
                String shortCode_2 = StringUtils.safeSubstring(bleName, 3, 5);

                // Fields are filled before the device is listed, because the listener and the
                // product matcher read sn, mode and codes from it.
                bleDevice.setScanRecord(cn.com.heaton.blelibrary.ble.model.ScanRecord.parseFromBytes(scanRecord));
                bleDevice.setRssi(rssi);
                bleDevice.setSn(sn);
                bleDevice.setSelect(false);
                bleDevice.setConfigNetMode(isConfigNetMode);
                bleDevice.setShortCode(shortCode);
                bleDevice.setShortCodeV2(shortCode_2);

                scannedDevices.add(bleDevice);

                // The listener receives the live shared list, not a copy, so later scan results
                // change the list it was given.
                scanCallback.onDeviceFound(scannedDevices, bleDevice, rssi, scanRecord);

                LogUtils.logInfo("bleLog", "ScanRecord arr: " + Arrays.toString(scanRecord));
                LogUtils.logInfo("bleLog", "ScanRecord hex: " + com.blankj.utilcode.util.ConvertUtils.bytes2HexString(scanRecord));
                LogUtils.logInfo("bleLog", "manufacturerDataStr: " + manufacturerDataStr);
                LogUtils.logInfo("bleLog", "ScanRecord str: " + bleDevice.getScanRecord());
                LogUtils.logInfo("bleLog", "BleRssiDevice: " + bleDevice);
            }
        }

        // Walks the advertisement's length–type–data fields and returns the manufacturer-specific
        // (type 0xFF) payload as hex, or "" when the record is null or has no such field.
        public String parseManufacturerData(byte[] scanRecord) {
            String manufacturerDataStr = "";
            if (scanRecord == null) {
                return manufacturerDataStr;
            }

            try {
                int currentIndex = 0;

                // The loop stops at a zero-length field or at the end of the array; after the type
                // byte, `fieldLength - 1` bytes remain, which is what the index advances by.
                while (currentIndex < scanRecord.length) {
                    // Get field length (first byte)
                    int fieldLength = scanRecord[currentIndex++] & 0xFF;

                    // If field length is 0, we've reached the end
                    if (fieldLength == 0) {
                        break;
                    }

                    // Get field type (second byte)
                    int fieldType = scanRecord[currentIndex++] & 0xFF;

                    // Manufacturer-specific data field (0xFF)
                    if (fieldType == 0xFF) {
                        // A field length of 1 gives an empty payload and so an empty hex string.
                        int manufacturerDataLength = fieldLength - 1; // Exclude field type byte

                        // Get manufacturer data bytes
                        byte[] manufacturerData = copyRange(scanRecord, currentIndex, manufacturerDataLength);
                        // If several 0xFF fields exist, the last one overwrites the earlier ones.
                        manufacturerDataStr = com.blankj.utilcode.util.ConvertUtils.bytes2HexString(manufacturerData);
                    }

                    // Skip to next field
                    currentIndex += fieldLength - 1;
                }
            } catch (Exception e) {
                // A truncated record makes `copyRange` throw; the exception is printed and
                // whatever hex was found before it is returned.
                e.printStackTrace();
            }

            return manufacturerDataStr;
        }

        // Copies `length` bytes from `offset`; it throws if the range passes the end of the
        // source.
        private byte[] copyRange(byte[] sourceArray, int offset, int length) {
            byte[] resultArray = new byte[length];
            System.arraycopy(sourceArray, offset, resultArray, 0, length);
            return resultArray;
        }

        @Override
        public void onStart() {
            super.onStart();
            LogUtils.logInfo("bleLog", "scan start");
            scanCallback.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
            LogUtils.logInfo("bleLog", "scan stop");
            scanCallback.onStop();
        }

        // Failures are ignored entirely while `MainActivity` is on top; otherwise the listener is
        // told. Codes 2006 and 2008 show a toast, and code 2 also restarts Bluetooth through
        // `showConnectError`.
        @Override
        public void onScanFailed(int failedCode) {
            super.onScanFailed(failedCode);
            if (ActivityUtils.getTopActivity() instanceof MainActivity) {
                return;
            }

            LogUtils.logInfo("bleLog", "onScanFailed, errorCode: " + failedCode);
            scanCallback.onError(failedCode);
            if (failedCode == 2006) {
                ToastUtil.showToast(App.getInstance().getString(R.string.ble_connect_fail2));
            } else if (failedCode == 2008) {
                ToastUtil.showToast(App.getInstance().getString(R.string.ble_connect_fail3));
            } else if (failedCode == 2) {
                showConnectError(R.string.ble_connect_fail5);
            }
        }
    };

    /**
     * A call made while a scan is running is ignored. Its listener is not installed and the list
     * is not cleared, so results keep going to the earlier listener.
     */
    public void startScan(ScanListener scanCallback) {
        try {
            cn.com.heaton.blelibrary.ble.Ble bleAdapter = cn.com.heaton.blelibrary.ble.Ble.getInstance();
            if (!bleAdapter.isScanning()) {
                this.scanCallback = scanCallback;
                scannedDevices.clear();
                bleAdapter.startScan(scanListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the device list on the UI thread 1 s later; subscribers get the same list object,
     * which may have grown by then.
     */
    public void postScanEvent(List<BleRssiDevice> list) {
        com.solnera.app.event.ScanResults scanResults = new com.solnera.app.event.ScanResults();
        scanResults.setDevices(list);
        ThreadUtils.runOnUiThreadDelayed(() -> postToEventBus(scanResults), 1000);
    }

    private static void postToEventBus(com.solnera.app.event.ScanResults scanResults) {
        EventBus.getDefault().post(scanResults);
    }

    /**
     * Stops only a running scan; library exceptions are printed rather than thrown.
     */
    public void stopScan() {
        try {
            if (cn.com.heaton.blelibrary.ble.Ble.getInstance().isScanning()) {
                cn.com.heaton.blelibrary.ble.Ble.getInstance().stopScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 断开所有设备连接
    public void disconnectAll() {
        cn.com.heaton.blelibrary.ble.Ble.getInstance().disconnectAll();
    }

    // 断开该设备的连接
    public void disconnect(BleRssiDevice BleRssiDevice) {
        // Cancels a connection attempt in progress through the library's `cancelConnecting`.
        cn.com.heaton.blelibrary.ble.Ble.getInstance().cancelConnecting(BleRssiDevice);
    }

    /**
     * Plain connect with no pending message, so after the handshake `dispatchPending` has nothing
     * to send.
     */
    public void connect(BleDevice bleDevice, BleCallbackAdapter callback) {
        resetPending();
        this.callback = callback;
        // The callback is replaced even when the device is null or already connected and nothing
        // else happens.
        if (bleDevice == null || bleDevice.isConnected()) {
            return;
        }
        cn.com.heaton.blelibrary.ble.Ble.getInstance().connect(bleDevice, bleConnectCallback);
    }

    /**
     * Empty strings rather than null, so the `TextUtils.isEmpty` checks treat cleared slots as
     * absent.
     */
    private void resetPending() {
        pendingMessageD = pendingMessageB = pendingTokenMessage = pendingMessageA = pendingMessageE = "";
    }

    // 在主线程发送 pendingMessageD
    private void sendPendingOnUi(BleDevice bleDevice) {
        ThreadUtils.runOnUiThread(() -> sendFirstPending(bleDevice));
    }

    private void sendFirstPending(BleDevice bleDevice) {
        writeMessage(bleDevice, pendingMessageD);
    }

    private void sendSecondPending(BleDevice bleDevice) {
        ThreadUtils.runOnUiThread(() -> sendPendingB(bleDevice));
    }

    private void sendPendingB(BleDevice bleDevice) {
        writeMessage(bleDevice, pendingMessageB);
    }

    private void sendQueued(BleDevice bleDevice) {
        writeMessage(bleDevice, pendingMessageA);
    }

    private void sendQueuedOnUi(BleDevice bleDevice) {
        ThreadUtils.runOnUiThread(() -> sendQueued(bleDevice));
    }

    private void sendPendingFive(BleDevice bleDevice) {
        writeMessage(bleDevice, pendingMessageE);
    }

    private void sendPendingOnUiThird(BleDevice bleDevice) {
        ThreadUtils.runOnUiThread(() -> sendPendingFive(bleDevice));
    }

    /**
     * Called 500 ms after the BLESPP reply and sends the first non-empty slot in the order D, B,
     * A, E on the UI thread. For example, after `connectAndQueue` only A is set, so A is written.
     */
    private void dispatchPending(BleDevice bleDevice) {
        if (!TextUtils.isEmpty(pendingMessageD)) {
            sendPendingOnUi(bleDevice);
        } else if (!TextUtils.isEmpty(pendingMessageB)) {
            sendSecondPending(bleDevice);
        } else if (!TextUtils.isEmpty(pendingMessageA)) {
            sendQueuedOnUi(bleDevice);
        } else if (!TextUtils.isEmpty(pendingMessageE)) {
            sendPendingOnUiThird(bleDevice);
            // E expects no reply, so sending it counts as readiness and stops the timeout from
            // firing.
            deviceReady = true;
        }
    }

    /**
     * Acknowledges the device's BLESPP message; `handleNotify` sends it before the pending message
     * is dispatched.
     */
    private void sendSppOk(BleDevice bleDevice) {
        // 回复 BLESPP_OK
        String msg = "{\"messageId\":\"1009\",\"method\":\"BLESPP_OK\"}";
        writeMessage(bleDevice, msg);
    }

    /**
     * Converts the text to bytes and writes it to characteristic C304 of service A002. The result
     * is only logged, so callers are not told about a failed write.
     */
    public void writeMessage(BleDevice bleDevice, String message) {
        LogUtils.logInfo("bleLog", "写数据：" + message);
        byte[] byteWriteNet = com.blankj.utilcode.util.ConvertUtils.string2Bytes(message);

        cn.com.heaton.blelibrary.ble.Ble.getInstance().writeByUuid(
                bleDevice,
                byteWriteNet,
                UUID.fromString(UuidUtils.uuid16To128("A002")),
                UUID.fromString(UuidUtils.uuid16To128("C304")),
                new cn.com.heaton.blelibrary.ble.callback.BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        LogUtils.logInfo("bleLog", "写入数据成功");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        super.onWriteFailed(device, failedCode);
                        LogUtils.logInfo("bleLog", "写入数据失败，failedCode：" + failedCode);
                    }
                });
    }

    // 建立连接并发送数据
    public void connectAndSend(BleDevice device, String sendData, BleCallbackAdapter callback) {
        // Connected devices get message D at once; otherwise it waits for the BLESPP handshake.
        // Either way a 30 s timeout is armed, and it reports through `onComplete` if no reply
        // arrives.
        resetPending();
        pendingMessageD = sendData;
        this.callback = callback;
        if (device != null && device.isConnected()) {
            sendPendingOnUi(device);
        } else {
            cn.com.heaton.blelibrary.ble.Ble.getInstance().connect(device, bleConnectCallback);
        }
        armTimeout();
    }

    /**
     * No timeout is armed here, and `onTimeout` has no branch for slot A.
     */
    public void connectAndQueue(BleDevice device, String sendData, BleCallbackAdapter callback) {
        resetPending();
        pendingMessageA = sendData;
        this.callback = callback;
        if (device != null && device.isConnected()) {
            sendQueuedOnUi(device);
        } else {
            cn.com.heaton.blelibrary.ble.Ble.getInstance().connect(device, bleConnectCallback);
        }
    }

    public void connectWithPending(BleDevice device, String sendData, BleCallbackAdapter callback) {
        resetPending();
        pendingMessageE = sendData;
        this.callback = callback;
        // The timeout is armed before `deviceReady` is set, because `armTimeout` clears the flag
        // and would otherwise undo it.
        armTimeout();
        if (device != null && device.isConnected()) {
            sendPendingOnUiThird(device);
            deviceReady = true;
        } else {
            cn.com.heaton.blelibrary.ble.Ble.getInstance().connect(device, bleConnectCallback);
        }
    }

    /**
     * Sends B first. When the device answers Token with result "0", `sendDataTwo` is written and
     * the connection is closed; if no reply comes within 30 s, `onTimeout` is called.
     */
    public void connectAndSendTwo(BleDevice device, String sendDataB, String sendDataTwo, BleCallbackAdapter callback) {
        resetPending();
        pendingMessageB = sendDataB;
        pendingTokenMessage = sendDataTwo;
        this.callback = callback;
        if (device != null && device.isConnected()) {
            sendSecondPending(device);
        } else {
            cn.com.heaton.blelibrary.ble.Ble.getInstance().connect(device, bleConnectCallback);
        }
        armTimeout();
    }

    // 超时任务：30 秒内设备未响应则回调
    private Runnable timeoutRunnable;

    /**
     * Restarts the 30 s window: clears readiness and removes any earlier runnable from the main
     * handler, so only the latest timeout can fire.
     */
    private void armTimeout() {
        deviceReady = false;
        if (timeoutRunnable != null) {
            ThreadUtils.getMainHandler().removeCallbacks(timeoutRunnable);
        }
        // The method reference is stored in `timeoutRunnable` inside the call, so the same
        // instance can be removed later.
        ThreadUtils.runOnUiThreadDelayed(
                timeoutRunnable = BleManager.this::onTimeout,
                30_000
        );
    }

    /**
     * Reports no answer according to the active flow: D calls `onComplete`, B calls `onTimeout`, E
     * calls `onDisconnected`; with only A set nothing happens.
     */
    private void onTimeout() {
        if (deviceReady) {
            return;
        }
        if (!TextUtils.isEmpty(pendingMessageD)) {
            callback.onComplete();
        } else if (!TextUtils.isEmpty(pendingMessageB)) {
            callback.onTimeout();
        } else if (!TextUtils.isEmpty(pendingMessageE)) {
            callback.onDisconnected();
        }
    }

    /**
     * Shared by every connect method, so connection events always go to the current `callback`.
     */
    private final cn.com.heaton.blelibrary.ble.callback.BleConnectCallback<BleDevice> bleConnectCallback = new cn.com.heaton.blelibrary.ble.callback.BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // Called for every state change, including connecting and disconnected, before the
            // state is logged.
            callback.onDeviceReady(device);
            if (device.isConnected()) {
                LogUtils.logInfo("bleLog", "已连接");
            } else if (device.isConnecting()) {
                LogUtils.logInfo("bleLog", "连接中...");
            } else if (device.isDisconnected()) {
                LogUtils.logInfo("bleLog", "未连接");
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            LogUtils.logInfo("bleLog", "连接异常，errorCode：" + errorCode);
            // Only error 2034 restarts Bluetooth and shows a message; other codes are just logged.
            if (errorCode == 2034) {
                showConnectError(R.string.ble_connect_fail4);
            }
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            LogUtils.logInfo("bleLog", "连接取消: " + device.getBleName());
        }

        // Only logs the discovered service UUIDs; notification setup waits for `onReady`.
        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt mBluetoothGatt) {
            super.onServicesDiscovered(device, mBluetoothGatt);
            LogUtils.logInfo("bleLog", "发现服务");
            List<BluetoothGattService> services = mBluetoothGatt.getServices();
            for (int i = 0; i < services.size(); i++) {
                BluetoothGattService service = services.get(i);
                LogUtils.logInfo("bleLog", "uuid: " + service.getUuid());
            }
        }

        // Notifications are enabled only after the MTU request completes on API 21+, so the two
        // GATT operations are not issued at the same time.
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            LogUtils.logInfo("bleLog", "连接成功，设置通知");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 设置mtu，一些设备不支持这个
                int requestMtu = 500;

                // Requests an MTU of 500; `onMtuChanged` subscribes whatever MTU is granted, and
                // the granted value is logged.
                cn.com.heaton.blelibrary.ble.Ble.getInstance().setMTU(device.getBleAddress(), requestMtu, new cn.com.heaton.blelibrary.ble.callback.BleMtuCallback<BleDevice>() {
                    @Override
                    public void onMtuChanged(BleDevice bleDevice, int mtu, int status) {
                        super.onMtuChanged(bleDevice, mtu, status);
                        LogUtils.logInfo("bleLog", "最大支持 MTU：" + mtu);
                        subscribeNotify(bleDevice);
                    }
                });
            } else {
                LogUtils.logInfo("bleLog", "设备不支持 MTU");
                subscribeNotify(device);
            }
        }
    };

    /**
     * Enables notifications on C305 of service A002; the device's replies, starting with BLESPP,
     * then arrive in `bleNotifyCallback`.
     */
    private void subscribeNotify(BleDevice device) {
        UUID serviceUUID = UUID.fromString(UuidUtils.uuid16To128("A002"));
        UUID characteristicUUID = UUID.fromString(UuidUtils.uuid16To128("C305"));
        cn.com.heaton.blelibrary.ble.Ble.getInstance().enableNotifyByUuid(
                device,
                true,
                serviceUUID,
                characteristicUUID,
                bleNotifyCallback
        );
    }

    private final BleNotifyCallback<BleDevice> bleNotifyCallback = new BleNotifyCallback<BleDevice>() {
        @Override
        public void onChanged(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
            LogUtils.logInfo("bleLog", "onChanged");
            // Parsing and callbacks run on the UI thread, the same thread that the pending-message
            // sends and the timeout use.
            ThreadUtils.runOnUiThread(() -> handleNotify(bleDevice, characteristic));
        }

        @Override
        public void onNotifySuccess(BleDevice bleDevice) {
            super.onNotifySuccess(bleDevice);
            LogUtils.logInfo("bleLog", "onNotifySuccess");
        }

        @Override
        public void onNotifyFailed(BleDevice bleDevice, int failedCode) {
            super.onNotifyFailed(bleDevice, failedCode);
            LogUtils.logInfo("bleLog", "onNotifyFailed" + failedCode);
        }

        @Override
        public void onNotifyCanceled(BleDevice bleDevice) {
            super.onNotifyCanceled(bleDevice);
            LogUtils.logInfo("bleLog", "onNotifyCanceled");
        }
    };

    /**
     * Each notification must be one complete JSON object; a value that does not parse throws and
     * is printed, so it is dropped.
     */
    private void handleNotify(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
        try {
            String dataReceived = com.blankj.utilcode.util.ConvertUtils.bytes2String(characteristic.getValue());
            LogUtils.logInfo("bleLog", "收到数据：" + dataReceived);

            JSONObject jsonObject = new JSONObject(dataReceived);
            if (jsonObject.has(methodKey)) {
                String method = jsonObject.optString(methodKey);
                if ("BLESPP".equals(method)) {
                    callback.onConnected();
                    // 回复BLESPP_OK
                    sendSppOk(bleDevice);
                    // Replies BLESPP_OK first and sends the pending message 500 ms later.
                    ThreadUtils.runOnUiThreadDelayed(() -> dispatchPending(bleDevice), 500);
                } else if ("WiFi.set".equals(method)) {
                    deviceReady = true;
                    callback.onMessage(dataReceived);
                } else if ("Token".equals(method)) {
                    deviceReady = true;
                    // Only a result of "0" leads to the token message; any other Token reply just
                    // marks the device ready.
                    if (jsonObject.has(resultKey) && "0".equals(jsonObject.optString(resultKey))) {
                        callback.onConnecting();
                        writeMessage(bleDevice, pendingTokenMessage);
                        // Disconnect is requested right after the token write is queued.
                        cn.com.heaton.blelibrary.ble.Ble.getInstance().disconnect(bleDevice);
                    }
                } else if ("BLEReady".equals(method)) {
                    deviceReady = true;
                    if (jsonObject.has(deviceIdKey)) {
                        String oldSn = jsonObject.optString(deviceIdKey);
                        // The device id from BLEReady is passed to `onFailure`, and only when the
                        // key is present.
                        callback.onFailure(oldSn);
                    }
                } else if ("report".equals(method) || "read_reply".equals(method)) {
                    // Report and read replies go to EventBus subscribers as raw text rather than
                    // to the callback.
                    EventBus.getDefault().post(new com.solnera.app.event.Detail(dataReceived));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a scan that only posts list events, with no product matching, unless a scan is
     * already running.
     */
    public void restartGlobalScan() {
        // 1. 扫描中，不需要重启
        if (cn.com.heaton.blelibrary.ble.Ble.getInstance().isScanning()) {
            return;
        }

        // 2. 未扫描，重启全局扫描
        LogUtils.logInfo("bleLog", "start next global scan");
        getInstance().startScan(new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDeviceFound(List<BleRssiDevice> list, BleRssiDevice device, int i, byte[] bytes) {
                postScanEvent(list);
            }

            @Override
            public void onError(int errorId) {
            }
        });
    }

    /**
     * Stops popups and scanning and cancels tracked product requests; the popup reference is
     * dropped, so a later match opens a new popup.
     */
    public void reset() {
        globalScanPaused = true;
        stopScan();
        searchPopup = null;
        requestManager.cancelAll();
    }

    /**
     * Stops the current scan first, because `startScan` ignores calls while scanning and would not
     * install this matching listener.
     */
    private void scanForProducts(Context activity, List<ProductBean> records) {
        stopScan(); // 重新全局扫描前，停止上一轮扫描
        getInstance().startScan(new ScanListener() {
            @Override
            public void onStart() {
                LogUtils.logInfo("bleLog", "start global scan");
            }

            @Override
            public void onStop() {
                LogUtils.logInfo("bleLog", "stop global scan");
            }

            @Override
            public void onDeviceFound(List<BleRssiDevice> list, BleRssiDevice device, int i, byte[] bytes) {
                postScanEvent(list);

                // Reads the disk cache on a pool thread, then matches on the UI thread, where the
                // popup must be shown.
                ThreadUtils.getCachedPool().execute(() -> matchInBackground(device, records, activity));
            }

            private void matchInBackground(BleRssiDevice device, List<ProductBean> records, Context activity) {
                String json = CacheDiskStaticUtils.getString("homeDeviceList");
                ThreadUtils.runOnUiThread(() -> matchDevice(json, device, records, activity));
            }

            // A device is offered only if its sn matches none of the cached home devices and it is
            // in configuration mode. It is then matched when its name code or its advertisement
            // code equals a product's network short code. The first matching product fills in its
            // icon, type, id and name.
            private void matchDevice(String homeDeviceListJson, BleRssiDevice rssiDevice, List<ProductBean> productList, Context activity) {
                if (TextUtils.isEmpty(homeDeviceListJson)) {
                    LogUtils.logInfo("bleLog", "homeDeviceListJson is empty");
                    return;
                }

                // 未绑定 + 配网模式
                String sn = rssiDevice.getSn();
                boolean isBind = false;
                // A missing or empty cache stops earlier, so this parse only sees non-empty JSON.
                List<HomeDeviceBean> records = Arrays.asList(GsonUtils.fromJson(homeDeviceListJson, HomeDeviceBean[].class));
                for (int i = 0; i < records.size(); i++) {
                    HomeDeviceBean bean = records.get(i);
                    if (TextUtils.equals(sn, bean.getSnNumber())) {
                        isBind = true;
                    }
                }
                if (isBind || !rssiDevice.isConfigNetMode()) {
                    LogUtils.logInfo("bleLog", "It is bind or not config net mode");
                    return;
                }

                // 产品匹配
                String shortCode = rssiDevice.getShortCode();
                String shortCode_2 = rssiDevice.getShortCodeV2();
                for (int i = 0; i < productList.size(); i++) {
                    ProductBean bean = productList.get(i);
                    List<ProductBean.ProductNetworkVOSBean> productNetworkVOS = bean.getProductNetworkVOS();
                    for (int j = 0; j < productNetworkVOS.size(); j++) {
                        ProductBean.ProductNetworkVOSBean networkVOSBean = productNetworkVOS.get(j);
                        String productShortCode = networkVOSBean.getShortCode();
                        if (TextUtils.equals(shortCode_2, productShortCode) || TextUtils.equals(shortCode, productShortCode)) {
                            rssiDevice.setIcon(productList.get(i).getPicture());
                            rssiDevice.setProductType(productList.get(i).getProductType());
                            rssiDevice.setProductModelId(productList.get(i).getId());
                            rssiDevice.setProductName(productList.get(i).getName());

                            // Fields are filled even while paused; only the popup is skipped.
                            if (!globalScanPaused) {
                                showSearchPopup(activity, rssiDevice);
                            }
                            return;
                        }
                    }
                }
            }

            @Override
            public void onError(int errorId) {
                LogUtils.logInfo("bleLog", "global scan fail，errorCode：" + errorId);
            }
        });
    }

    /**
     * Reads the product cache off the main thread and continues on the UI thread.
     */
    public void loadProducts(Activity activity) {
        ThreadUtils.getCachedPool().execute(() -> loadProductsFromCache(activity));
    }

    private void loadProductsFromCache(Activity activity) {
        String cachedData = CacheDiskStaticUtils.getString("productList");
        ThreadUtils.runOnUiThread(() -> handleProductsJson(cachedData, activity));
    }

    /**
     * With cached products it scans now and refreshes the cache in the background (isLoaded true).
     * With no cache it fetches first and scans on success. A cache whose record list is empty does
     * neither.
     */
    private void handleProductsJson(String productListJson, Activity activity) {
        if (!TextUtils.isEmpty(productListJson)) {
            List<ProductBean> records = GsonUtils.fromJson(productListJson, ProductListBean.class).getRecords();
            if (records.size() > 0) {
                searchPopup = null;
                globalScanPaused = false;
                scanForProducts(activity, records); // 全局扫描，查找设备
                fetchProductList(activity, true); // 获取产品，仅更新缓存
            }
        } else {
            fetchProductList(activity, false); // 获取产品，既更新缓存，也进行设备匹配与弹出
        }
    }

    /**
     * Each successful response is cached. The global scan starts from the response only when
     * `isLoaded` is false and records exist. A null payload stops early without caching, and
     * errors are ignored.
     */
    public void fetchProductList(Context activity, boolean isLoaded) {
        Call<BaseBean<ProductListBean>> call = ApiFactory.solneraApi().getProductList(0, 1000);
        call.enqueue(new LoginAwareCallback<BaseBean<ProductListBean>>() {
            @Override
            protected void onSuccess(BaseBean<ProductListBean> baseBean) {
                ProductListBean data = baseBean.getData();
                // 数据空
                if (data == null) return;
                // 数据获取
                List<ProductBean> records = data.getRecords();
                if (records.size() > 0 && !isLoaded) {
                    searchPopup = null;
                    globalScanPaused = false;
                    scanForProducts(activity, records);
                }
                // 数据保存
                String json = GsonUtils.toJson(data);
                ThreadUtils.getCachedPool().execute(() -> saveProductList(json));
            }

            @Override
            protected void onError(String code, String msg) {
            }

            private static void saveProductList(String jsonData) {
                CacheDiskStaticUtils.put("productList", jsonData);
            }
        });
        // Tracked so `reset` can cancel a request still in flight.
        requestManager.add(call);
    }

    /**
     * The first match creates a popup that cannot be dragged, dismissed by back, or dismissed by
     * touching outside; later matches are added to it.
     */
    private void showSearchPopup(Context activity, BleRssiDevice rssiDevice) {
        SearchBlePopup popup = searchPopup;
        if (popup != null) {
            popup.addDevice(rssiDevice);
        } else {
            searchPopup = (SearchBlePopup) new XPopup.Builder(activity)
                    .enableDrag(false)
                    .dismissOnBackPressed(Boolean.valueOf(false))
                    .dismissOnTouchOutside(Boolean.valueOf(false))
                    .asCustom(new SearchBlePopup(activity, rssiDevice))
                    .show();
        }
    }

    /**
     * Turns Bluetooth off, turns it back on 500 ms later through `clearConnection`, and shows the
     * given message.
     */
    private void showConnectError(int errorString) {
        cn.com.heaton.blelibrary.ble.Ble.getInstance().turnOffBlueTooth();
        ThreadUtils.runOnUiThreadDelayed(BleManager::clearConnection, 500);
        ToastUtil.showToast(App.getInstance().getString(errorString));
    }

    private static void clearConnection() {
        cn.com.heaton.blelibrary.ble.Ble.getInstance().turnOnBlueToothNo();
    }

    /**
     * True only when the device is not null, its sn equals the given one, and it is currently
     * connected.
     */
    public boolean isSameDevice(BleRssiDevice rssiDevice, String sn) {
        if (rssiDevice == null) return false;
        return TextUtils.equals(rssiDevice.getSn(), sn) && rssiDevice.isConnected();
    }
}
